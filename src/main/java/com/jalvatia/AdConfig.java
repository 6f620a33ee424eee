package com.jalvatia;

/**
 * Ad settings: the ad type the switch answered, and the display ad's delays in milliseconds.
 */
final class AdConfig {
	/** 1 shows the Google ad where there is no house ad. */
	static int adType = 0;
	/** How long a loaded ad shows before it is refreshed. */
	static long viewDelay = 60000;
	/** How long to wait before loading again when nothing could be shown. */
	static long refreshDelay = 30000;
}
