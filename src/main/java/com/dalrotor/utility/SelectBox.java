/*
 * Two-button dialog whose buttons both report the id given at construction, so one callback can
 * serve several boxes and tell them apart.
 */
package com.dalrotor.utility;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * A dialog with two buttons; each passes the box's id back to the callback.
 */
public class SelectBox {
	private AlertDialog.Builder mBuilder;

	/**
	 * id and cb are final so the anonymous listeners can capture them; cb must be non-null.
	 */
	public SelectBox(Activity activity, final int id, String title, String msg, String ok,
			String cancel, final SelectBoxCallback cb) {
		mBuilder = new AlertDialog.Builder(activity)
				.setTitle(title)
				.setMessage(msg)
				.setPositiveButton(ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						cb.onClickPositiveButton(id);
					}
				})
				.setNegativeButton(cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						cb.onClickNegativeButton(id);
					}
				});
	}

	public void show() {
		mBuilder.show();
	}
}
