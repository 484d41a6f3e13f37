/*
 * HTTP client for the share server. Each URL template carries a # placeholder that is replaced
 * with the device id before use. httpGetString does a plain GET with 5-second timeouts,
 * fetchShareUrl reads a login-page URL out of the JSON reply, and sendWeibo posts files as a
 * multipart form and reads a status field from the JSON response. Failures show up as null or
 * false, and sendWeibo can also throw IO and JSON exceptions.
 */
package com.bratevel.reader.weibo;

import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.UUID;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新浪微博api
 */
public final class WeiboApi {
	/**
	 * 客户端登陆地址
	 */
	public String shareUrlTemplate = "http://iphone.reader.example/weibo/api.php?act=forwarding&_udid=#&_ismobile=1";
	
	/**
	 * 提交微博地址
	 */
	public String sendUrlTemplate = "http://iphone.reader.example/weibo/api.php?act=sendweibo&_udid=#";
	
	/**
	 * 检查登陆状态地址
	 */
	public String checkLoginUrlTemplate = "http://iphone.reader.example/weibo/api.php?act=checklogin&_udid=#&_ismobile=1";

	/**
	 * 注销地址
	 */
	public String logoutUrlTemplate = "http://iphone.reader.example/weibo/api.php?act=loginout&_udid=#";
	
	public final String charset = "UTF-8";
	public final String jsonContentType = "application/json";
	public final int chunkSize = 1024*10;
	public final String lineEnd = "\r\n";
	
	public final int connectTimeout = 1000*60;
	
	public WeiboApi() {
	}
	
	private static String readStream(InputStream is) throws IOException {
		StringBuffer sb = new StringBuffer();
		byte[] b = new byte[4096];
		for (int n; (n = is.read(b)) != -1;) {
			sb.append(new String(b, 0, n));
		}
		return sb.toString();
	}
	
	/**
	 * Returns the response body only for status 200; any other status or any exception gives null.
	 * The client's connection manager is shut down in every case, so each call builds and discards
	 * its own client.
	 */
	public static String httpGetString(String url) {
		HttpGet httpRequst = new HttpGet(url);
		HttpClient httpClient = new DefaultHttpClient();
		try {
			httpClient.getParams().setParameter(
					CoreConnectionPNames.CONNECTION_TIMEOUT, 5 * 1000);
			httpClient.getParams().setParameter(
					CoreConnectionPNames.SO_TIMEOUT, 5 * 1000);
			HttpResponse httpResponse = httpClient.execute(httpRequst);
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				return EntityUtils.toString(httpResponse.getEntity());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			httpClient.getConnectionManager().shutdown();
		}
		return null;
	}
	
	/**
	 * 获取登陆界面地址
	 * @param udid
	 * @return
	 */
	public final String fetchShareUrl(String udid){
		try {
			shareUrlTemplate = shareUrlTemplate.replace("#", udid);
			String urlJsonString = httpGetString(shareUrlTemplate);
			// A null body means the GET failed. A body that is not JSON throws and is caught
			// below, which also gives null. optString returns an empty string, not null, when the
			// field is missing.
			if (urlJsonString != null){
				JSONObject urlJson = new JSONObject(urlJsonString);
				return urlJson.optString("url_sina");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 发送内容
	 * @throws IOException 
	 * @throws JSONException
	 */
	@SuppressWarnings("unchecked")
	public final boolean sendWeibo(String udid, ArrayList p_params) 
			throws IOException, JSONException{
		sendUrlTemplate = sendUrlTemplate.replace("#", udid);
		// The random UUID inside the boundary makes it unlikely that the same text appears in the
		// uploaded file bytes.
		String boundary = "mpart_"+UUID.randomUUID().toString()+"_mpart";
		HttpURLConnection conn = (HttpURLConnection) new URL(sendUrlTemplate).openConnection();
		conn.setConnectTimeout(60000);
		conn.setRequestMethod("POST");
		conn.setDoInput(true);
		conn.setDoOutput(true);
		conn.setUseCaches(false);
	
        conn.setRequestProperty("Accept","image/gif,image/x-xbitmap,image/jpeg,image/pjpeg,application/vnd.ms-excel,application/vnd.ms-powerpoint,application/msword,application/x-shockwave-flash,application/x-quickviewplus,*/*");
        conn.setRequestProperty("keep-alive", "300");
        conn.setRequestProperty("user-agent", "Mozilla/5.0 (Windows; U; Windows NT 5.2; zh-CN; rv:1.9.1.6) Gecko/20091201 Firefox/3.5.6 GTB6");
        conn.setRequestProperty("accept-language", "zh-cn,zh;q=0.5");
        conn.setRequestProperty("Connection", "Keep-Alive"); 
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary="+ boundary);	
    	
		new DataOutputStream(conn.getOutputStream());

		DataOutputStream ds = new DataOutputStream(conn.getOutputStream());
		ds.writeUTF(lineEnd);
		StringBuffer strBuf = new StringBuffer();
		ds.writeBytes(new String(strBuf.toString().getBytes("utf-8"),"iso-8859-1"));
		ds.flush();
		if (p_params!=null) {
			for (WeiboShareParams params : ((ArrayList<WeiboShareParams>)p_params)) {
				// Each part is written as a --boundary line, a Content-Disposition header naming
				// the form field (text) and file name (url), a Content-Type header, a blank line,
				// the file bytes, and then a line break.
				ds.writeBytes("--"+boundary + lineEnd);
				
				FileInputStream fStream = new FileInputStream(params.imageFile);

				// Each chunk is the bytes still available, capped at chunkSize. For example, a
				// 25,000-byte file goes out as chunks of 10,240, 10,240 and 4,520 bytes, and the
				// loop stops once available() reaches 0 and read returns 0.
				int bufferSize = Math.min(fStream.available(), chunkSize);
				byte[] buffer = new byte[bufferSize];
				int length = -1;
				length = fStream.read(buffer, 0, bufferSize);
				
				ds.writeBytes("Content-Disposition:form-data;name=\""
						+ params.text + "\";filename=\"" + params.url);
				ds.writeBytes("\"" + lineEnd);
				ds.writeBytes("Content-Type:"+ params.mimeType + lineEnd + lineEnd);
				
				while(length > 0){
					ds.write(buffer, 0, bufferSize);
					bufferSize = Math.min(fStream.available(), chunkSize);
					length = fStream.read(buffer, 0, bufferSize);
				}
				fStream.close();
				ds.writeBytes(lineEnd);
			}
		}
		
		ds.writeBytes("--"+ boundary +"--");
		ds.writeBytes(lineEnd);
		ds.flush();
		
		ds.close();

		String contentType = conn.getHeaderField("Content-Type");
		String result = null;
		// Success needs status 200, a Content-Type header, and a JSON body whose status field is
		// the string 1; otherwise the method returns false. A body that is not JSON throws
		// JSONException to the caller.
		if (conn.getResponseCode() == 200 && contentType != null){
			result = readStream(conn.getInputStream());
			JSONObject postResult = new JSONObject(result);
			result = postResult.optString("status");
		}
		conn.disconnect();
		return result!=null && result.equals("1")? true : false;
	}
	
	
}
