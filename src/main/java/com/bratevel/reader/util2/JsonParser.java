/*
 * Turns raw JSON strings from the backend into the reader's model beans, with one public parse
 * method for each response shape. Each method rejects a null input, builds a JSONObject or
 * JSONArray from the text, and reads fields with opt lookups, so missing keys become empty strings
 * rather than errors. It then fills a freshly created bean. Two private helpers handle the
 * repeated entry shapes: catalog entries become ChapterItem objects grouped in a ChapterGroup, and
 * book records become UserProfile beans. Parse failures are printed and mostly end in a null
 * return, so callers must check the result; no state is kept between calls.
 */
package com.bratevel.reader.util2;

import com.bratevel.reader.model.AccountInfo;
import com.bratevel.reader.model.BookDetail;
import com.bratevel.reader.model.BookInfo;
import com.bratevel.reader.model.BookMetadata;
import com.bratevel.reader.model.CategoryList;
import com.bratevel.reader.model.ChapterGroup;
import com.bratevel.reader.model.ChapterItem;
import com.bratevel.reader.model.OAuthToken;
import com.bratevel.reader.model.ReadingSettings;
import com.bratevel.reader.model.ResultBundle;
import com.bratevel.reader.model.ResultList;
import com.bratevel.reader.model.SearchHint;
import com.bratevel.reader.model.ServerConfig;
import com.bratevel.reader.model.UserProfile;
import com.bratevel.reader.model.VolumeList;
import com.bratevel.reader.tuwen.Article;
import com.bratevel.reader.tuwen.ArticleLink;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON -> model parsers. Each static method takes a raw JSON string and returns the
 * corresponding model(s) or null on failure. Parsing errors are printed and swallowed.
 */
public final class JsonParser {

    // -------------------------------------------------------------------------
    // Book catalog (4 sections: magazines / books / audio / articles)
    // -------------------------------------------------------------------------

