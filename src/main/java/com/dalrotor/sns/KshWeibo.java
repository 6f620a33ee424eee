/*
 * Lazily created singleton holding the activity passed to init(); each init() call replaces the
 * one held before.
 */
package com.dalrotor.sns;

import android.app.Activity;

/**
 * Keeps the activity for the native weibo code.
 */
public class KshWeibo {
	private static KshWeibo mInstance;
	private Activity mActivity;

	public static KshWeibo getInstance() {
		if (mInstance == null) {
			mInstance = new KshWeibo();
		}
		return mInstance;
	}

	public void init(Activity activity) {
		mActivity = activity;
	}
}
