/*
 * Sends POST requests and returns the status code and body in an HttpResponse holder. When the
 * class loads, a static block installs the socket factory of a TLS SSLContext as the
 * HttpsURLConnection default. postWithCharset writes the body in the given charset and reads the
 * reply only on 200. It turns every exception into code 0 with the exception message as body.
 */
package com.tordetix.sdk.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public final class HttpUtil {

	private static SSLContext sslContext = null;

	static {
		try {
			sslContext = SSLContext.getInstance("TLS");
			// default trust managers: server certificates are verified
			sslContext.init(null, null, new SecureRandom());
			if (sslContext != null) {
				HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
			}
		} catch (Exception e) {
		}
	}

	/**
	 * body stays null for any status other than 200.
	 */
	public static class HttpResponse {
		public int code;
		public String body;
	}

	public static HttpResponse post(final String url, final Integer timeout,final String body) {
		return postWithCharset(url, timeout, body, "UTF-8");
	}

	public static HttpResponse postWithCharset(final String url, final Integer timeout, final String body, final String charset) {
		HttpURLConnection conn = null;
		InputStream in = null;
		OutputStream out = null;
		HttpResponse res = new HttpResponse();
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setConnectTimeout(timeout);
			// The connect timeout comes from the caller in milliseconds; the read timeout is fixed
			// at 10 seconds. A null timeout throws during unboxing, so the call returns code 0.
			conn.setReadTimeout(1000*10);
			out = conn.getOutputStream();
			out.write(body.getBytes(charset));
			out.flush();

			res.code = conn.getResponseCode();
			if (HttpURLConnection.HTTP_OK == conn.getResponseCode()) {
				in = conn.getInputStream();
				BufferedReader reader = new BufferedReader(new InputStreamReader(in, charset));
				StringBuilder sb = new StringBuilder("");
				String data;
				// readLine drops line breaks, so a multi-line body comes back joined into one
				// line.
				while ((data = reader.readLine()) != null) {
					sb.append(data);
				}
				res.body = sb.toString();
			}

		} catch (Exception e) {
			Logger.getInstance().error("往["+url+"]发送POST请求时异常：", e);
			res.code = 0;
			res.body = e.getMessage();
		} finally {

			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			if (conn != null) {
				conn.disconnect();
			}
		}
		return res;
	}
}
