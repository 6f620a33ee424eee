/*
 * Schedules a new AdLoadTask at once, since a TimerTask can only be scheduled one time.
 */
package com.jalvatia;

/**
 * Loads the view's ad again.
 */
final class ViewUpdateTask implements Runnable {
	private DisplayAdView adView;

	ViewUpdateTask(DisplayAdView adView) {
		this.adView = adView;
	}

	@Override
	public final void run() {
		adView.timer.schedule(new AdLoadTask(adView), 0);
	}
}
