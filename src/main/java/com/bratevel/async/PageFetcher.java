/*
 * Issues HTTP GET requests with Commons HttpClient and returns the body as text. The constructor
 * builds a query suffix from the device id and app version code. fetch appends that suffix to
 * every URL before sending, then decodes a 200 response through readStream. Any other status, or
 * any exception, yields null.
 */
package com.bratevel.async;

import org.apache.commons.httpclient.DefaultHttpMethodRetryHandler;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.cookie.CookiePolicy;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.params.HttpMethodParams;

import android.content.Context;

import com.bratevel.log.LogUtil;
import com.bratevel.reader.util2.AppPaths;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class PageFetcher
{
    private String queryParams;
    private Context context;

    @SuppressWarnings("unused")
    private PageFetcher()
    {
    }

    public PageFetcher(Context ctx)
    {
        this.context = ctx;
        // The suffix starts with '&', so URLs passed to fetch are expected to already carry a
        // query string.
        this.queryParams = "&_udid=" + AppPaths.getDeviceId(ctx)
                + "&_version="+AppPaths.getAppVersionCode(ctx);
    }

    /**
     * Reads the stream as UTF-8 line by line. readLine drops line breaks, so the lines are joined
     * with nothing between them. Returns null for a null stream or a read failure, and closes the
     * stream in every case.
     */
    private static String readStream(InputStream contentStream) {
		String content = null;
		if (contentStream != null) {
			try {
				StringBuilder sb = new StringBuilder();
				BufferedReader br = new BufferedReader(
						new InputStreamReader(contentStream, "UTF-8"));
				String temp = null;
				while (null != (temp = br.readLine())) {
					sb.append(temp);
				}
				content = sb.toString();
				//解决uft-8非打印字符为0xfeff的BOM(Byte Order Mark)
				content = content.replace("\uFEFF", "");

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					contentStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return content;
	}

    /**
     * 执行一网络请求
     * @param s url
     * @return 响应内容，失败时为 null
     */
    public final String fetch(String s) {
		String content = null;
		HttpClient client = null;
		GetMethod request = null;
		try {
			client = new HttpClient();
			client.getParams()
					.setCookiePolicy(CookiePolicy.BROWSER_COMPATIBILITY);
			client.getParams()
					.setParameter(HttpMethodParams.RETRY_HANDLER, new DefaultHttpMethodRetryHandler());
			// The connect timeout and the read timeout are both 20 seconds.
			client.getHttpConnectionManager().getParams().setConnectionTimeout(20000);
			client.getHttpConnectionManager().getParams().setSoTimeout(20000);
			client.getParams().setContentCharset("UTF-8");
			String url = s + queryParams;
			LogUtil.log("mg", "url:" + url);
			request = new GetMethod(url);
			request.setRequestHeader("Host", "www.reader.example");
			request.setRequestHeader("Connection", "Keep-Alive");
			int responseCode = client.executeMethod(request);
			if (responseCode == 200) {
				content = readStream(request.getResponseBodyAsStream());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Releasing the connection in finally frees it even when executing or reading failed.
			if (request != null){
                request.releaseConnection();
            }
		}
		return content;
	}
}
