/*
 * Loads a page template from a JSON asset, reading its page key, its numbered block strings and,
 * for templates with more than one block, its background lines, and caches the result by file name
 * for the rest of the process. Any read or parse failure returns null and caches nothing, so a
 * later call tries the asset again.
 */
package com.bratevel.reader.html;

import android.content.Context;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class HtmlTemplateLoader {
	public static HtmlTemplate loadTemplate(Context context, String templateFile) {
		HtmlTemplate tpl = null;
		try {
			if (templateCache.containsKey(templateFile)) {
				tpl = (HtmlTemplate) templateCache.get(templateFile);
			} else {
				InputStream is = context.getAssets().open(templateFile);
				tpl = new HtmlTemplate();

				Map map = new HashMap();
				List bgLineList = new ArrayList();
				StringBuffer buf = new StringBuffer();
				byte[] b = new byte[is.available()];
				is.read(b);
				buf.append(new String(b, "UTF-8"));
				is.close();

				JSONObject jsonObject = new JSONObject(buf.toString());
				tpl.setPageKey(jsonObject.getString("pk"));
				JSONObject cms = jsonObject.getJSONObject("blocks");
				// The block count is the page key's first character, so a key starting with 3
				// reads blocks "1" to "3"; a non-digit first character throws, and null is
				// returned.
				int count = Integer.valueOf(tpl.getPageKey().substring(0, 1));
				for (int i = 1; i < count + 1; i++) {
					String o = cms.getString(i + "");
					map.put(Integer.valueOf(i), o);
				}

				tpl.setBlocks(map);
				if (count > 1) {
					JSONArray bglines = jsonObject.getJSONArray("tplBgLines");
					for (int j = 0; j < bglines.length(); j++) {
						BgLine line = new BgLine();
						JSONObject o = bglines.getJSONObject(j);
						line.setFrom(o.optString("p1"));
						line.setTo(o.optString("p2"));
						bgLineList.add(line);
					}

					tpl.setBgLines(bgLineList);
				}
				templateCache.put(templateFile, tpl);
			}
		} catch (Exception e) {
			e.printStackTrace();
			tpl = null;
		}
		return tpl;
	}

	public static Map templateCache = new HashMap();
	public static List bgLines = new ArrayList();
}
