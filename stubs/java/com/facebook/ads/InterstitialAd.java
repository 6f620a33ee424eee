// Stand-in for the Facebook Audience Network SDK's interstitial: no ad network here. Loading makes
// it loaded at once; showing reports it displayed and it must be loaded again.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
	private final String mPlacementId;
	private InterstitialAdListener mListener;
	private boolean mLoaded;

	public InterstitialAd(Context context, String placementId) {
		mPlacementId = placementId;
	}

	public void setAdListener(InterstitialAdListener listener) {
		mListener = listener;
	}

	public void loadAd() {
		mLoaded = true;
		if (mListener != null) {
			mListener.onAdLoaded(this);
		}
	}

	public boolean isAdLoaded() {
		return mLoaded;
	}

	/**
	 * No ad appears and onInterstitialDismissed never fires, unlike the SDK, which reports the
	 * dismissal.
	 */
	public boolean show() {
		if (!mLoaded) {
			return false;
		}
		mLoaded = false;
		if (mListener != null) {
			mListener.onInterstitialDisplayed(this);
		}
		return true;
	}
}
