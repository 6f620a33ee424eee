/*
 * Holds static flags, then two network calls: redeemWithCode and pay each post form data to the
 * service on a new thread. Both build their body from appParams(), so initialized() must run first
 * or AppInfo's empty defaults are sent. Logging goes through LogD, silent until
 * setIsLogEnabled(true).
 */
package org.cocos2dx;

import android.net.Uri;
import android.util.Log;

import org.cocos2dx.util.AppInfo;
import org.cocos2dx.util.HttpHelper;
import org.json.JSONObject;

/**
 * The stats SDK: app info, redeem codes and the pay report, sent to the stats service.
 */
public final class PBInstance {
	private static final String kServiceUrl = "https://stats-service.example/?s1/";
	private static boolean isLogEnabled = false;
	private static boolean isTestUrlEnabled = false;
	private static boolean isRedeemEnabled = false;

	public static void setIsLogEnabled(boolean enabled) {
		isLogEnabled = enabled;
	}

	public static void LogD(String tag, String msg) {
		if (isLogEnabled) {
			Log.d(tag, String.valueOf(msg));
		}
	}

	public static void setTestUrlEnabled(boolean enabled) {
		isTestUrlEnabled = enabled;
	}

	public static boolean getTestUrlEnabled() {
		return isTestUrlEnabled;
	}

	public static void setIsRedeemEnabled(boolean enabled) {
		isRedeemEnabled = enabled;
	}

	public static void initialized(PBAppInfo appInfo) {
		AppInfo.init(appInfo.activity, appInfo.appId, appInfo.channel);
		LogD("PBInstance", "initialized " + AppInfo.getAppId() + " " + AppInfo.getChannel() + " " + AppInfo.getAppVersion());
	}

	/**
	 * Values are URL-encoded here because HttpHelper.post sends the body as given.
	 */
	private static String appParams() {
		return "app_id=" + Uri.encode(AppInfo.getAppId()) + "&channel=" + Uri.encode(AppInfo.getChannel())
				+ "&device_id=" + Uri.encode(AppInfo.getDeviceId());
	}

	/**
	 * Posts the code on a background thread; the listener hears the answered number or error there.
	 */
	public static void redeemWithCode(final String code, final PBRedeemListener listener) {
		// When disabled the listener is called at once, on the caller's thread, not on a
		// background one.
		if (!isRedeemEnabled) {
			listener.RedeemFailed(-1, "Redeem is disabled");
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				JSONObject answer;
				try {
					// HttpHelper.post throws on a non-200 answer and JSONObject throws on a body
					// that isn't JSON; both land in the catch below as error -1.
					answer = new JSONObject(HttpHelper.post(kServiceUrl + "redeem", appParams() + "&code=" + Uri.encode(code)));
				} catch (Exception e) {
					LogD("PBInstance", "redeem failed: " + e);
					listener.RedeemFailed(-1, "Redeem failed when connecting service");
					return;
				}
				LogD("PBInstance", "redeem result : " + answer);
				// Example: {"status":"ok","code":100} calls RedeemSuccess(100); a missing code
				// gives 0 on success but -1 on failure, and a missing message gives an empty
				// string.
				if ("ok".equals(answer.optString("status"))) {
					listener.RedeemSuccess(answer.optInt("code"));
				} else {
					listener.RedeemFailed(answer.optInt("code", -1), answer.optString("message"));
				}
			}
		}).start();
	}

	/**
	 * Reports a completed pay to the stats service on a background thread.
	 */
	public static void pay(final String payType, final String item, final float yuan, final int coins) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String result = HttpHelper.post(kServiceUrl + "pay", appParams() + "&pay_type=" + Uri.encode(payType)
							+ "&item=" + Uri.encode(item) + "&price=" + yuan + "&coins=" + coins);
					LogD("PBInstance", "pay report result : " + result);
				} catch (Exception e) {
					// The answer is only logged; a failed report is dropped without retry.
					LogD("PBInstance", "pay report failed: " + e);
				}
			}
		}).start();
	}
}
