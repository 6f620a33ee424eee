/*
 * Thin Android log wrappers; a null message logs as the text null.
 */
package com.jalvatia;

import android.util.Log;

final class PBLog {
	static void i(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}
}
