/*
 * Base class for payment channels. It holds the activity, name, category and PayResult callback,
 * and tracks a coarse busy state. Subclasses call the super versions of query, pay and consume
 * first, then report through onPayResult, onQueryResult or onConsumeResult, which forward to the
 * callback tagged with getName(). During a query with message boxes enabled, a loading box is
 * posted, and onQueryResult dismisses it.
 */
package com.dalrotor.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import cn.obririx.contraevo.gp.R;

import com.dalrotor.pay.PayResult.ePayResult;
import com.dalrotor.utility.LoadingBox;
import com.dalrotor.utility.LoadingBoxCallback;
import com.dalrotor.utility.MsgBox;

import java.util.Date;
import java.util.List;

public class PayHandler implements LoadingBoxCallback {
	enum eCategory {
		ePrimary,
		eSecondary,
		eOther,
	}
	/**
	 * eNone means idle, as isBusy checks. Only onPayResult returns the state to eNone.
	 */
	enum ePayState {
		eNone,
		ePaying,//支付中
		eQuerying,//查询
		eConsuming,
	};
	private eCategory mCategory;
	private String mName;
	private Activity mTop;
	private boolean mNeedMsgBox = false;
	private LoadingBox mLoadingBox;
	protected PayResult mCb;
	private boolean activityIsShowed = false;
	
	private Handler mLoadingHandler = new Handler();
	private Handler mMsgBoxHandler = new Handler();
	private ePayState mPayState = ePayState.eNone;
	private long mPayStartTimeMS = 0;
	
	public PayHandler(eCategory category, String name, Activity top, PayResult cb) {
		mCategory = category;
		mName = name;
		mTop = top;
		mCb = cb;
		mPayState = ePayState.eNone;
	}

	public final eCategory getCategory() {
		return mCategory;
	}
	protected final Activity getActivity() {
		return mTop;
	}
	protected final boolean needMsgBox() {
		return mNeedMsgBox;
	}
	protected final void setNeedMsgBox(boolean needMsgBox) {
		mNeedMsgBox = needMsgBox;
	}
	protected boolean isBusy(){
		return mPayState != ePayState.eNone;
	}
	protected void resetPayStartTime(){
		mPayStartTimeMS = getCurTimeMS();
	}
	private long getCurTimeMS(){
		Date date = new Date();
		return date.getTime();
	}
	public final String getName() {
		return mName;
	}

	/**
	 * The querying state is set only when the loading box is shown.
	 */
	public void query(boolean needMsgBox, Object[] items){
		mNeedMsgBox = needMsgBox;
		if (mNeedMsgBox) {
			final LoadingBoxCallback cb = PayHandler.this;
			mLoadingHandler.post(new Runnable() {
				@Override
				public void run() {
					mLoadingBox = new LoadingBox(
						mTop,
						mTop.getString(R.string.iab_loading_text_query),
						mTop.getString(R.string.iab_cancel_button_text),
						cb);
					mLoadingBox.show();
				}
			});
			mPayState = ePayState.eQuerying;
		}
	}
	/**
	 * The start time recorded here is used by onPayResult to compute the elapsed seconds.
	 */
	public void pay(PayParameter parameter) {
		resetPayStartTime();
		mCb.prePay();
		mPayState = ePayState.ePaying;
	}	
	public void consume(String sku)
	{
		mPayState = ePayState.eConsuming;
	}
	public void specialInit() {}
	public boolean getActivateFlag(PayParameter parameter) { return false;}
	public void showMoreGame() {};
	public void exitGame() {};
	public void destroy() {};
	public void pause() {};
	public void resume() {};
	public boolean isSoundEnabled() {return true;}
	public boolean getActivityIsShowed() {
		return activityIsShowed;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		activityIsShowed = false;
	}
	/**
	 * Called from the loading box's cancel button; it reports cancel with null lists.
	 */
	public void onClickCancelButton() {
		mCb.onQueryResult(getName(), null, null, ePayResult.cancel);
	}
	protected final void onInited(boolean suc){
		mCb.onInited(suc);
	}
	protected final void onPayResult(String key, ePayResult result){
		onPayResult(key, result, "none");
	}
	/**
	 * For example, a result 2500 ms after pay reports 2.5 seconds, and the state returns to idle.
	 */
	protected final void onPayResult(String key, ePayResult result, String extraInfo){
		long deltaTimeMS = getCurTimeMS() - mPayStartTimeMS;
		float deltaTimeS = deltaTimeMS/1000.0f;
		mCb.onPayResult(getName(), key, result, deltaTimeS, extraInfo);
		mPayState = ePayState.eNone;
	}
	protected final void onQueryResult(List<String> items, List<String> purchaseItems, ePayResult result) {
		if (mNeedMsgBox) {
			// The dismiss is posted to the same handler as the show, so it runs after a
			// still-pending show.
			mLoadingHandler.post(new Runnable() {
				public void run() {
					if(mLoadingBox != null) {
						mLoadingBox.dismiss();
					}
				};
			});
		}
		mCb.onQueryResult(getName(), items, purchaseItems, result);
	}
	protected final void onConsumeResult(String key, ePayResult result) {
		mCb.onConsumeResult(getName(), key, result);
	}
	/**
	 * No callback is passed, so button clicks report nothing back.
	 */
	protected void showMsgBox(final String msg, final String button){
		mMsgBoxHandler.post(new Runnable() {
			@Override
			public void run() {
				MsgBox msgBox = new MsgBox(getActivity(), msg, button,
						null);
				msgBox.show();
			}
		});
	}

}
