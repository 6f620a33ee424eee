/*
 * Builds an alert once and shows it on demand; each show() creates a fresh dialog from the same
 * builder.
 */
package com.dalrotor.utility;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * A dialog with a message and one button; the button calls the callback when one was given.
 */
public class MsgBox {
	private AlertDialog.Builder mBuilder;

	public MsgBox(Activity activity, String msg, String button, final MsgBoxCallback cb) {
		mBuilder = new AlertDialog.Builder(activity)
				.setMessage(msg)
				.setPositiveButton(button, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (cb != null) {
							cb.onClickOkButton();
						}
					}
				});
	}

	public void show() {
		// The builder keeps its default cancelable setting, so the back key can close the dialog
		// without calling cb.
		mBuilder.show();
	}
}
