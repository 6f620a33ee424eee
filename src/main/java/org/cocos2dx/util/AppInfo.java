/*
 * Static store filled by init(): app id and channel as given, device id from
 * Settings.Secure.ANDROID_ID, version name from the package manager. Until init() runs, every
 * getter except the OS and SDK ones returns an empty string.
 */
package org.cocos2dx.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * The app and device facts the stats SDK sends.
 */
public final class AppInfo {
	private static final String kSdkVersion = "1.0";
	private static String appId = "";
	private static String channel = "";
	private static String deviceId = "";
	private static String appVersion = "";

	public static void init(Context context, String appId, String channel) {
		AppInfo.appId = appId;
		AppInfo.channel = channel;
		AppInfo.deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		// A lookup failure leaves the version empty instead of failing init.
		try {
			AppInfo.appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			AppInfo.appVersion = "";
		}
	}

	public static String getAppId() {
		return appId;
	}

	public static String getChannel() {
		return channel;
	}

	public static String getDeviceId() {
		return deviceId;
	}

	public static String getAppVersion() {
		return appVersion;
	}

	public static String getOsName() {
		return "android";
	}

	public static String getOsVersion() {
		// Read from the platform on each call, not from init().
		return Build.VERSION.RELEASE;
	}

	public static String getSdkVersion() {
		return kSdkVersion;
	}
}
