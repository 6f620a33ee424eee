/*
 * Callback for the cancel button of a LoadingBox dialog.
 */
package com.dalrotor.utility;

public interface LoadingBoxCallback {
	public void onClickCancelButton();
}
