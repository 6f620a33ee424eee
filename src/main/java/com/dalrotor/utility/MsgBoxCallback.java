/*
 * Called when the user presses a MsgBox's only button.
 */
package com.dalrotor.utility;

public interface MsgBoxCallback {
	public void onClickOkButton();
}
