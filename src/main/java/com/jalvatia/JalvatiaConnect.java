/*
 * Collects device, locale, screen and app details into static fields, builds the query strings
 * sent with ad requests, and starts the connect and ad-type requests on background threads. start2
 * must come first: it sets appId and runs the constructor, which fills the fields and creates the
 * shared fetcher used by ConnectTask and updateSwitching. Until then every getter returns its
 * empty default and fetcher is null.
 */
package com.jalvatia;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.View;

import java.util.Locale;

/**
 * This class is used to connect with jalvatia to provide ads.
 */
public final class JalvatiaConnect {
	/**
	 * Target activity to send parameters to jalvatia server.
	 */
	private static Activity activity = null;
	/**
	 * Connector to Jalvatia ad server.
	 */
	static UrlFetcher fetcher = null;
	/**
	 * Android ID of the device.
	 */
	private static String androidId = "";
	/**
	 * Identifier string of device.
	 */
	private static String deviceId = "";
	/**
	 * Model of Android device.
	 */
	private static String deviceName = "";
	/**
	 * Type of Android device (phone or pad).
	 */
	private static String deviceType = "";
	/**
	 * Version of Android OS.
	 */
	private static String osVersion = "";
	/**
	 * Country code.
	 */
	private static String countryCode = "";
	/**
	 * Language code.
	 */
	private static String languageCode = "";
	/**
	 * App ID of current app.
	 */
	private static String appId = "";
	/**
	 * Version of current app.
	 */
	private static String appVersion = "";
	/**
	 * Version of jalvatia ad library.
	 */
	private static String libraryVersion = "";
	/**
	 * Flag sent as the lad parameter.
	 */
	private static String adFlag = "";
	/**
	 * Density of the Android screen.
	 */
	private static String density = "";
	/**
	 * Screen layout size of the Android screen.
	 */
	private static String screenLayout = "";
	/**
	 * Device udid to the Jalvatia server.
	 */
	private static String udid = "";
	/**
	 * Telephony service provider name of the Android device.
	 */
	private static String carrierName = "";
	/**
	 * ISO country code equivalent of the carrier provider located country.
	 */
	private static String carrierCountryCode = "";
	/**
	 * Mobile Country Code (MCC + MNC).
	 */
	private static String mobileCountryCode = "";
	/**
	 * Package name of the client app.
	 */
	private static String clientPackage = "";
	/**
	 * Referral URL for the app.
	 */
	private static String referralUrl = "";
	/**
	 * Activity used to read the screen metrics.
	 */
	private Activity contextActivity;

	/**
	 * This constructor will init the ad parameters and create a task to connect
	 * with jalvatia site.
	 * 
	 * @param activity
	 *            Current activity.
	 */
	private JalvatiaConnect(Activity activity) {
		// The static activity is set only for the duration of initParams and cleared afterwards;
		// contextActivity keeps a reference for this instance.
		JalvatiaConnect.activity = activity;
		contextActivity = activity;
		// initialization
		fetcher = new UrlFetcher();
		// Initializing all the parameters
		initParams();
		// only initParams reads it; let the activity go once it is destroyed
		JalvatiaConnect.activity = null;
		// Parameters are logged and the connect thread is started only after initParams, so
		// ConnectTask sends filled values.
		PBLog.i("PBConnect", "URL parameters: " + getUrlParams());
		new Thread(new ConnectTask(this)).start();
	}

	/**
	 * This method will be called to start a PBConnect object.
	 * 
	 * @param ctx
	 *            Current context.
	 * @param appId
	 *            App ID of the app.
	 */
	public static void start2(Activity ctx, String appId) {
		// appId is set before construction so initParams logs it and the connect request includes
		// it.
		JalvatiaConnect.appId = appId;
		// create a connect instance
		new JalvatiaConnect(ctx);
	}

	/**
	 * Get app version as click tracking parameter.
	 * 
	 * @return Encoded app version string.
	 */
	public static String getEncodedAppVersion() {
		return Uri.encode(appVersion);
	}

