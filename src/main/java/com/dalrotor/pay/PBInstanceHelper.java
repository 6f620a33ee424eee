/*
 * Holds one pending pay in static fields until confirm() reports it to PBInstance.pay; prepare()
 * must come first, and a second prepare() before confirm() replaces the first.
 */
package com.dalrotor.pay;

import org.cocos2dx.PBInstance;

/**
 * Keeps the pay being made until it is confirmed, then hands it to the stats SDK's pay report.
 */
public class PBInstanceHelper {
	private static String mHandlerName;
	private static String mPbName;
	private static float mYuan;
	private static int mCoins;

	public static void prepare(String handlerName, String pbName, float yuan, int coins) {
		mHandlerName = handlerName;
		mPbName = pbName;
		mYuan = yuan;
		mCoins = coins;
	}

	public static void confirm() {
		PBInstance.pay(mHandlerName, mPbName, mYuan, mCoins);
	}
}
