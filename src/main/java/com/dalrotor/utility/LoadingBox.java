/*
 * Wraps a ProgressDialog that the back key cannot close, so the cancel button or dismiss() ends
 * it.
 */
package com.dalrotor.utility;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;

/**
 * A progress dialog whose cancel button calls the callback.
 */
public class LoadingBox {
	private ProgressDialog mDialog;

	public LoadingBox(Activity activity, String text, String cancel, final LoadingBoxCallback cb) {
		mDialog = new ProgressDialog(activity);
		mDialog.setMessage(text);
		mDialog.setCancelable(false);
		mDialog.setButton(DialogInterface.BUTTON_NEGATIVE, cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// cb is called without a null check, so it must be non-null.
				cb.onClickCancelButton();
			}
		});
	}

	public void show() {
		mDialog.show();
	}

	public void dismiss() {
		mDialog.dismiss();
	}
}
