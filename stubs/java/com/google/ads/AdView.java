// Stand-in for the legacy Google AdMob SDK's banner: a plain view of the banner's size; there is no
// ad network here, so loading only keeps the request.
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {
	private final AdSize mAdSize;
	private final String mAdUnitId;
	private AdRequest mRequest;

	/**
	 * The size is stored but not used to measure the view.
	 */
	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
		mAdSize = adSize;
		mAdUnitId = adUnitId;
	}

	public void loadAd(AdRequest request) {
		mRequest = request;
	}
}
