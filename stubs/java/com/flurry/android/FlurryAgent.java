// Stand-in for the Flurry analytics SDK: the one call the game activity makes; nothing is sent.
package com.flurry.android;

import android.content.Context;

public final class FlurryAgent {
	public static void onEndSession(Context context) {
	}
}
