/*
 * Lazily created singleton; setActivity replaces the stored activity, and getSingleton returns the
 * same instance on every later call.
 */
package org.jetplayerEX;

import android.app.Activity;

/**
 * Keeps the activity for the native jet player.
 */
public class JetPlayerEX {
	private static JetPlayerEX mSingleton;
	private Activity mActivity;

	public static JetPlayerEX getSingleton() {
		if (mSingleton == null) {
			mSingleton = new JetPlayerEX();
		}
		return mSingleton;
	}

	public void setActivity(Activity activity) {
		mActivity = activity;
	}
}