	/**
	 * Get all app parameters for house ad template.
	 * 
	 * @return Param string containing country code and language code.
	 */
	public static String getCountryLanguageParams() {
		// Unlike getUrlParams, lad is fixed at "0" here rather than read from adFlag.
		String params = "country_code=" + Uri.encode(countryCode);
		params += "&";
		params += "language_code=" + Uri.encode(languageCode);
		params += "&";
		params += "lad=" + "0";
		return params;
	}

	/**
	 * Get all app parameters for house ad template.
	 * 
	 * @return Param string containing all app info.
	 */
	public static String getAppParams() {
		// The udid parameter here carries deviceId, not the udid field.
		String params = "app_version=" + Uri.encode(appVersion);
		params += "&";
		params += "os_version=" + Uri.encode(osVersion);
		params += "&";
		params += "device_type=" + Uri.encode(deviceType);
		params += "&";
		params += "app_id=" + Uri.encode(appId);
		params += "&";
		params += "library_version=" + Uri.encode(libraryVersion);
		params += "&";
		params += "udid=" + Uri.encode(deviceId);
		params += "&";
		params += "device_name=" + Uri.encode(deviceName);
		return params;
	}

	/**
	 * Parameters sent to the jalvatia as URL parameters.
	 * 
	 * @return Param string containing all the parameters.
	 */
	public static String getUrlParams() {
		// Country, language and lad come first, then the same seven fields as getAppParams in the
		// same order. Each value is percent-encoded by Uri.encode so separators inside it cannot
		// break the query.
		String params = "";
		params += "country_code=" + Uri.encode(countryCode);
		params += "&";
		params += "language_code=" + Uri.encode(languageCode);
		params += "&";
		params += "lad=" + Uri.encode(adFlag);
		params += "&";
		params += "app_version=" + Uri.encode(appVersion);
		params += "&";
		params += "os_version=" + Uri.encode(osVersion);
		params += "&";
		params += "device_type=" + Uri.encode(deviceType);
		params += "&";
		params += "app_id=" + Uri.encode(appId);
		params += "&";
		params += "library_version=" + Uri.encode(libraryVersion);
		params += "&";
		params += "udid=" + Uri.encode(deviceId);
		params += "&";
		params += "device_name=" + Uri.encode(deviceName);
		return params;
	}