    /**
     * Parse a 4-section book catalog payload ({@code 杂志, 图书, 有声读物, 文章} arrays).
     */
    public static VolumeList parseBookCatalog(String json) {
        // Null input and unparseable text both end at the final null return, because a parse
        // failure leaves root null after the stack trace is printed.
        if (null != json) {
            if (null != json) {
                JSONObject root = null;
                try {
                    root = new JSONObject(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (null != root) {
                    // Groups are added in the order the four arrays are checked, and an absent
                    // array adds no group, so a payload carrying two of the four arrays yields two
                    // groups.
                    VolumeList volumeList = new VolumeList();

                    // optJSONArray returns null when the key is absent or does not hold an array,
                    // so that section is skipped instead of throwing.
                    JSONArray section1 = root.optJSONArray("\u6742\u5fd7");
                    if (null != section1) {
                        ChapterGroup group1 = parseCatalogEntries(section1);
                        volumeList.addGroup(group1);
                    }
                    JSONArray section2 = root.optJSONArray("\u56fe\u4e66");
                    if (null != section2) {
                        ChapterGroup group2 = parseCatalogEntries(section2);
                        volumeList.addGroup(group2);
                    }
                    JSONArray section3 = root.optJSONArray("\u6709\u58f0\u8bfb\u7269");
                    if (null != section3) {
                        ChapterGroup group3 = parseCatalogEntries(section3);
                        volumeList.addGroup(group3);
                    }
                    JSONArray section4 = root.optJSONArray("\u6587\u7ae0");
                    if (null != section4) {
                        ChapterGroup group4 = parseCatalogEntries(section4);
                        volumeList.addGroup(group4);
                    }
                    // A valid root object with none of the four arrays still returns an empty,
                    // non-null VolumeList.
                    return volumeList;
                }
            }
        }
        return null;
    }

    /**
     * Shared by the four-section catalog and by parseArticleCatalogs; each object entry becomes
     * one ChapterItem holding c_id, title and url.
     */
    private static ChapterGroup parseCatalogEntries(JSONArray array) {
        ChapterGroup group = new ChapterGroup();
        for (int i = 0; i < array.length(); i++) {
            // optJSONObject yields null for elements that are not objects, so those elements are
            // skipped silently and the group can be shorter than the array.
            JSONObject entry = array.optJSONObject(i);
            if (null != entry) {
                ChapterItem item = new ChapterItem();
                // Missing keys give empty strings rather than null, so every added item has
                // non-null text fields.
                item.setCatalogId(entry.optString("c_id"));
                item.setTitle(entry.optString("title"));
                item.setUrl(entry.optString("url"));
                group.addChapter(item);
            }
        }
        return group;
    }

    /**
     * Parse the article catalogs (simple array of {@code {c_id,title,url}} items).
     */
    public static ChapterGroup parseArticleCatalogs(String json) {
        // Expects a top-level array, unlike parseBookCatalog, which expects an object; an object
        // payload fails to parse here and the method returns null.
        if (null != json) {
            JSONArray array = null;
            try {
                array = new JSONArray(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (null != array) {
                return parseCatalogEntries(array);
            }
        }
        return null;
    }

    // -------------------------------------------------------------------------
    // UserProfile list (shared helper)
    // -------------------------------------------------------------------------

    /**
     * Parse a JSON array of book records into a list of UserProfile beans.
     */
    private static ArrayList parseBookItems(JSONArray array) {
        // Shared by parseBookListResult, parseBookListFromObject and parseBookListFromArray, so a
        // field mapped here reaches the results of all three.
        ArrayList result = new ArrayList();
        for (int i = 0; i < array.length(); i++) {
            try {
                // getJSONObject throws for a non-object element; the catch sits inside the loop,
                // so that element is dropped and later elements are still parsed.
                JSONObject entry = array.getJSONObject(i);
                UserProfile user = new UserProfile();
                user.setId(entry.optString("id"));
                user.setSortId(entry.optString("sort_id"));
                user.setTitle(entry.optString("title"));
                user.setSmallPicUrl(entry.optString("s_pic"));
                user.setPicSize2(entry.optString("pic_size2"));
                user.setPicUrl(entry.optString("pic"));
                user.setPid(entry.optString("pid"));
                user.setPrice(entry.optString("price"));
                user.setAddTime(entry.optString("add_time"));
                user.setSortName(entry.optString("sort_name"));
                user.setOnlineUrl(entry.optString("onlineurl"));
                user.setTitle1(entry.optString("title1"));
                user.setTitle2(entry.optString("title2"));
                user.setArticleTitle(entry.optString("article_title"));
                user.setDescription(entry.optString("description"));
                user.setDaoduText(entry.optString("daodutext"));
                user.setOrder(entry.optString("order"));
                user.setReadUrl(entry.optString("readurl"));
                user.setBrandUrl(entry.optString("brandurl"));
                user.setBuyWay(entry.optString("buyway"));
                user.setClick(entry.optString("click"));
                user.setDownUrl(entry.optString("downurl"));
                user.setArticleReadUrl(entry.optString("article_readurl"));
                user.setMark(entry.optString("mark"));
                user.setType(entry.optString("type"));
                user.setTagId(entry.optString("tag_id"));
                result.add(user);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    // -------------------------------------------------------------------------
    // Simple d_id/title lists (faculties / majors / class subjects)
    // -------------------------------------------------------------------------

    /**
     * Parse a JSON array of {@code {d_id,title,url}} faculties into SearchHint beans.
     */
    public static ArrayList parseFacultyList(String json) {
        // Same null-in, null-out contract as the other array parsers; an empty array "[]" gives an
        // empty list, not null.
        if (null != json) {
            JSONArray array = null;
            try {
                array = new JSONArray(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (null != array) {
                ArrayList result = new ArrayList();
                // Non-object elements are skipped, so the result may hold fewer entries than the
                // array.
                for (int i = 0; i < array.length(); i++) {
                    JSONObject entry = array.optJSONObject(i);
                    if (null != entry) {
                        SearchHint hint = new SearchHint();
                        // d_id is stored as the category id; this faculty shape carries a single
                        // url, while majors and subjects carry separate book_url and class_url.
                        hint.setCategoryId(entry.optString("d_id"));
                        hint.setTitle(entry.optString("title"));
                        hint.setUrl(entry.optString("url"));
                        result.add(hint);
                    }
                }
                return result;
            }
        }
        return null;
    }

    /** Parse a JSON array into OAuthToken beans (majors). */
    public static ArrayList parseMajorList(String json) {
        // Follows the same parse path as parseFacultyList, but fills OAuthToken beans with
        // book_url and class_url instead of a single url.
        if (null != json) {
            JSONArray array = null;
            try {
                array = new JSONArray(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (null != array) {
                ArrayList result = new ArrayList();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject entry = array.optJSONObject(i);
                    if (null != entry) {
                        OAuthToken token = new OAuthToken();
                        token.setCategoryId(entry.optString("d_id"));
                        token.setTitle(entry.optString("title"));
                        token.setBookUrl(entry.optString("book_url"));
                        token.setClassUrl(entry.optString("class_url"));
                        result.add(token);
                    }
                }
                return result;
            }
        }
        return null;
    }

    /** Parse a JSON array into AccountInfo beans (class subjects). */
    public static ArrayList parseSubjectList(String json) {
        // Mirrors parseMajorList field for field and differs only in the bean type, AccountInfo,
        // so a change to the payload shape affects both methods.
        if (null != json) {
            JSONArray array = null;
            try {
                array = new JSONArray(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (null != array) {
                ArrayList result = new ArrayList();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject entry = array.optJSONObject(i);
                    if (null != entry) {
                        AccountInfo info = new AccountInfo();
                        info.setCategoryId(entry.optString("d_id"));
                        info.setTitle(entry.optString("title"));
                        info.setBookUrl(entry.optString("book_url"));
                        info.setClassUrl(entry.optString("class_url"));
                        result.add(info);
                    }
                }
                return result;
            }
        }
        return null;
    }

    // -------------------------------------------------------------------------
    // Paged book list with BookMetadata items
    // -------------------------------------------------------------------------

    /**
     * Parse a paged book list payload. Uses the "nexturl" value as the next url and
     * builds a list of BookMetadata items.
     */
    public static ResultBundle parseBookPage(String json) {
        // Unlike the array parsers, this method wraps everything in one outer try, so a
        // JSONException while building root ends at the final null return.
        if (null == json) {
            return null;
        }
        try {
            JSONObject root = new JSONObject(json);
            JSONArray array = null;
            ArrayList list = null;
            try {
                // optJSONArray does not throw for a missing "list" key; it yields null, which the
                // length computation below turns into zero iterations.
                array = root.optJSONArray("list");
                list = new ArrayList();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // nexturl is read even when the list is absent, so a payload without "list" still
            // returns a bundle that carries only the next url.
            ResultBundle bundle = new ResultBundle();
            bundle.setNextUrl(root.optString("nexturl"));
            // With no array, or an empty one, the loop never runs and setItems is never called, so
            // the bundle's items stay at whatever the bean starts with.
            int length = ((array == null) ? 0 : array.length());
            for (int i = 0; i < length; i++) {
                JSONObject entry = array.optJSONObject(i);
                if (null != entry) {
                    // BookMetadata also carries author, publish and the uploader name taken from
                    // the "upman" key, none of which the UserProfile helper reads.
                    BookMetadata item = new BookMetadata();
                    item.setId(entry.optString("id"));
                    item.setTitle(entry.optString("title"));
                    item.setSortId(entry.optString("sort_id"));
                    item.setSmallPicUrl(entry.optString("s_pic"));
                    item.setPicSize2(entry.optString("pic_size2"));
                    item.setPicUrl(entry.optString("pic"));
                    item.setPid(entry.optString("pid"));
                    item.setPrice(entry.optString("price"));
                    item.setAddTime(entry.optString("add_time"));
                    item.setSortName(entry.optString("sort_name"));
                    item.setTitle1(entry.optString("title1"));
                    item.setTitle2(entry.optString("title2"));
                    item.setArticleTitle(entry.optString("article_title"));
                    item.setDescription(entry.optString("description"));
                    item.setDaoduText(entry.optString("daodutext"));
                    item.setOrder(entry.optString("order"));
                    item.setBrandUrl(entry.optString("brandurl"));
                    item.setDownUrl(entry.optString("downurl"));
                    item.setType(entry.optString("type"));
                    item.setAuthor(entry.optString("author"));
                    item.setPublish(entry.optString("publish"));
                    item.setMark(entry.optString("mark"));
                    item.setUploader(entry.optString("upman"));
                    list.add(item);
                }
                // Items are only assigned when the list has at least one entry
                bundle.setItems(list);
            }
            return bundle;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    // -------------------------------------------------------------------------
    // CategoryList / list-with-nexturl helpers
    // -------------------------------------------------------------------------

    /** Parse {@code {nexturl, list:[...]}} into a CategoryList. */
    public static CategoryList parseBookListResult(String json) {
        // Returns null both for unparseable text and for a valid object that has no "list" array.
        if (null == json) {
            return null;
        }
        try {
            JSONObject root = new JSONObject(json);
            JSONArray array = root.optJSONArray("list");
            if (null != array) {
                CategoryList bundle = new CategoryList();
                // nexturl becomes the empty string when absent, since optString defaults to "".
                bundle.setNextUrl(root.optString("nexturl"));
                ArrayList result = new ArrayList();
                // Items come from the shared UserProfile helper, so elements that are not objects
                // are dropped from the list.
                bundle.setItems(parseBookItems(array));
                return bundle;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /** Parse {@code {list:[...]}} into a list of UserProfile beans. */
    public static ArrayList parseBookListFromObject(String json) {
        // Accepts an object wrapper and reads only its "list" array; any nexturl in the payload is
        // ignored.
        if (null != json) {
            JSONObject root = null;
            try {
                root = new JSONObject(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (null != root) {
                JSONArray array = root.optJSONArray("list");
                if (null != array) {
                    return parseBookItems(array);
                }
            }
        }
        return null;
    }

    /** Parse a raw JSON array into a list of UserProfile beans. */
    public static ArrayList parseBookListFromArray(String json) {
        // Uses the same item parsing as parseBookListFromObject, but for a bare top-level array.
        if (null != json) {
            JSONArray array = null;
            try {
                array = new JSONArray(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (null != array) {
                return parseBookItems(array);
            }
        }
        return null;
    }

    // -------------------------------------------------------------------------
    // User info / status
    // -------------------------------------------------------------------------

    /** Parse user info JSON into a ReadingSettings-shaped bean (reused as user info holder). */
    public static ReadingSettings parseUserInfo(String json) {
        // For non-null input a bean is always returned, even when parsing fails; callers can only
        // tell the outcomes apart by which fields are set.
        if (null == json) {
            return null;
        }
        ReadingSettings userInfo = new ReadingSettings();
        try {
            JSONObject root = new JSONObject(json);
            "0".equals(root.optString("status"));
            // get throws when "status" is missing, which lands in the catch below and returns the
            // empty bean; a numeric status such as 0 still matches, because toString gives "0".
            String status = root.get("status").toString();
            // Status "0" marks a failure and fills only the error message; any other value, for
            // example "1", is treated as success and fills the account fields.
            if (status.equals("0")) {
                userInfo.setErrorMsg(root.optString("error_msg"));
            } else {
                String userId = root.optString("user_id");
                String username = root.optString("username");
                String passwordMd5 = root.optString("password_md5");
                userInfo.setUserId(userId);
                userInfo.setUsername(username);
                userInfo.setPasswordMd5(passwordMd5);
                userInfo.setPassword(root.optString("password"));
                // The payload key "collage" is read as it stands and written to setCollege.
                userInfo.setCollege(root.optString("collage"));
                userInfo.setProfessional(root.optString("professional"));
                userInfo.setStudentClass(root.optString("class"));
                userInfo.setPerNum(root.optString("per_num"));
                userInfo.setReadBooksNum(root.optString("read_books_num"));
                userInfo.setFBooksNum(root.optString("f_books_num"));
                userInfo.setOnlineTime(root.optString("online_time"));
                userInfo.setReadTime(root.optString("read_time"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userInfo;
    }

    /** Read the top-level "status" string. */
    public static String parseStatus(String json) {
        // Returns null for null input or unparseable text, and the empty string when the object
        // has no "status" key.
        if (null == json) {
            return null;
        }
        JSONObject root = null;
        try {
            root = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return root.optString("status");
    }

    /**
     * Parse a BookDetail record.
     */
    public static BookDetail parseBookDetail(String json) {
        // A null result means the input was unusable: a null string, unparseable text, or a
        // non-error payload missing a required size field.
        if (null == json) {
            return null;
        }
        JSONObject root = null;
        try {
            root = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (null == root) {
            return null;
        }
        BookDetail detail = new BookDetail();
        String status = root.optString("status");
        // Status "0" returns a bean with only the error message set rather than null, so callers
        // must check the error field.
        if ("0".equals(status)) {
            detail.setErrorMsg(root.optString("error_msg"));
            return detail;
        }
        String id = root.optString("id");
        detail.setId(id);
        // The picture path is derived from the id through AppPaths before any size check runs; an
        // empty id is passed through unchanged.
        String picPath = AppPaths.getPicturePath(id);
        detail.setPicPath(picPath);
        detail.setTitle(root.optString("title"));
        detail.setFileName(root.optString("filename"));
        String webPicSize = root.optString("pic_size");
        // pic_size and xfile_size are required for every record; an empty or missing value makes
        // the whole method return null rather than a partial bean.
        if (webPicSize.equals("")) {
            return null;
        }
        detail.setWebPicSize(webPicSize);
        String webFileSize = root.optString("xfile_size");
        if (webFileSize.equals("")) {
            return null;
        }
        detail.setWebFileSize(webFileSize);
        String type = root.optString("m_type");
        // Only "article_mag" records also require file_size and images_size; other types skip
        // these checks and leave those two size fields unset.
        if (type.equals("article_mag")) {
            String twFileSize = root.optString("file_size");
            if (twFileSize.equals("")) {
                return null;
            }
            detail.setTwFileSize(twFileSize);
            String twImageSize = root.optString("images_size");
            if (twImageSize.equals("")) {
                return null;
            }
            detail.setTwImageSize(twImageSize);
        }
        detail.setAddDate(root.optString("add_date"));
        detail.setSortId(root.optString("sort_id"));
        detail.setMagType(root.optString("m_type"));
        detail.setSortName(root.optString("sort_name"));
        detail.setWebPicUrl(root.optString("s_pic"));
        detail.setWebFileUrl(root.optString("xfile_url"));
        detail.setStatus(root.optString("status"));
        // Progress always starts at "0" for a freshly parsed record.
        detail.setMagProgress("0");
        // The file and image urls are copied for every type, as empty strings when absent.
        detail.setTwFileUrl(root.optString("file_url"));
        detail.setTwImageUrl(root.optString("images_url"));
        return detail;
    }

    // -------------------------------------------------------------------------
    // Article list (BookInfo items with "nexturl")
    // -------------------------------------------------------------------------

    /** Parse {@code {nexturl, list:[articles]}} into a ResultList of BookInfo items. */
    public static ResultList parseArticleList(String json) {
        // Returns null for null input, unparseable text, or an object without a "list" array; an
        // empty list yields a bundle with an empty item list.
        if (null == json) {
            return null;
        }
        JSONObject root = null;
        try {
            root = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (null == root) {
            return null;
        }
        ResultList bundle = null;
        JSONArray array = root.optJSONArray("list");
        if (null != array) {
            bundle = new ResultList();
            ArrayList result = new ArrayList();
            bundle.setNextUrl(root.optString("nexturl"));
            for (int i = 0; i < array.length(); i++) {
                try {
                    // A non-object element throws here and is skipped by the catch inside the
                    // loop, so later articles are still read.
                    JSONObject entry = array.getJSONObject(i);
                    BookInfo item = new BookInfo();
                    item.setBookId(entry.optString("id"));
                    item.setTitle(entry.optString("title"));
                    item.setSummary(entry.optString("summary"));
                    item.setAddTime(entry.optString("add_time"));
                    item.setMagTitle(entry.optString("magtitle"));
                    item.setAuthor(entry.optString("author"));
                    item.setImgs(entry.optString("imgs"));
                    item.setSmallPicUrl(entry.optString("s_pic"));
                    item.setContentUrl(entry.optString("content"));
                    result.add(item);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Items are set even when every element was skipped, which gives an empty but non-null
            // list.
            bundle.setItems(result);
        }
        return bundle;
    }

    // -------------------------------------------------------------------------
    // Tuwen (article / template)
    // -------------------------------------------------------------------------

    /** Parse a tuwen article payload into an Article bean. */
    public static Article parseTuwenArticle(String json) {
        // Any exception during parsing, not only a JSONException, ends at the null return.
        if (null == json) {
            return null;
        }
        try {
            Article article = new Article();
            JSONObject root = new JSONObject(json);
            article.setContent(root.optString("content"));
            article.setUpdateTime(root.optString("update_time"));
            article.setTags(root.optString("tags"));
            article.setTitle(root.optString("title"));
            // template_config is optional; without it the three template fields stay unset.
            JSONObject config = root.optJSONObject("template_config");
            if (null != config) {
                article.setTemplateVersion(config.optString("version"));
                article.setTemplateApi(config.optString("template_api"));
                article.setTemplateId(config.optString("template_id"));
            }
            JSONArray images = root.optJSONArray("aryimg");
            List imageList = new ArrayList();
            // The null check in the loop condition turns a missing "aryimg" into an empty image
            // list rather than an exception; each element is read with optString, so non-string
            // values are stored as their string form.
            for (int i = 0; images != null && i < images.length(); i++) {
                String image = images.optString(i);
                imageList.add(image);
            }
            article.setImages(imageList);
            return article;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /** Parse a tuwen template payload into an ArticleLink bean. */
    public static ArticleLink parseTuwenTemplate(String json) {
        if (null == json) {
            return null;
        }
        // The bean is created before parsing but returned only on success; unparseable text gives
        // null.
        ArticleLink link = new ArticleLink();
        try {
            JSONObject root = new JSONObject(json);
            // Every field is taken as a string, empty when absent.
            link.setTemplateHtml(root.optString("template_html"));
            link.setTemplateId(root.optString("template_id"));
            link.setTemplateImages(root.optString("template_images"));
            link.setVersion(root.optString("version"));
            return link;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // -------------------------------------------------------------------------
    // Server config (generic status/msg holder)
    // -------------------------------------------------------------------------

    /** Parse a {@code {status, error_msg}} response into a ServerConfig bean. */
    public static ServerConfig parseResponseStatus(String json) {
        // Copies status and error message verbatim without interpreting them, which leaves the
        // success check to the caller; unparseable text returns null.
        if (null == json) {
            return null;
        }
        ServerConfig config = new ServerConfig();
        try {
            JSONObject root = new JSONObject(json);
            config.setStatus(root.optString("status"));
            config.setErrorMsg(root.optString("error_msg"));
            return config;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
