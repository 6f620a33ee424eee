/*
 * Native methods need their library loaded, else onStart throws UnsatisfiedLinkError; onCreate
 * only replaces the stored activity.
 */
package org.dalrotor.contra;

import android.app.Activity;

/**
 * Keeps the activity for the grow_mobile native library and reports each session start to it.
 */
public class GrowMobileHelper {
	private static Activity mActivity;

	public static void onCreate(Activity activity) {
		mActivity = activity;
	}

	public static void onStart() {
		nativeOnStart();
	}

	private native static void nativeOnStart();
}
