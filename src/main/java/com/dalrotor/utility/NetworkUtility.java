/*
 * Answers whether the device has a connected active network, using the activity stored by init().
 */
package com.dalrotor.utility;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtility {
	private static Activity mActivity;

	public static void init(Activity activity) {
		mActivity = activity;
	}

	public static boolean isNetworkAvailable() {
		// init() must have run first, since mActivity starts null.
		ConnectivityManager manager = (ConnectivityManager) mActivity
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// With no active network the info is null, which gives false.
		return info != null && info.isConnected();
	}
}
