/*
 * Redeems a code through PBInstance as a form of payment. A static Handler dispatches message 1 to
 * run the redemption and message 2 to show an error dialog. The code and error text are held in
 * static fields, which are set just before each message is sent. Failures map known error codes to
 * dialog text, and every outcome is reported through onPayResult with the error code as the key.
 */
package com.dalrotor.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import cn.obririx.contraevo.gp.R;

import com.dalrotor.pay.PayResult.ePayResult;
import com.dalrotor.utility.KshLog;

import org.cocos2dx.PBInstance;
import org.cocos2dx.PBRedeemListener;

public class RedeemPayHandler extends PayHandler {
	private static RedeemPayHandler mInstance;
	/**
	 * Created when the class loads, on that thread's looper; both messages act on the latest
	 * instance, so a handler must have been constructed first.
	 */
	private static Handler mRedeemHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				mInstance.doRedeemWithCode();
				break;
			case 2:
				mInstance.doRedeemError();
				break;
			default:
				break;
			}
		}
	};

	public RedeemPayHandler(eCategory category, String name, Activity top,
			PayResult cb) {
		super(category, name, top, cb);
		mInstance = this;
	}

	public void pay(PayParameter parameter) {
		super.pay(parameter);

		String code = (String) parameter.getParameter(PayDefine.kParameterPayCode);
		redeemWithCode(code);
	}

	private static String mRedeemCodeString;

	/**
	 * Static and public, so it can run without pay; the code is only read later, when message 1 is
	 * handled.
	 */
	public static void redeemWithCode(String code) {
		mRedeemCodeString = code;
		mRedeemHandler.sendEmptyMessage(1);
	}

	private static String mRedeemErrorString;

	private static void redeemError(String msg) {
		mRedeemErrorString = msg;
		mRedeemHandler.sendEmptyMessage(2);
	}

	private void doRedeemError() {

		new AlertDialog.Builder(getActivity())
				.setTitle(getActivity().getString(R.string.redeem_error))
				.setMessage(mRedeemErrorString)
				.setNeutralButton(R.string.redeem_button_close, null)
				.show();
	}

	private void doRedeemWithCode() {
		PBInstance.redeemWithCode(mRedeemCodeString, new PBRedeemListener() {
			@Override
			public void RedeemSuccess(int errCode) {
				KshLog.DLog("redeem", "suc:" + String.valueOf(errCode));
				// The key reported is the code returned by the redemption, converted to a string.
				mInstance.onPayResult(String.valueOf(errCode), ePayResult.suc);
			}

			@Override
			public void RedeemFailed(int errCode, String errMsg) {
				KshLog.DLog("redeem", "fail:" + String.valueOf(errCode) + ":"
						+ errMsg);
				// Codes 1, 2, 3, 4 and -1 each show a dialog message; any other code shows none
				// but is still reported as fail.
				switch (errCode) {
				case 1:
					redeemError(getActivity().getString(R.string.redeem_error_code_used));
					break;
				case 2:
					redeemError(getActivity().getString(R.string.redeem_error_code_invalid));
					break;
				case 3:
					redeemError(getActivity().getString(R.string.redeem_error_code_check_failed));
					break;
				case 4:
					redeemError(getActivity().getString(R.string.redeem_error_code_data_format));
					break;
				case -1:
					redeemError(getActivity().getString(R.string.redeem_error_code_unknown));
					break;
				default:
					break;
				}
				mInstance.onPayResult(String.valueOf(errCode), ePayResult.fail);
			}
		});

		KshLog.DLog("redeem", mRedeemCodeString);
	}

}
