/*
 * Blocking GET that gives the body as text or null; callers must run it off the main thread.
 */
package com.jalvatia;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a URL with GET.
 */
final class UrlFetcher {
	private static final int kTimeoutMS = 15000;

	/**
	 * @return the body with each line ended by a newline, or null on any failure.
	 */
	String fetch(String url) {
		HttpURLConnection c = null;
		try {
			c = (HttpURLConnection) new URL(url).openConnection();
			c.setConnectTimeout(kTimeoutMS);
			// Each timeout is 15 s, and the read limit applies per read, so a slow but steady body
			// can take longer overall.
			c.setReadTimeout(kTimeoutMS);
			if (c.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			BufferedReader br = new BufferedReader(new InputStreamReader(c.getInputStream(), "UTF-8"));
			StringBuilder sb = new StringBuilder();
			String line;
			while ((line = br.readLine()) != null) {
				// readLine strips \r\n or \n, so "a\r\nb" comes back as "a\nb\n".
				sb.append(line).append('\n');
			}
			br.close();
			return sb.toString();
		} catch (Exception e) {
			PBLog.e("UrlFetcher", "fetch failed: " + url + " " + e);
			return null;
		} finally {
			if (c != null) {
				c.disconnect();
			}
		}
	}
}
