/*
 * init() starts an asynchronous check with LicenseChecker under StrictPolicy; the checker later
 * calls one of the three callbacks, and each forwards a result code and a detail number.
 */
package org.dalrotor.contra;

import android.app.Activity;

import com.dalrotor.utility.KshLog;
import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.LicenseCheckerCallback;
import com.google.android.vending.licensing.StrictPolicy;

/**
 * Runs the Google Play licence check. The answer goes to contra_android.licensingResult, which hands
 * it to native code on the GL thread through doLicensingResult.
 */
public class KshLicensing implements LicenseCheckerCallback {
	/**
	 * Result codes that native code receives as ret: 0 allow, 1 don't allow, 2 error.
	 */
	public static final int kLicensingAllow = 0;
	public static final int kLicensingDontAllow = 1;
	public static final int kLicensingError = 2;
	private static final String kLogTag = "KshLicensing";
	private static final String kPublicKey = "YOUR_LICENSING_PUBLIC_KEY";
	private static KshLicensing mInstance;
	private LicenseChecker mChecker;

	public static KshLicensing getInstance() {
		if (mInstance == null) {
			mInstance = new KshLicensing();
		}
		return mInstance;
	}

	public void init(Activity activity) {
		// Each init() builds a new checker and starts a new check.
		mChecker = new LicenseChecker(activity, new StrictPolicy(), kPublicKey);
		mChecker.checkAccess(this);
	}

	@Override
	public void allow(int reason) {
		contra_android.licensingResult(kLicensingAllow, reason);
	}

	@Override
	public void dontAllow(int reason) {
		// Example: dontAllow(r) sends ret 1 with info r, and doLicensingResult later logs
		// "result:1 info:r" before calling native.
		contra_android.licensingResult(kLicensingDontAllow, reason);
	}

	@Override
	public void applicationError(int errorCode) {
		// Here info carries the error code rather than a reason.
		contra_android.licensingResult(kLicensingError, errorCode);
	}

	public static void doLicensingResult(int ret, int info) {
		KshLog.DLog(kLogTag, "result:" + ret + " info:" + info);
		nativeLicensingResult(ret, info);
	}

	private native static void nativeLicensingResult(int ret, int info);
}
