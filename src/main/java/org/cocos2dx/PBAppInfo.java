/*
 * Immutable holder whose package-private fields PBInstance.initialized reads to set up AppInfo.
 */
package org.cocos2dx;

import android.app.Activity;

/**
 * What the app tells the stats SDK about itself.
 */
public final class PBAppInfo {
	final Activity activity;
	final String appId;
	final String channel;

	public PBAppInfo(Activity activity, String appId, String channel) {
		this.activity = activity;
		this.appId = appId;
		this.channel = channel;
	}
}
