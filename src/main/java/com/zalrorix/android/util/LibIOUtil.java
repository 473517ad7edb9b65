/*
 * Blocking HTTP and stream helpers on HttpURLConnection: send issues a GET when there is no body,
 * or a POST with the given content type otherwise, fails on any status other than 200, and returns
 * the whole response body as bytes, which the public methods decode as UTF-8 text or hand back
 * raw.
 */
package com.zalrorix.android.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class LibIOUtil {

	public static String convertStreamToStr(InputStream inputStream) {
		try {
			return new String(readAll(inputStream), "UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			// An IOException while reading yields null instead of a string.
			return null;
		}
	}

	/** POST请求体，返回应答文本 */
	public static String post(String url, String contentType, String body) throws IOException {
		// body must be non-null; an empty string still sends a POST with an empty body.
		return new String(send(url, contentType, body.getBytes("UTF-8")), "UTF-8");
	}

	/** 上传文件，返回应答文本 */
	public static String upload(String url, byte[] data) throws IOException {
		return new String(send(url, "application/octet-stream", data), "UTF-8");
	}

	public static byte[] download(String url) throws IOException {
		// With no body, send leaves HttpURLConnection on its default GET and sets no content type.
		return send(url, null, null);
	}

	private static byte[] send(String url, String contentType, byte[] body) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		// Timeouts are 10 s to connect and 20 s between reads; expiry surfaces as an IOException.
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(20000);
		try {
			if (body != null) {
				conn.setDoOutput(true);
				conn.setRequestMethod("POST");
				conn.setRequestProperty("Content-Type", contentType);
				OutputStream out = conn.getOutputStream();
				out.write(body);
				out.close();
			}
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				// Any status but 200, even another 2xx, throws, for example with the message HTTP
				// 404.
				throw new IOException("HTTP " + conn.getResponseCode());
			}
			return readAll(conn.getInputStream());
		} finally {
			// Runs on success and on every exception, so the connection is released either way.
			conn.disconnect();
		}
	}

	private static byte[] readAll(InputStream inputStream) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = inputStream.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		// The stream is closed here, so callers must not read it again.
		inputStream.close();
		return out.toByteArray();
	}
}
