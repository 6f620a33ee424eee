// Stand-in for the Google Play in-app billing client. There is no store here: it answers unpaid.
// Setup succeeds; a query answers details for each asked sku and the purchases the store holds; a
// purchase fails as cancelled by the user unless a test's own call to letNextPurchaseThrough let it
// go through; a held sku answers "item already owned"; consume drops a held purchase. Operations
// finish at once, and no store screen is started, so no activity result is claimed.
package com.dalrotor.pay.google;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class IabHelper {
	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED = 7;
	public static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;
	public static final int IABHELPER_USER_CANCELLED = -1005;

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	/** What the store holds, by sku, for every helper in this process. */
	private static final Map<String, Purchase> mOwned = new LinkedHashMap<String, Purchase>();
	private static final Set<String> mLetThrough = new HashSet<String>();
	private static int mNextOrder = 1;

	private final Context mContext;
	private final String mPublicKey;

	/**
	 * The key is stored but never read, so no purchase signature is checked; Google's IabHelper
	 * verifies purchases against it.
	 */
	public IabHelper(Context context, String base64PublicKey) {
		mContext = context;
		mPublicKey = base64PublicKey;
	}

	/** Tests only: the next purchase flow for this sku is paid. */
	public static synchronized void letNextPurchaseThrough(String sku) {
		mLetThrough.add(sku);
	}

	/**
	 * Always reports success at once. Google's helper first binds to the billing service and
	 * reports failure when billing is unavailable.
	 */
	public void startSetup(OnIabSetupFinishedListener listener) {
		listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
	}

	public boolean isAsyncInProgress() {
		return false;
	}

	public void queryInventoryAsync(boolean querySkuDetails, List<String> moreSkus,
			QueryInventoryFinishedListener listener) {
		Inventory inv = new Inventory();
		synchronized (IabHelper.class) {
			if (querySkuDetails && moreSkus != null) {
				for (String sku : moreSkus) {
					inv.addSkuDetails(new SkuDetails(sku));
				}
			}
			for (Purchase purchase : mOwned.values()) {
				inv.addPurchase(purchase);
			}
		}
		listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), inv);
	}

	/**
	 * Answers at once and ignores requestCode. Google's helper opens the store's purchase screen
	 * and reports through handleActivityResult.
	 */
	public void launchPurchaseFlow(Activity act, String sku, int requestCode,
			OnIabPurchaseFinishedListener listener) {
		IabResult result;
		Purchase purchase = null;
		synchronized (IabHelper.class) {
			if (mOwned.containsKey(sku)) {
				result = new IabResult(BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED, "Item already owned");
			} else if (mLetThrough.remove(sku)) {
				purchase = new Purchase(sku, "order." + mNextOrder++);
				mOwned.put(sku, purchase);
				result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Success");
			} else {
				result = new IabResult(IABHELPER_USER_CANCELLED, "User canceled.");
			}
		}
		listener.onIabPurchaseFinished(result, purchase);
	}

	public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
		boolean held;
		synchronized (IabHelper.class) {
			held = mOwned.remove(purchase.getSku()) != null;
		}
		listener.onConsumeFinished(purchase, held
				? new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + purchase.getSku())
				: new IabResult(BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED, "Item not owned"));
	}

	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public void dispose() {
	}
}
