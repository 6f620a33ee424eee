// Stand-in for the Unity Ads SDK: no ad network here. Initializing makes it ready; showing starts and
// completes an ad through the listener.
package com.unity3d.ads;

import android.app.Activity;

public final class UnityAds {
	public enum FinishState {
		ERROR, SKIPPED, COMPLETED
	}

	public enum UnityAdsError {
		NOT_INITIALIZED, INITIALIZE_FAILED, INVALID_ARGUMENT, SHOW_ERROR, INTERNAL_ERROR
	}

	private static final String kPlacementId = "video";
	private static IUnityAdsListener mListener;
	private static boolean mReady;
	private static boolean mDebugMode;

	public static void initialize(Activity activity, String gameId, IUnityAdsListener listener, boolean testMode) {
		mListener = listener;
		mReady = true;
		if (mListener != null) {
			mListener.onUnityAdsReady(kPlacementId);
		}
	}

	public static void setListener(IUnityAdsListener listener) {
		mListener = listener;
	}

	public static void setDebugMode(boolean debugMode) {
		mDebugMode = debugMode;
	}

	public static boolean isReady() {
		return mReady;
	}

	/**
	 * Both callbacks run before returning, always as COMPLETED; the SDK plays the video and
	 * reports later.
	 */
	public static void show(Activity activity) {
		if (mListener != null) {
			mListener.onUnityAdsStart(kPlacementId);
			mListener.onUnityAdsFinish(kPlacementId, FinishState.COMPLETED);
		}
	}
}
