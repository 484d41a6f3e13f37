/*
 * Turns JSON text from an input stream into reader data. Both methods read the stream's available
 * bytes in one read, decode them as UTF-8, close the stream and parse the result. parsePreviewMap
 * reads a flat array of {pk, preview} objects into a key-to-boolean map. parsePageGroups reads an
 * array of page groups into nested lists of PageInfo and, as a side effect, sets every page key it
 * sees to false in the caller's map. Parse errors on the overall structure propagate as
 * JSONException.
 */
package com.bratevel.reader.html;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PageJsonParser {

    /**
     * Expects a JSON array of arrays of page objects and returns a list of lists of PageInfo in
     * the same order. Fields take the keys' names: pk, title, add_time as addTime, page,
     * tpl_group as tplGroup and tpl_style as tplStyle. The stream is closed.
     */
    public static List parsePageGroups(InputStream inputStream,
                                       Map preMap) throws IOException, JSONException {
        List pageGroups = new ArrayList();
        //取出pages
        StringBuffer buffer = new StringBuffer();
        int available = inputStream.available();
        byte[] sBytes = new byte[available];

        inputStream.read(sBytes);
        buffer.append(new String(sBytes, "utf-8"));
        inputStream.close();
        String pages = buffer.toString();


        // Throws JSONException when the text is not a JSON array, and getJSONArray below throws
        // when any element is not itself an array.
        JSONArray allPagesArray = new JSONArray(pages);
        //取出每组page
        for (int i = 0; i < allPagesArray.length(); i++) {
            JSONArray groupPages = allPagesArray.getJSONArray(i);
            List groupOfBean = new ArrayList();
            //取出每个page
            for (int j = 0; j < groupPages.length(); j++) {
                PageInfo bean = new PageInfo();
                JSONObject jsonObject = groupPages.getJSONObject(j);
                bean.setPk(jsonObject.optString("pk"));
                bean.setTitle(jsonObject.optString("title"));
                bean.setAddTime(jsonObject.optString("add_time"));
                bean.setPage(jsonObject.optInt("page"));
                bean.setTplGroup(jsonObject.optInt("tpl_group"));
                bean.setTplStyle(jsonObject.optInt("tpl_style"));
                String imgstr = jsonObject.optString("pic");
                // This put overwrites any value already held for the key, so after this call every
                // listed page reads as not previewed, whatever the map held before.
                preMap.put(jsonObject.optString("pk"), false);
                // A missing "pic" key gives an empty string, which passes this test; getJSONArray
                // then throws, the exception is caught below, and the page keeps no image list.
                if (imgstr != null && !"null".equals(imgstr)) {
                    try {
                        JSONArray pic = jsonObject.getJSONArray("pic");
                        List images = new ArrayList();
                        for (int k = 0; k < pic.length(); k++) {
                            // Only each picture's "file_name" is kept, in array order; a picture
                            // without one adds an empty string.
                            images.add(pic.getJSONObject(k).optString("file_name"));
                        }
                        bean.setImages(images);
                    } catch (Exception e1) {
                        // Any failure here affects only the current page's images; the page is
                        // still added to its group.
                        e1.printStackTrace();
                    }
                }
                groupOfBean.add(bean);
            }

            pageGroups.add(groupOfBean);
        }
        return pageGroups;
    }

    /**
     * 缓存是否使用过 preview
     */
    public static Map parsePreviewMap(InputStream inputStream) throws IOException, JSONException {
        Map preMap = new HashMap();
        StringBuffer buffer = new StringBuffer();
        int available = inputStream.available();
        byte[] sBytes = new byte[available];

        inputStream.read(sBytes);
        buffer.append(new String(sBytes, "utf-8"));
        inputStream.close();
        String pages = buffer.toString();

        JSONArray array = new JSONArray(pages);
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = array.getJSONObject(i);
            // A repeated pk keeps the last value read, and a missing "preview" reads as false.
            preMap.put(obj.optString("pk"), obj.optBoolean("preview"));
        }

        return preMap;
    }

}
