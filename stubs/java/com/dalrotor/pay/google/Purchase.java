// Stand-in for the Google Play in-app billing client: a purchase the store holds.
package com.dalrotor.pay.google;

public class Purchase {
	private final String mSku;
	private final String mOrderId;

	/**
	 * Takes the sku directly; Google's Purchase parses purchase JSON.
	 */
	Purchase(String sku, String orderId) {
		mSku = sku;
		mOrderId = orderId;
	}

	public String getSku() {
		return mSku;
	}

	@Override
	public String toString() {
		return "Purchase:" + mSku + ":" + mOrderId;
	}
}
