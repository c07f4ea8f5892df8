/*
 * Sends a POST with fixed JSON and gzip headers plus caller headers to a url. It returns the body
 * decoded as UTF-8, or null when the call throws a protocol or I/O error. The single instance is
 * created lazily, with creation done under a class lock.
 */
package com.dorlebex.landcenter.protocol.fun;

import java.io.IOException;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.HttpClientUtils;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

public class RequestDriver {

	private static RequestDriver drv;

	/**
	 * The null check here skips locking once the instance exists; create checks again under the
	 * lock, so a second instance is not made.
	 */
	public static RequestDriver createInstance() {
		if (drv == null)
			create();

		return drv;
	}

	private synchronized static void create() {
		if (drv == null)
			drv = new RequestDriver();
	}

	private RequestDriver() {

	}

	/**
	 * 发送请求
	 * 
	 * @param url
	 * @param heads
	 * @return
	 */
	public String clientExecute(String url, List<Header> heads) {
		String result = null;
		// A new client is built for each call and is closed together with the response in the
		// finally block.
		CloseableHttpClient client = HttpClients.createDefault();
		HttpPost post = new HttpPost(url);
		CloseableHttpResponse response = null;

		try {

			// 加入头信息
			post.addHeader("Accept-Encoding", "gzip");
			post.addHeader("Content-Type", "application/json");
			post.addHeader("charset", "utf-8");
			post.addHeader("Connection", " keep-alive");

			// heads must be non-null; caller headers are added after the defaults, so a repeated
			// name is sent twice rather than replaced.
			for (Header tmp : heads) {
				post.addHeader(tmp);
			}

			response = client.execute(post);
			HttpEntity entity = response.getEntity();
			result = EntityUtils.toString(entity, "UTF-8");

			return result;
		} catch (ClientProtocolException e) {
			// Errors are only printed, and the method then returns null.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			HttpClientUtils.closeQuietly(response);
			HttpClientUtils.closeQuietly(client);
		}

		return result;
	}

}
