/*
 * Builds the view for one fetched ad, swaps it into the DisplayAdView, reports to the notifier and
 * schedules the next timer step. A response other than "0" or "-1" is treated as HTML and shown in
 * a WebView. For those two values a Google AdView is built only when AdConfig.adType is 1;
 * otherwise no view is added. Success schedules AdRefreshTask after viewDelay, and no view
 * schedules another AdLoadTask after refreshDelay, both only while the view is attached and
 * auto-refresh is on.
 */
package com.jalvatia;

import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.util.List;
import java.util.Timer;

/**
 * A task to load the fetched display ad into its view.
 */
final class AdLoaderTask implements Runnable {
	/**
	 * View instance to interact with the runnable.
	 */
	DisplayAdView adView;
	private String adHtml;

	public AdLoaderTask(DisplayAdView adView, String adHtml) {
		this.adView = adView;
		this.adHtml = adHtml;
	}

	@SuppressWarnings("deprecation")
	@Override
	public final void run() {

		View newView = null;

		PBLog.e("ddd", adHtml);
		// ----------------------------------house----------------------------------------//
		if (!adHtml.equals("0") && !adHtml.equals("-1")) {
			WebView webview = new WebView(adView.act);
			newView = webview;

			int adHeight = LinearLayout.LayoutParams.WRAP_CONTENT;
			int adWidth = LinearLayout.LayoutParams.WRAP_CONTENT;

			// Sizes are converted from dp to pixels with +0.5 rounding: at density 1.5, 320x50
			// gives 480.5 and 75.5, truncated to 480x75. Any other size string keeps WRAP_CONTENT
			// in both directions.
			float scale = adView.getResources().getDisplayMetrics().density;
			if (adView.adSize.equals(PBDisplayAdSize.PB_AD_BANNERSIZE_320X50)) {
				adWidth = (int) (320 * scale + 0.5f);
				adHeight = (int) (50 * scale + 0.5f);
			} else if (adView.adSize.equals(PBDisplayAdSize.PB_AD_BANNERSIZE_728X90)) {
				adWidth = (int) (728 * scale + 0.5f);
				adHeight = (int) (90 * scale + 0.5f);
			}

			webview.setLayoutParams(new LinearLayout.LayoutParams(
					adWidth, adHeight));
			webview.setBackgroundColor(Color.TRANSPARENT);
			WebSettings webSettings = webview.getSettings();
			webSettings.setJavaScriptEnabled(true);
			webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
			webSettings
					.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
			webview.setHorizontalScrollBarEnabled(false);
			webview.setVerticalScrollBarEnabled(false);

			android.util.Log.d("test", "----------------------------------------");
			// The HTML is loaded with a fixed base URL so relative links in the ad resolve against
			// it.
			webview.loadDataWithBaseURL(
					"http://www.jalvatia.org/click/", adHtml, "text/html", "utf-8", null);
			// pick a WebViewClient matching the installed browser

			List<PackageInfo> packages = adView.act.getPackageManager()
					.getInstalledPackages(0);
			// Every installed package is checked, so if both browser packages exist, the one later
			// in the list sets the final client. If neither exists, the WebView keeps its default
			// client.
			for (PackageInfo p : packages) {
				String pname = p.packageName;
				if ("com.google.android.browser".equals(pname)) {
					android.util.Log.e("test", "google------------");
					webview.setWebViewClient(new GoogleBrowserClient(this));
				} else if ("com.android.browser".equals(pname)) {
					android.util.Log.e("test", "android------------");
					webview.setWebViewClient(new AndroidBrowserClient(this));
				}
			}
		}
		// ----------------------------------google-----------------------------------------//
		else if (AdConfig.adType == 1) {
			AdSize adSize = AdSize.BANNER; // default ad size
			// Any size other than 728x90 uses the standard banner.
			if (adView.adSize.equals(PBDisplayAdSize.PB_AD_BANNERSIZE_728X90)) {
				adSize = AdSize.IAB_LEADERBOARD;
			}
			AdView googleView = new AdView(adView.act, adSize,
					adView.publisherId);
			AdRequest adRequest = new AdRequest();
			googleView.loadAd(adRequest);
			newView = googleView;
		}
		// Old children are removed before adding so only one ad is shown; when no view was built,
		// the previous ad stays in place.
		if (newView != null) {
			// clear old views if any
			adView.removeAllViews();
			adView.addView(newView);
		}

		// if this is the first load, notify the failure or success of loading
		// if this is a refresh, call the update notifier
		if (adView.notifier != null) {
			// firstLoad is cleared after the first report, so getDisplayAdResponse is called once
			// per view, even when no view was built; later runs call getDisplayAdUpdate instead.
			if (adView.firstLoad) {
				adView.notifier.getDisplayAdResponse(adView);
				adView.firstLoad = false;
			} else {
				adView.notifier.getDisplayAdUpdate();
			}
		}

		if (adView.autoRefresh) {
			if (newView != null) {
				if (adView.attached) {
					adView.timer.schedule(new AdRefreshTask(adView),
							AdConfig.viewDelay);
				}
			} else {
				// On failure a new Timer is created before the retry is scheduled.
				if (adView.attached) {
					adView.timer = new Timer();
					adView.timer.schedule(new AdLoadTask(adView),
							AdConfig.refreshDelay);
				}
			}
		}
	}
}
