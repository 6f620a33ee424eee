/*
 * Same link handling as its parent, aimed at the com.android.browser package.
 */
package com.jalvatia;

/**
 * Opens a link clicked in the ad in the Android browser.
 */
final class AndroidBrowserClient extends GoogleBrowserClient {
	AndroidBrowserClient(AdLoaderTask task) {
		super(task, "com.android.browser");
	}
}
