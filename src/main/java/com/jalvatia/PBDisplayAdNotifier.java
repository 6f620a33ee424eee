/*
 * Implementers get the ad's View on the first answer only; refreshes carry no arguments.
 */
package com.jalvatia;

import android.view.View;

/**
 * Hears a display ad's first load and each refresh.
 */
public interface PBDisplayAdNotifier {
	void getDisplayAdResponse(View view);

	void getDisplayAdUpdate();
}
