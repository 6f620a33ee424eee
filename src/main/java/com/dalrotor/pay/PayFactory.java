/*
 * Builds the Google and redeem pay handlers and puts them in PayManager's registry, which
 * destroy() and resume() then walk. Pay names and ePayType values map both ways through kPayNames,
 * indexed by ordinal.
 */
package com.dalrotor.pay;

import android.app.Activity;

import com.dalrotor.utility.KshLog;

/**
 * Creates this channel's pay handlers and registers them with PayManager under their names.
 */
public class PayFactory {
	/**
	 * The ordinals reach native code, so the order must stay.
	 */
	public enum ePayType {
		eCMPay,
		eCTPay,
		eGooglePay,
		eRedeemPay,
	}
	private static final String kLogTag = "PayFactory";
	/**
	 * Indexed by ePayType ordinal, so its order must match the enum's; for example eGooglePay,
	 * ordinal 2, maps to google.
	 */
	private static final String[] kPayNames = { "cm", "ct", "google", "redeem" };
	private static PayFactory mInstance;

	public static PayFactory getInstance() {
		if (mInstance == null) {
			mInstance = new PayFactory();
		}
		return mInstance;
	}

	public static String getNameFromType(ePayType type) {
		return kPayNames[type.ordinal()];
	}

	/**
	 * Linear search over every type; an unknown or null name gives null, while a null type passed
	 * to getNameFromType throws NullPointerException.
	 */
	public static ePayType getPayTypeFromName(String name) {
		for (ePayType type : ePayType.values()) {
			if (getNameFromType(type).equals(name)) {
				return type;
			}
		}
		return null;
	}

	public void init(Activity top, PayResult cb) {
		KshLog.DLog(kLogTag, "init");
		PayManager.registerPayHandler(new GooglePayHandler(PayHandler.eCategory.ePrimary,
				getNameFromType(ePayType.eGooglePay), top, cb));
		PayManager.registerPayHandler(new RedeemPayHandler(PayHandler.eCategory.eOther,
				getNameFromType(ePayType.eRedeemPay), top, cb));
		// Reports success whenever both registrations return, with no other condition checked.
		cb.onInited(true);
	}

	public void destroy() {
		for (PayHandler handler : PayManager.mPayHandlers.values()) {
			handler.destroy();
		}
		PayManager.mPayHandlers.clear();
	}

	public void resume() {
		for (PayHandler handler : PayManager.mPayHandlers.values()) {
			handler.resume();
		}
	}
}
