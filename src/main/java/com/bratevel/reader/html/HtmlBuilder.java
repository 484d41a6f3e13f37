/*
 * Turns an issue's article data into per-article HTML files under its tempFullDatas directory.
 * importArticles copies the data file to a temp path and passes it through the AndroidCode calls.
 * It then parses the file as a JSON array and, for each entry, writes an image list file and an
 * HTML page built from the model_buff.html asset, which is then encrypted. A pklist of all keys is
 * written last, and the temp data file is deleted.
 */
package com.bratevel.reader.html;

import android.content.Context;

import com.android.dooland.AndroidCode;
import com.bratevel.reader.util2.AppPaths;
import com.bratevel.reader.util2.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * html 文件生产类
 */
public final class HtmlBuilder {
	/**
	 * 用模板生成文章的html内容，并且处理图片地址
	 */
	private static String buildPage(Context context, String essayId, String fileName, ArticleEntry article)
			throws IOException {
		InputStream stream = context.getAssets().open("model_buff.html");
		StringBuffer result = new StringBuffer();
		byte[] buffer = new byte[stream.available()];
		stream.read(buffer);
		result.append(new String(buffer, "UTF-8"));
		stream.close();
		
		String content = result.toString().replace("#title", article.getTitle());
		content = content.replace("#content", article.getContent());
		
		// Images fill the loading placeholders in order, so the nth image replaces the nth
		// placeholder. An image whose local file is missing gets the asset wilte.png instead.
		List images = article.getImages();
		if(images != null) {
			Iterator iterator = images.iterator();
			while (iterator.hasNext()) {
				String imageName = (String) iterator.next();
				// 判断是否已经存在
				File imageFile = new File(AppPaths.getTempImagesDir(essayId) + imageName);
				if (imageFile.exists())
					content = content.replaceFirst("article_html_content_loading.png", AppPaths.getTempImagesDir(essayId) + imageName);
				else
					content = content.replaceFirst("article_html_content_loading.png", "file:///android_asset/wilte.png");
			}
		}
		
		// #key is filled with the key passed to importArticles.
		content = content.replace("#key", fileName);
		return content;
	}
	
	public static void importArticles(Context context, String essayId, String key) throws IOException,
			JSONException {
		FileUtils fileUtils = new FileUtils();
		fileUtils.copyFile(AppPaths.getFullDatasPath(essayId), AppPaths.getTempFullDatasPath(essayId));
		AndroidCode code = AndroidCode.a();
		String realkey = code.gs();
		String filePath = AppPaths.getTempFullDatasPath(essayId);
		code.op(filePath, realkey);
		InputStream stream = new FileInputStream(AppPaths.getTempFullDatasPath(essayId));
		JSONArray array = new JSONArray(FileUtils.readStreamText(stream));
		int count = array.length();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < count; i++) {
			JSONObject object = array.getJSONObject(i);
			
			String pk = object.getString("pk");
			String dataDir = AppPaths.getMagRootDir() + essayId + "/tempFullDatas/";
			// Both names built from pk, the page file and its pic list, are checked before this
			// article's files are written. A failing pk stops the import with an IOException, and
			// earlier articles' files stay in place.
			checkFileInDir(dataDir, pk);
			checkFileInDir(dataDir, pk + "pic");
			sb.append(pk + ",");
			ArticleEntry article = new ArticleEntry();
			article.setPk(pk);
			// ---设定内容
			String content = object.optString("content");
			article.setContent(content);
			// ---保存标题
			article.setTitle(object.optString("title"));
			// ---保存时间
			article.setAddTime(object.optString("add_time"));
			// 保存图片列表
			String images = object.optString("images");
			// optString gives the text "null" for a JSON null, so only entries with a real images
			// value build a list. A value that is not an array throws inside the try and leaves
			// the article without images.
			if(images != null && images.equals("null") == false) {
				try {
					JSONArray jsonArray = object.getJSONArray("images");
					ArrayList<String> list = new ArrayList<String>();
					String pictures = "";
					for (int j = 0; j < jsonArray.length(); j++) {
						String str = jsonArray.getJSONObject(j).optString("file_name");
						list.add(str);
						// Two images yield "a.jpg,b.jpg," with a trailing comma.
						pictures += str + ",";
					}
					article.setImages(list);
					
					FileUtils.writeTextToDir(AppPaths.getMagRootDir() + essayId + "/tempFullDatas/", article.getPk() + "pic", pictures);
				}
				catch(Exception e) {
					e.printStackTrace();
				}
			}
			String html = buildPage(context, essayId, key, article);
			FileUtils.writeTextToDir(AppPaths.getMagRootDir() + essayId + "/tempFullDatas/", article.getPk(), html);
			FileUtils.encryptFile(essayId, AppPaths.getMagRootDir() + essayId + "/tempFullDatas/" + article.getPk());
		}
		
		// Drops the trailing comma, so keys 12 and 15 give "12,15". With no articles, no pklist is
		// written.
		if(sb.length() > 0) 
			FileUtils.writeTextToDir(AppPaths.getMagRootDir() + essayId + "/tempFullDatas/", "pklist", sb.substring(0, sb.length()-1));		
		// 移除解密的内容文件
		File file = new File(filePath);
		if(file.isFile())
			file.delete();
	}	
	
	/**
	 * 确认文件名解析后仍位于指定目录之内
	 */
	private static void checkFileInDir(String dir, String name) throws IOException {
		File base = new File(dir).getCanonicalFile();
		File file = new File(base, name).getCanonicalFile();
		// Requiring the separator rejects names that climb out, such as "../x", and also a name
		// that resolves to the directory itself.
		if (!file.getPath().startsWith(base.getPath() + File.separator))
			throw new IOException("Invalid file name: " + name);
	}
	
	/**
	 * 把含有逗号拼接的字符串转换为float数组
	 */
	public static float[] parseFloats(String str) {
		// "1.5,2" gives {1.5, 2}, and a part that is not a number throws NumberFormatException.
		String[] strings = str.split(",");
		float[] floats = new float[strings.length];
		for (int i = 0; i < strings.length; i++) {
			floats[i] = Float.valueOf(strings[i]);
		}
		return floats;
	}
}
