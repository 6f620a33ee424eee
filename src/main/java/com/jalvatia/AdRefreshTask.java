/*
 * Fires on the timer thread and only posts updateRunnable, so the update itself runs on the
 * handler's thread.
 */
package com.jalvatia;

import java.util.TimerTask;

/**
 * Posts the view's update when its ad has shown long enough.
 */
final class AdRefreshTask extends TimerTask {
	private DisplayAdView adView;

	AdRefreshTask(DisplayAdView adView) {
		this.adView = adView;
	}

	@Override
	public final void run() {
		adView.handler.post(adView.updateRunnable);
	}
}
