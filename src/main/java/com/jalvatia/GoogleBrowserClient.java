/*
 * Sends links clicked in the ad's WebView to an outside browser through the ad view's activity.
 */
package com.jalvatia;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Opens a link clicked in the ad in the Google browser.
 */
class GoogleBrowserClient extends WebViewClient {
	private AdLoaderTask task;
	private String browserPackage;

	GoogleBrowserClient(AdLoaderTask task) {
		this(task, "com.google.android.browser");
	}

	GoogleBrowserClient(AdLoaderTask task, String browserPackage) {
		this.task = task;
		this.browserPackage = browserPackage;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// Restricts the intent to one package; startActivity throws ActivityNotFoundException when
		// that package can't handle it.
		intent.setPackage(browserPackage);
		task.adView.act.startActivity(intent);
		// True stops the WebView from loading the link itself.
		return true;
	}
}
