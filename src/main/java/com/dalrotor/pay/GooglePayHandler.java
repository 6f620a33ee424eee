/*
 * Drives Google Play in-app billing through IabHelper to query, buy and consume products, and
 * reports outcomes through the PayHandler result callbacks. query and pay both check the network
 * and whether the helper already has an async operation running. They then either act at once or
 * first run startSetup and continue from its listener; mHasStartedUp records a successful setup so
 * later calls skip it. A successful query caches the Inventory in mInv, and successful repeatable
 * purchases go into the static mPayingItems map. consume looks a sku up in mInv first and in that
 * map second, and onActivityResult must be forwarded here so the helper can finish the purchase
 * flow that doPay starts.
 */
package com.dalrotor.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import cn.obririx.contraevo.gp.R;

import com.dalrotor.pay.PayResult.ePayResult;
import com.dalrotor.pay.google.IabHelper;
import com.dalrotor.pay.google.IabHelper.OnIabSetupFinishedListener;
import com.dalrotor.pay.google.IabResult;
import com.dalrotor.pay.google.Inventory;
import com.dalrotor.pay.google.Purchase;
import com.dalrotor.pay.google.SkuDetails;
import com.dalrotor.utility.KshLog;
import com.dalrotor.utility.MsgBox;
import com.dalrotor.utility.MsgBoxCallback;
import com.dalrotor.utility.NetworkUtility;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GooglePayHandler extends PayHandler implements MsgBoxCallback {
	/**
	 * Set by the constructor to the most recently built handler; the billing listeners report
	 * through it.
	 */
	private static GooglePayHandler mInstance;
	private IabHelper mHelper;
	private boolean mHasStartedUp;
	private int mRequestCode;
	private static String kLogTag = "GooglePayHandler";
	/**
	 * Static, so entries persist across handler instances; keyed by sku, holding purchases not yet
	 * consumed.
	 */
	private static Map<String, Purchase> mPayingItems = new ConcurrentHashMap<String, Purchase>();
	/**
	 * Created on the constructing thread's looper, so message boxes are always shown on that
	 * thread.
	 */
	private Handler mMsgBoxHandler = new Handler();
	private String mSku;
	private List<String> mQueryItems = null;
	/**
	 * Inventory from the last successful query; null until one succeeds, and consume fails while
	 * it is null.
	 */
	Inventory mInv = null;
	/**
	 * Supplies the key passed to IabHelper; it comes from the native library and must be loaded
	 * before the constructor runs.
	 */
	private static native String nativeGetKey();
	private static void printPayingItems(){
		KshLog.DLog(kLogTag, "printPayingItems begin");
		for(String key:mPayingItems.keySet()){
			KshLog.DLog(kLogTag, "key:" + key + "value:" + mPayingItems.get(key));
		}
		KshLog.DLog(kLogTag, "printPayingItems end");
	}
	/**
	 * needMsgBox is stored first because the base class and showMsgBox read it later in this call.
	 */
	public void query(boolean needMsgBox, Object[] items) {
		setNeedMsgBox(needMsgBox);
		if (!NetworkUtility.isNetworkAvailable()) {
			if (needMsgBox()) {
				showMsgBox(getActivity().getString(R.string.iab_msg_text_no_network),getActivity().getString(R.string.iab_ok_button_text));
			}
			// super.query is not called on this path, so no loading box opens and the pay state is
			// left as it was.
			onQueryResult(null, null, ePayResult.init_no_network);
		}
		else{
			super.query(needMsgBox, items);
			
			// A query that starts while the helper reports an async operation in progress is
			// refused with fail rather than queued.
			if (mHelper.isAsyncInProgress()) {
				KshLog.DLog(kLogTag, "query fail isAsyncInProgress");
				onQueryResult(null, null, ePayResult.fail);
			}
			else
			{
				// Each item must be a String, or the cast throws ClassCastException.
				mQueryItems = new ArrayList<String>();
				for (Object object : items) {
					KshLog.DLog(kLogTag, "query:" + (String)object);
					mQueryItems.add((String)object);
				}
				if(mHasStartedUp){
					doQuery();
				}
				else{
					// On setup failure mHasStartedUp stays false, so the next query or pay tries
					// setup again.
					mHelper.startSetup(new OnIabSetupFinishedListener() {
						public void onIabSetupFinished(IabResult result) {
							mHasStartedUp = result.isSuccess();		
							if (mHasStartedUp) {
								mInstance.doQuery();
							} else {
								KshLog.DLog(kLogTag, "init fail");
								if(needMsgBox()){
									showMsgBox(getActivity().getString(R.string.iab_init_fail),getActivity().getString(R.string.iab_ok_button_text));
								}
								mInstance.onQueryResult(null, null, ePayResult.init_fail);
							}
						}
					});
				}
			}
		}
	}
	/**
	 * Any exception thrown while starting the query is reported as init_fail with null lists.
	 */
	private void doQuery(){

		try {
			// The true flag requests SKU details for mQueryItems as well as owned purchases, which
			// the listener reads back.
			mHelper.queryInventoryAsync(true, mQueryItems, mQueryFinishedListener);
		} catch (Exception e) {
			e.printStackTrace();
			mInstance.onQueryResult(null, null, ePayResult.init_fail);	
		}
	}
	/**
	 * On success the inventory is cached for consume, and both details and purchases are passed on
	 * as their toString forms.
	 */
	IabHelper.QueryInventoryFinishedListener mQueryFinishedListener = new IabHelper.QueryInventoryFinishedListener() {
		public void onQueryInventoryFinished(IabResult result, Inventory inv) {
			if (result.isFailure()) {
				KshLog.DLog(kLogTag, "query fail");
				mInstance.onQueryResult(null, null, ePayResult.fail);
			}
			else
			{
				mInv = inv;
				
				List<SkuDetails> items = inv.getAllSkuDetails();
				List<String> itemStrings = new ArrayList<String>();
				for (SkuDetails skuDetails : items) {
					KshLog.DLog(kLogTag, skuDetails.toString());
					itemStrings.add(skuDetails.toString());
				}

				List<Purchase> purchases = inv.getAllPurchases();
				List<String> purchaseStrings = new ArrayList<String>();
				for (Purchase purchaseItem : purchases) {
					KshLog.DLog(kLogTag, purchaseItem.toString());
					purchaseStrings.add(purchaseItem.toString());
				}
								
				mInstance.onQueryResult(itemStrings, purchaseStrings, ePayResult.suc);
			}
		}
	};
	/**
	 * The helper is built here, but its setup is deferred to the first query or pay.
	 */
	public GooglePayHandler(eCategory category, String name, Activity top, PayResult cb) {
		super(category, name, top, cb);
		mInstance = this;
		// Create the helper, passing it our context and the public key to verify signatures with
		mHelper = new IabHelper(getActivity(), nativeGetKey()); 
		
	}
	/**
	 * Set by each pay; when true, a successful purchase is kept in mPayingItems so consume can
	 * find it before a new query refreshes mInv.
	 */
	private boolean mIsRepeat = true;
	/**
	 * Handler on the constructing thread; consume posts its consumeAsync call to it.
	 */
	private Handler handler = new Handler();
	
	@Override
	public void pay(PayParameter parameter) {
		super.pay(parameter);
		
		mSku = (String)parameter.getParameter(PayDefine.kParameterPayCode);
		mIsRepeat = (Boolean)parameter.getParameter(PayDefine.kParameterIsRepeat);
		
		int coinNum = (Integer)parameter.getParameter(PayDefine.kParameterCoinNum);
		int moneyFen = (Integer)parameter.getParameter(PayDefine.kParameterMoneyFen);
		// For example, 650 fen becomes 6.5 yuan.
		float moneyYuan = moneyFen/100.0f;
		String pbName = (String)parameter.getParameter(PayDefine.kParameterPayKey);
		mRequestCode = (Integer)parameter.getParameter(PayDefine.kParameterPayLoad);
		PBInstanceHelper.prepare(getName(), pbName, moneyYuan, coinNum);
		// Checks run in order: network, then helper busy, then setup.
		if (!NetworkUtility.isNetworkAvailable()) {
			if (needMsgBox()) {
				showMsgBox(getActivity().getString(R.string.iab_msg_text_no_network),getActivity().getString(R.string.iab_ok_button_text));
			}
			onPayResult(mSku, ePayResult.init_no_network);
		}
		else if(mHelper.isAsyncInProgress()){
			KshLog.DLog(kLogTag, "pay fail isAsyncInProgress");
			mInstance.onPayResult(mSku, ePayResult.fail);
		}
		else if(mHasStartedUp){
			doPay();
		}
		else
		{
		
			mHelper.startSetup(new OnIabSetupFinishedListener() {
				public void onIabSetupFinished(IabResult result) {
					mHasStartedUp = result.isSuccess();
					if (mHasStartedUp) {
						mInstance.doPay();
					} else {
						KshLog.DLog(kLogTag, "init fail");
						// Unlike query, a setup failure here shows no message box.
						mInstance.onPayResult(mSku, ePayResult.init_fail);
					}
				}
			});
		}
	}
	/**
	 * mRequestCode comes back through onActivityResult, where the helper uses it to recognise the
	 * result.
	 */
	private void doPay(){
		KshLog.DLog(kLogTag, "doPay: " + mSku);
		try {
			mHelper.launchPurchaseFlow(getActivity(), mSku, mRequestCode, mPurchaseFinishedListener);
		} catch (Exception e) {
			e.printStackTrace();
			mInstance.onPayResult(mSku, ePayResult.init_fail);
		}
	}
	/**
	 * A failed result is mapped by response code. A success whose sku differs from mSku is treated
	 * as fail. Otherwise the purchase is confirmed, optionally stored, and reported as suc.
	 */
	private IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			KshLog.DLog(kLogTag, result.getMessage());
			if (result.isFailure()) {
				KshLog.DLog(kLogTag, "pay fail:" + result.getMessage());
				switch (result.getResponse()) {
				case IabHelper.BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED:
					mInstance.onPayResult(mSku, ePayResult.owned);
					break;
				// A response code of 107 is reported as unfinished; any other failure code is
				// reported as fail.
				case 107:
					mInstance.onPayResult(mSku, ePayResult.unfinished);
					break;
				default:
					mInstance.onPayResult(mSku, ePayResult.fail);
					break;
				}
			}
			else if (!purchase.getSku().equals(mSku)) {
				KshLog.DLog(kLogTag, "pay fail sku:" + mSku + "!=" + purchase.getSku());
				mInstance.onPayResult(mSku, ePayResult.fail);
			}
			else{
				PBInstanceHelper.confirm();
				if(mIsRepeat){
					KshLog.DLog(kLogTag, "pay suc, put sku into payingItmes");
					printPayingItems();
					// A second purchase of the same sku replaces the earlier entry.
					mPayingItems.put(purchase.getSku(), purchase);
					printPayingItems();
				}
				KshLog.DLog(kLogTag, "pay suc:" + result.getMessage());
				mInstance.onPayResult(purchase.getSku(), ePayResult.suc);
			}
		}
	};
	
	/**
	 * Purchase chosen by the latest consume call; it is reset to null at the start of each call.
	 */
	private Purchase mCosumePurchase = null;
	/**
	 * The lookup checks mInv first and then mPayingItems. Because mInv is checked first, consume
	 * fails until a query has succeeded, even when the sku is in mPayingItems.
	 */
	public void consume(String sku) {
		super.consume(sku);
		
		KshLog.DLog(kLogTag, "consume:" + sku);
		mCosumePurchase = null;
		if (mInv == null) {
			mInstance.onConsumeResult(sku, ePayResult.fail);
			KshLog.DLog(kLogTag, "consume fail mInv");
		}
		else{
			mCosumePurchase = mInv.getPurchase(sku);
			if (mCosumePurchase == null) {
				printPayingItems();
				if(!mPayingItems.containsKey(sku)){
					KshLog.DLog(kLogTag, "mPayingItems does not has key:" + sku);
					mInstance.onConsumeResult(sku, ePayResult.fail);
					return;
				}
				else{
					mCosumePurchase = mPayingItems.get(sku);
				}
			}
			if (mCosumePurchase == null) {				
				mInstance.onConsumeResult(sku, ePayResult.fail);
				KshLog.DLog(kLogTag, "consume fail mCosumePurchase");
			}
			else{
				if (mHelper.isAsyncInProgress()) {
					KshLog.DLog(kLogTag, "consume failed isAsyncInProgress");
					mInstance.onConsumeResult(sku, ePayResult.fail);	
				}
				else{
					// The runnable consumes the purchase this call found, whatever a later consume
					// call finds.
					final Purchase purchase = mCosumePurchase;
					// The busy check happens before posting, so the helper could start another
					// operation before the runnable runs; the result arrives in
					// mConsumeFinishedListener.
					handler.post(new Runnable() {
						@Override
						public void run() {
							mInstance.mHelper.consumeAsync(purchase, mConsumeFinishedListener);
						}
					});
				}
			}
			
		}
	}
	
	/**
	 * On success the sku is dropped from mPayingItems; mInv is not updated, so it may still list
	 * the purchase.
	 */
	private IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			if(purchase == null){
				KshLog.DLog(kLogTag, "onConsumeFinished purchase object is null");
			}
			String sku = purchase.getSku();					
			if (result.isSuccess()) {
				mInstance.onConsumeResult(sku, ePayResult.suc);
				KshLog.DLog(kLogTag, "onConsumeFinished consume suc:" + result.getMessage());
				if(mPayingItems.containsKey(sku)){
					mPayingItems.remove(sku);
				}
			}
			else{
				mInstance.onConsumeResult(sku, ePayResult.fail);
				KshLog.DLog(kLogTag, "onConsumeFinished consume fail:" + result.getMessage());
			}
		}
	};
	
	/**
	 * After this mHelper is null, so query, pay, consume and onActivityResult must not be called
	 * again.
	 */
	public void destroy() {
		if (mHelper != null){
		mHelper.dispose();
		}
		mHelper = null;
		super.destroy();
	}
	/**
	 * The message boxes here need no follow-up when OK is clicked.
	 */
	public void onClickOkButton() {}
	/**
	 * This overrides the base version so that this handler, not null, receives the box's button
	 * callback.
	 */
	protected void showMsgBox(final String msg, final String button){
		final MsgBoxCallback cb = GooglePayHandler.this;
		mMsgBoxHandler.post(new Runnable() {
			@Override
			public void run() {
				MsgBox msgBox = new MsgBox(getActivity(), msg, button,
						cb);
				msgBox.show();
			}
		});
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		KshLog.DLog(kLogTag, "onActivityResult(" + requestCode + "," + resultCode + "," + data);
		if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
		else {
			KshLog.DLog(kLogTag, "onActivityResult handled by IABUtil.");
		}
	}
}
