/*
 * Ad size strings, width then height, for the display ad's size.
 */
package com.jalvatia;

public final class PBDisplayAdSize {
	public static final String PB_AD_BANNERSIZE_320X50 = "320x50";
	public static final String PB_AD_BANNERSIZE_728X90 = "728x90";
}