	/**
	 * Initializing all the parameters.
	 */
	private void initParams() {

		// Requires the static activity to be set. The outer catch means any failure stops the
		// remaining steps and leaves the fields set so far in place.
		PackageManager manager = activity.getPackageManager();

		try {
			// Android id of device
			androidId = Settings.Secure.getString(activity.getContentResolver(),
					Settings.Secure.ANDROID_ID);
			// versionName
			appVersion = manager.getPackageInfo(activity.getPackageName(), 0).versionName;
			// adFlag
			adFlag = "0";
			// get the device screen's diagonal in inches
			DisplayMetrics metrics = new DisplayMetrics();
			contextActivity.getWindowManager().getDefaultDisplay()
					.getMetrics(metrics);
			int widthPixels = metrics.widthPixels;
			int heightPixels = metrics.heightPixels;
			// Pixels divided by dots per inch give inches, and the diagonal follows from
			// Pythagoras. 1080x1920 at 480 dpi gives 2.25 and 4 inches, a diagonal of about 4.59,
			// so "android"; 1280x800 at 160 dpi gives 8 and 5, about 9.43, so "android_pad".
			float widthInches = (float) widthPixels / (float) metrics.densityDpi;
			float heightInches = (float) heightPixels / (float) metrics.densityDpi;
			float screenDiagonalInches = widthInches * widthInches + heightInches
					* heightInches;
			screenDiagonalInches = (float) (Math.sqrt(screenDiagonalInches));

			if (screenDiagonalInches >= 6) {
				deviceType = "android_pad";
			} else {
				deviceType = "android";
			}
			deviceName = Build.MODEL;
			osVersion = Build.VERSION.RELEASE;
			// locale
			countryCode = Locale.getDefault().getCountry();
			// language
			languageCode = Locale.getDefault().getLanguage();
			libraryVersion = "1.9C2012101901";

			SharedPreferences prefs = activity.getSharedPreferences(
					"pbPrefrences", Context.MODE_PRIVATE);

			try {
				TelephonyManager tManager = (TelephonyManager) activity
						.getSystemService(Context.TELEPHONY_SERVICE);
				if (tManager != null) {
					try {
						deviceId = tManager.getDeviceId();
					} catch (SecurityException e) {
						// no phone-state permission: the fallbacks below make the id
						deviceId = null;
					}
					carrierName = tManager.getNetworkOperatorName();
					carrierCountryCode = tManager.getNetworkCountryIso();
					mobileCountryCode = tManager.getNetworkOperator();
				}
				// deviceId
				PBLog.i("PBConnect", "deviceID: " + deviceId);
				// check if device id is not empty or taken from emulator
				boolean useAndroidIdToCreateUDID = false;
				// The id is chosen in this order: telephony id, then hardware serial, then a
				// generated id. An id that is null, empty, fifteen zeros or "0" is rejected, and
				// an accepted one is lowercased.
				if (deviceId == null) {
					PBLog.e("PBConnect", "Device id is null.");
					useAndroidIdToCreateUDID = true;
				} else if (deviceId.length() == 0
						|| deviceId.equals("000000000000000")
						|| deviceId.equals("0")) {
					PBLog.e("PBConnect", "Device id is empty or an emulator.");
					useAndroidIdToCreateUDID = true;
				} else {
					deviceId = deviceId.toLowerCase();
				}
				// fall back to the hardware serial on 2.3 and up
				PBLog.i("PBConnect", "ANDROID SDK VERSION: " + Build.VERSION.SDK);
				// The serial is tried only on API 9 and above; on older versions a rejected
				// telephony id goes straight to the generated id. For the serial, Build.UNKNOWN is
				// rejected as well.
				if (useAndroidIdToCreateUDID
						&& Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
					PBLog.i("PBConnect", "TRYING TO GET SERIAL OF 2.3+ DEVICE...");
					deviceId = Build.SERIAL;
					PBLog.i("PBConnect", "====================");
					PBLog.i("PBConnect", "SERIAL: deviceID: [" + deviceId + "]");
					PBLog.i("PBConnect", "====================");
					if (deviceId == null) {
						PBLog.e("PBConnect", "SERIAL: Device id is null.");
						useAndroidIdToCreateUDID = true;
					} else if (deviceId.length() == 0
							|| deviceId.equals("000000000000000")
							|| deviceId.equals("0")
							|| deviceId.equals(Build.UNKNOWN)) {
						PBLog.e("PBConnect", "SERIAL: Device id is empty or an emulator.");
						useAndroidIdToCreateUDID = true;
					} else {
						deviceId = deviceId.toLowerCase();
					}
				}

				// Emulator-specific UDID generation
				if (useAndroidIdToCreateUDID) {
					// The generated id is "EMULATOR" plus 32 characters, lowercased, and stored in
					// private preferences so later runs reuse it instead of drawing a new one.
					// Each index is an integer from 0 to 99 taken modulo 30, so only the first 30
					// characters of the string can be picked.
					StringBuffer buf = new StringBuffer();
					buf.append("EMULATOR");
					String emulatorDeviceId = prefs.getString(
							"emulatorDeviceId", null);
					if (emulatorDeviceId == null || emulatorDeviceId.equals("")) {
						for (int i = 0; i < 32; i++) {
							buf.append("1234567890abcdefghijklmnopqrstuvw"
									.charAt((int) (Math.random() * 100) % 30));
						}
						deviceId = buf.toString().toLowerCase();
						SharedPreferences.Editor edit = prefs.edit();
						edit.putString("emulatorDeviceId", deviceId);
						edit.commit();
					} else {
						deviceId = emulatorDeviceId;
					}
				}

			} catch (Exception e) {
				// Any exception in the id steps leaves deviceId null but lets the density and
				// referral steps continue.
				PBLog.e("PBConnect", "Error getting deviceID. e: " + e.toString());
				deviceId = null;
			}

			// udid is copied from deviceId only while it is empty, so the first value set in the
			// process is kept across later starts.
			if (udid.length() == 0) {
				udid = deviceId;
			}

			// device density
			try {
				// Build.VERSION.SDK is a string and must be parsed. Screen details are read only
				// above API 3, and a failure leaves density and screenLayout at their previous
				// values.
				if (Integer.parseInt(Build.VERSION.SDK) > Build.VERSION_CODES.CUPCAKE) {

					ScreenInfo screenInfo = new ScreenInfo(activity);
					density = "" + screenInfo.displayMetrics.densityDpi;
					// The mask keeps only the screen-size bits of screenLayout, so the value is
					// one of the Configuration size constants.
					screenLayout = ""
							+ (screenInfo.configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK);

				}
			} catch (Exception e) {
				PBLog.e("PBConnect", "Error getting screen density/dimensions/layout: "
						+ e.toString());
			}

			// A stored referral replaces referralUrl only when it is non-empty; otherwise the
			// previous value stays.
			String refUrl = prefs.getString("InstallReferral",
					null);
			if ((refUrl != null) && (!refUrl.equals(""))) {
				referralUrl = refUrl;
			}

			// Check client's package name
			clientPackage = activity.getPackageName();

			PBLog.i("PBConnect", "Metadata successfully loaded");
			PBLog.i("PBConnect", "APP_ID = [" + appId + "]");
			PBLog.i("PBConnect", "ANDROID_ID: [" + androidId + "]");
			PBLog.i("PBConnect", "CLIENT_PACKAGE = [" + clientPackage + "]");
			PBLog.i("PBConnect", "deviceID: [" + deviceId + "]");
			PBLog.i("PBConnect", "deviceName: [" + deviceName + "]");
			PBLog.i("PBConnect", "deviceType: [" + deviceType + "]");
			PBLog.i("PBConnect", "libraryVersion: [" + libraryVersion + "]");
			PBLog.i("PBConnect", "deviceOSVersion: [" + osVersion + "]");
			PBLog.i("PBConnect", "COUNTRY_CODE: [" + countryCode + "]");
			PBLog.i("PBConnect", "LANGUAGE_CODE: [" + languageCode + "]");
			PBLog.i("PBConnect", "density: [" + density + "]");
			PBLog.i("PBConnect", "screen_layout: [" + screenLayout + "]");
			PBLog.i("PBConnect", "carrier_name: [" + carrierName + "]");
			PBLog.i("PBConnect", "carrier_country_code: [" + carrierCountryCode
					+ "]");
			PBLog.i("PBConnect", "mobile_country_code: [" + mobileCountryCode + "]");

			PBLog.i("PBConnect", "referralURL: [" + referralUrl + "]");

		} catch (Exception e) {
			PBLog.e("PBConnect", "Error initializing PB parameters.");
			PBLog.e("PBConnect", e.toString());
		}
	}

