/*
 * Container view for one ad slot that holds the settings and timer the load tasks read, and starts
 * the first load when it is constructed. Detaching cancels the timer and reattaching restarts
 * loading, but only while auto-refresh is on.
 */
package com.jalvatia;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.LinearLayout;

import java.util.Timer;

/**
 * This class is handling the display Ad and creation of webview.
 */
final class DisplayAdView extends LinearLayout {

	/**
	 * Field initializers run before this body, so handler and updateRunnable already exist here;
	 * the first AdLoadTask runs at once on the timer's thread.
	 */
	public DisplayAdView(Activity act, String adUnitId, String adSize,
			String publisherId, PBDisplayAdNotifier notifier, boolean autoRefresh) {
		super(act);
		this.act = act;

		this.adId = adUnitId;
		this.notifier = notifier;
		this.adSize = adSize;
		this.publisherId = publisherId;
		this.autoRefresh = autoRefresh;

		fetcher = new UrlFetcher();
		timer = new Timer();
		timer.schedule(new AdLoadTask(this), 0);
	}

	/**
	 * Runnable that updates this view.
	 */
	Runnable updateRunnable = new ViewUpdateTask(this);
	/**
	 * Display url fetcher instance to fetch the ad.
	 */
	UrlFetcher fetcher;
	// DisplayAdView creation parameters
	Activity act;
	String adSize = "";
	String adId = "";
	String publisherId;
	PBDisplayAdNotifier notifier;
	boolean autoRefresh;
	boolean firstLoad = true;
	Handler handler = new Handler(Looper.myLooper());
	/**
	 * Starts true so the first onAttachedToWindow changes nothing and does not start a second load
	 * beside the constructor's.
	 */
	boolean attached = true;
	Timer timer = null;

	/**
	 * Acts only on a change of state. Reattaching needs a new Timer because a cancelled one cannot
	 * schedule again, and then loads at once. Without auto-refresh the timer is left alone.
	 */
	private void setAttached(boolean isAttached) {
		if (isAttached != attached) {
			attached = isAttached;
			if (autoRefresh) {
				if (attached) {
					timer = new Timer();
					timer.schedule(new AdLoadTask(DisplayAdView.this), 0);
				} else {
					if (timer != null) {
						timer.cancel();
					}
				}
			}
		}
	}

	@Override
	protected final void onAttachedToWindow() {
		setAttached(true);
		super.onAttachedToWindow();
	}

	@Override
	protected final void onDetachedFromWindow() {
		setAttached(false);
		super.onDetachedFromWindow();
	}

	@Override
	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
