/*
 * Blocking form POST that returns the whole answer as a UTF-8 string or throws IOException.
 */
package org.cocos2dx.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class HttpHelper {
	private static final int kTimeoutMS = 15000;

	/**
	 * Posts the body and returns the answer; a failure or an answer other than 200 throws.
	 */
	public static String post(String url, String params) throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		try {
			c.setRequestMethod("POST");
			c.setDoOutput(true);
			c.setConnectTimeout(kTimeoutMS);
			c.setReadTimeout(kTimeoutMS);
			c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream os = c.getOutputStream();
			// params goes out unchanged, so callers must URL-encode its values first.
			os.write(params.getBytes("UTF-8"));
			os.close();
			if (c.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + c.getResponseCode() + " from " + url);
			}
			InputStream is = c.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// Bytes are gathered whole and decoded once, so a multibyte character split across two
			// 4096-byte reads still decodes correctly.
			byte[] buf = new byte[4096];
			int n;
			while ((n = is.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			is.close();
			return out.toString("UTF-8");
		} finally {
			// Runs on success and on any throw after the connection opened.
			c.disconnect();
		}
	}
}
