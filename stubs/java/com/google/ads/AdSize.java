// Stand-in for the legacy Google AdMob SDK: banner sizes.
package com.google.ads;

/**
 * Fewer sizes than the SDK, and no getters.
 */
public final class AdSize {
	public static final AdSize BANNER = new AdSize(320, 50);
	public static final AdSize IAB_LEADERBOARD = new AdSize(728, 90);

	private final int mWidth;
	private final int mHeight;

	private AdSize(int width, int height) {
		mWidth = width;
		mHeight = height;
	}
}