	/**
	 * Fetches the ad type switch on a background thread and keeps a number answer in AdConfig.
	 */
	public static void updateSwitching() {
		// The request runs off the calling thread. The reply is trimmed so a trailing newline
		// still parses: "1\n" sets adType to 1, which makes AdLoaderTask build a Google view when
		// no HTML ad is returned. A null reply or non-numeric text leaves adType unchanged.
		new Thread(new Runnable() {
			@Override
			public void run() {
				String result = fetcher.fetch("https://www.jalvatia.org/click/switch?" + getUrlParams());
				PBLog.i("PBConnect", "switch: " + result);
				if (result == null) {
					return;
				}
				try {
					AdConfig.adType = Integer.parseInt(result.trim());
				} catch (NumberFormatException e) {
					PBLog.e("PBConnect", "Error reading switch: " + e.toString());
				}
			}
		}).start();
	}

	/**
	 * Creates a display ad view that loads its ad at once.
	 */
	public static View createDisplayAdView(Activity act, String adUnitId, String adSize,
			String publisherId, PBDisplayAdNotifier notifier, boolean autoRefresh) {
		// The returned view starts loading its first ad during construction, before it is attached
		// to a window.
		return new DisplayAdView(act, adUnitId, adSize, publisherId, notifier, autoRefresh);
	}

	public static String getAppId() {
		return appId;
	}

	public static String getUdid() {
		return udid;
	}

	public static String getClientPackage() {
		return clientPackage;
	}
}
