/*
 * Receives which SelectBox button was pressed, with the box's id.
 */
package com.dalrotor.utility;

public interface SelectBoxCallback {
	public void onClickPositiveButton(int id);
	public void onClickNegativeButton(int id);
}
