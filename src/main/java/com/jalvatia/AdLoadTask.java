/*
 * Does its network fetch on the timer thread and passes the result back through adView.handler.
 */
package com.jalvatia;

import android.net.Uri;

import java.util.TimerTask;

/**
 * Fetches the display ad for its view and posts it to the view's handler to be loaded.
 */
final class AdLoadTask extends TimerTask {
	private DisplayAdView adView;

	AdLoadTask(DisplayAdView adView) {
		this.adView = adView;
	}

	@Override
	public final void run() {
		String html = adView.fetcher.fetch("https://www.jalvatia.org/click/display_ad?"
				+ JalvatiaConnect.getUrlParams() + "&ad_unit_id=" + Uri.encode(adView.adId)
				+ "&ad_size=" + Uri.encode(adView.adSize));
		// A failed fetch becomes "-1"; trim drops the newline UrlFetcher adds to each line.
		adView.handler.post(new AdLoaderTask(adView, html == null ? "-1" : html.trim()));
	}
}
