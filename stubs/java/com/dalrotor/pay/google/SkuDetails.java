// Stand-in for the Google Play in-app billing client: the store's details of one sku.
package com.dalrotor.pay.google;

public class SkuDetails {
	private final String mSku;

	/**
	 * Google's SkuDetails parses JSON instead.
	 */
	SkuDetails(String sku) {
		mSku = sku;
	}

	String getSku() {
		return mSku;
	}

	@Override
	public String toString() {
		return "SkuDetails:" + mSku;
	}
}
