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
        if (null != json) {
            if (null != json) {
                JSONObject root = null;
                try {
                    root = new JSONObject(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (null != root) {
                    VolumeList volumeList = new VolumeList();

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
                    return volumeList;
                }
            }
        }
        return null;
    }

    private static ChapterGroup parseCatalogEntries(JSONArray array) {
        ChapterGroup group = new ChapterGroup();
        for (int i = 0; i < array.length(); i++) {
            JSONObject entry = array.optJSONObject(i);
            if (null != entry) {
                ChapterItem item = new ChapterItem();
                item.setTitle(entry.optString("c_id"));
                item.setUrl(entry.optString("title"));
                item.setChapterId(entry.optString("url"));
                group.addChapter(item);
            }
        }
        return group;
    }

    /**
     * Parse a flat chapter-section list (simple array of {@code {c_id,title,url}} items).
     */
    public static ChapterGroup parseSectionList(String json) {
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
        ArrayList result = new ArrayList();
        for (int i = 0; i < array.length(); i++) {
            try {
                JSONObject entry = array.getJSONObject(i);
                UserProfile user = new UserProfile();
                user.setUserId(entry.optString("id"));
                user.setUsername(entry.optString("sort_id"));
                user.setNickname(entry.optString("title"));
                user.setBirthday(entry.optString("s_pic"));
                user.setPhone(entry.optString("pic_size2"));
                user.setEmail(entry.optString("pic"));
                user.setAvatarUrl(entry.optString("pid"));
                user.setGender(entry.optString("price"));
                user.setOccupation(entry.optString("add_time"));
                user.setCompany(entry.optString("sort_name"));
                user.setSchool(entry.optString("onlineurl"));
                user.setBio(entry.optString("title1"));
                user.setAddress(entry.optString("title2"));
                user.setZipCode(entry.optString("article_title"));
                user.setCity(entry.optString("description"));
                user.setHobby(entry.optString("daodutext"));
                user.setSignature(entry.optString("order"));
                user.setLevel(entry.optString("readurl"));
                user.setPoints(entry.optString("brandurl"));
                user.setVipStatus(entry.optString("buyway"));
                user.setLastLogin(entry.optString("click"));
                user.setDeviceId(entry.optString("downurl"));
                user.setRegisteredAt(entry.optString("article_readurl"));
                user.setLanguage(entry.optString("mark"));
                user.setToken(entry.optString("type"));
                user.setRefreshToken(entry.optString("tag_id"));
                result.add(user);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    // -------------------------------------------------------------------------
    // Simple d_id/title lists (topic / book classes / article classes)
    // -------------------------------------------------------------------------

    /**
     * Parse a JSON array of {@code {d_id,title,url}} records into SearchHint beans.
     */
    public static ArrayList parseTopicList(String json) {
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
                        SearchHint hint = new SearchHint();
                        hint.setKeyword(entry.optString("d_id"));
                        hint.setResultCount(entry.optString("title"));
                        hint.setCategory(entry.optString("url"));
                        result.add(hint);
                    }
                }
                return result;
            }
        }
        return null;
    }

    /** Parse a JSON array into OAuthToken beans (Book Class List). */
    public static ArrayList parseBookClassList(String json) {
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
                        token.setAccessToken(entry.optString("d_id"));
                        token.setRefreshToken(entry.optString("title"));
                        token.setExpiresAt(entry.optString("book_url"));
                        token.setScope(entry.optString("class_url"));
                        result.add(token);
                    }
                }
                return result;
            }
        }
        return null;
    }

    /** Parse a JSON array into AccountInfo beans (Article Class List). */
    public static ArrayList parseArticleClassList(String json) {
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
                        info.setLoginName(entry.optString("d_id"));
                        info.setDisplayName(entry.optString("title"));
                        info.setAvatarUrl(entry.optString("book_url"));
                        info.setExpireDate(entry.optString("class_url"));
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
     * Parse a paged book list payload. Uses the "nexturl" value as the message and
     * builds a list of BookMetadata items.
     */
    public static ResultBundle parseBookPage(String json) {
        if (null == json) {
            return null;
        }
        try {
            JSONObject root = new JSONObject(json);
            JSONArray array = null;
            ArrayList list = null;
            try {
                array = root.optJSONArray("list");
                list = new ArrayList();
            } catch (Exception e) {
                e.printStackTrace();
            }
            ResultBundle bundle = new ResultBundle();
            bundle.setMessage(root.optString("nexturl"));
            int length = ((array == null) ? 0 : array.length());
            for (int i = 0; i < length; i++) {
                JSONObject entry = array.optJSONObject(i);
                if (null != entry) {
                    BookMetadata item = new BookMetadata();
                    item.setId(entry.optString("id"));
                    item.setTitle(entry.optString("title"));
                    item.setSubtitle(entry.optString("sort_id"));
                    item.setAuthor(entry.optString("s_pic"));
                    item.setTranslator(entry.optString("pic_size2"));
                    item.setPublisher(entry.optString("pic"));
                    item.setPublishDate(entry.optString("pid"));
                    item.setIsbn(entry.optString("price"));
                    item.setEdition(entry.optString("add_time"));
                    item.setPages(entry.optString("sort_name"));
                    item.setFormat(entry.optString("title1"));
                    item.setSize(entry.optString("title2"));
                    item.setLanguage(entry.optString("article_title"));
                    item.setSeries(entry.optString("description"));
                    item.setTags(entry.optString("daodutext"));
                    item.setSummary(entry.optString("order"));
                    item.setCoverUrl(entry.optString("brandurl"));
                    item.setRating(entry.optString("downurl"));
                    item.setPrice(entry.optString("type"));
                    item.setStock(entry.optString("author"));
                    item.setLocation(entry.optString("publish"));
                    item.setStatus(entry.optString("mark"));
                    item.setUpdatedAt(entry.optString("upman"));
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
        if (null == json) {
            return null;
        }
        try {
            JSONObject root = new JSONObject(json);
            JSONArray array = root.optJSONArray("list");
            if (null != array) {
                CategoryList bundle = new CategoryList();
                bundle.setName(root.optString("nexturl"));
                ArrayList result = new ArrayList();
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
        if (null == json) {
            return null;
        }
        ReadingSettings userInfo = new ReadingSettings();
        try {
            JSONObject root = new JSONObject(json);
            "0".equals(root.optString("status"));
            String status = root.get("status").toString();
            if (status.equals("0")) {
                userInfo.setPageMode(root.optString("error_msg"));
            } else {
                String userId = root.optString("user_id");
                String username = root.optString("username");
                String passwordMd5 = root.optString("password_md5");
                userInfo.setTheme(userId);
                userInfo.setFontSize(username);
                userInfo.setLineSpacing(passwordMd5);
                userInfo.setFontName(root.optString("password"));
                userInfo.setBrightness(root.optString("collage"));
                userInfo.setMargin(root.optString("professional"));
                userInfo.setPadding(root.optString("class"));
                userInfo.setAnimation(root.optString("per_num"));
                userInfo.setAutoScroll(root.optString("read_books_num"));
                userInfo.setOrientation(root.optString("f_books_num"));
                userInfo.setNightMode(root.optString("online_time"));
                userInfo.setVolumeKeyTurn(root.optString("read_time"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userInfo;
    }

    /** Read the top-level "status" string. */
    public static String parseStatus(String json) {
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
        if ("0".equals(status)) {
            detail.setShareUrl(root.optString("error_msg"));
            return detail;
        }
        String author = root.optString("id");
        detail.setAuthor(author);
        String language = AppPaths.getPicturePath(author);
        detail.setLanguage(language);
        detail.setPubDate(root.optString("title"));
        detail.setFormat(root.optString("filename"));
        String stock = root.optString("pic_size");
        if (stock.equals("")) {
            return null;
        }
        detail.setStock(stock);
        String rating = root.optString("xfile_size");
        if (rating.equals("")) {
            return null;
        }
        detail.setRating(rating);
        String type = root.optString("m_type");
        if (type.equals("article_mag")) {
            String createdAt = root.optString("file_size");
            if (createdAt.equals("")) {
                return null;
            }
            detail.setCreatedAt(createdAt);
            String location = root.optString("images_size");
            if (location.equals("")) {
                return null;
            }
            detail.setStatus(location);
        }
        detail.setSummary(root.optString("add_date"));
        detail.setPublisher(root.optString("sort_id"));
        detail.setEdition(root.optString("m_type"));
        detail.setIsbn(root.optString("sort_name"));
        detail.setPrice(root.optString("s_pic"));
        detail.setCoverUrl(root.optString("xfile_url"));
        detail.setTitle(root.optString("status"));
        detail.setSeries("0");
        detail.setUpdatedAt(root.optString("file_url"));
        detail.setLocation(root.optString("images_url"));
        return detail;
    }

    // -------------------------------------------------------------------------
    // Article list (BookInfo items with "nexturl")
    // -------------------------------------------------------------------------

    /** Parse {@code {nexturl, list:[articles]}} into a ResultList of BookInfo items. */
    public static ResultList parseArticleList(String json) {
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
            bundle.setMessage(root.optString("nexturl"));
            for (int i = 0; i < array.length(); i++) {
                try {
                    JSONObject entry = array.getJSONObject(i);
                    BookInfo item = new BookInfo();
                    item.setBookId(entry.optString("id"));
                    item.setTitle(entry.optString("title"));
                    item.setAuthor(entry.optString("summary"));
                    item.setPublisher(entry.optString("add_time"));
                    item.setCoverUrl(entry.optString("magtitle"));
                    item.setSummary(entry.optString("author"));
                    item.setLanguage(entry.optString("imgs"));
                    item.setCategory(entry.optString("s_pic"));
                    item.setRating(entry.optString("content"));
                    result.add(item);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            bundle.setItems(result);
        }
        return bundle;
    }

    // -------------------------------------------------------------------------
    // Tuwen (article / template)
    // -------------------------------------------------------------------------

    /** Parse a tuwen article payload into an Article bean. */
    public static Article parseTuwenArticle(String json) {
        if (null == json) {
            return null;
        }
        try {
            Article article = new Article();
            JSONObject root = new JSONObject(json);
            article.setAuthor(root.optString("content"));
            article.setArticleId(root.optString("update_time"));
            article.setDate(root.optString("tags"));
            article.setTitle(root.optString("title"));
            JSONObject config = root.optJSONObject("template_config");
            if (null != config) {
                article.setContent(config.optString("version"));
                article.setSource(config.optString("template_api"));
                article.setUrl(config.optString("template_id"));
            }
            JSONArray images = root.optJSONArray("aryimg");
            List imageList = new ArrayList();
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
        ArticleLink link = new ArticleLink();
        try {
            JSONObject root = new JSONObject(json);
            link.setTitle(root.optString("template_html"));
            link.setArticleId(root.optString("template_id"));
            link.setUrl(root.optString("template_images"));
            link.setSummary(root.optString("version"));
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
        if (null == json) {
            return null;
        }
        ServerConfig config = new ServerConfig();
        try {
            JSONObject root = new JSONObject(json);
            config.setEndpoint(root.optString("status"));
            config.setApiKey(root.optString("error_msg"));
            return config;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
