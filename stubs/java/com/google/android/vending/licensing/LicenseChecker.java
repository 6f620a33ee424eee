// Stand-in for the Google Play licensing library (LVL). There is no licence server here: every
// check is refused as not licensed.
package com.google.android.vending.licensing;

import android.content.Context;

public class LicenseChecker {
	private final Context mContext;
	private final Policy mPolicy;
	private final String mPublicKey;

	public LicenseChecker(Context context, Policy policy, String encodedPublicKey) {
		mContext = context;
		mPolicy = policy;
		mPublicKey = encodedPublicKey;
	}

	public synchronized void checkAccess(LicenseCheckerCallback callback) {
		// Answers synchronously on the caller's thread, unlike the library.
		callback.dontAllow(Policy.NOT_LICENSED);
	}
}
