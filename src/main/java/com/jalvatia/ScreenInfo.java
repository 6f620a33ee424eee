/*
 * Reads the activity's display metrics and configuration once, at construction, into final fields
 * for later use.
 */
package com.jalvatia;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/**
 * The screen's metrics and configuration.
 */
final class ScreenInfo {
	final DisplayMetrics displayMetrics;
	final Configuration configuration;

	ScreenInfo(Activity activity) {
		displayMetrics = activity.getResources().getDisplayMetrics();
		configuration = activity.getResources().getConfiguration();
	}
}
