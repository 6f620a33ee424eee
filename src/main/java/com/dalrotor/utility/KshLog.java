/*
 * Writes debug lines to the Android log while the static level allows it.
 */
package com.dalrotor.utility;

import android.util.Log;

public class KshLog {
	public enum eLogLevel {
		debug,
		info,
		warn,
		error,
	}

	private static eLogLevel mLogLevel = eLogLevel.debug;

	public static void setLogLevel(eLogLevel level) {
		mLogLevel = level;
	}

	public static void DLog(String tag, String msg) {
		// Only debug, the lowest level, passes; after setLogLevel(info) nothing logs.
		if (mLogLevel.compareTo(eLogLevel.debug) <= 0) {
			Log.d(tag, String.valueOf(msg));
		}
	}
}
