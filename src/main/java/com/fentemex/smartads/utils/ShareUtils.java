/*
 * Stores and reads three ad settings in the default shared preferences; each setter writes with
 * apply(), so the disk write happens later while reads see the new value at once.
 */
package com.fentemex.smartads.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The ad config from the config server, kept in the app's shared preferences.
 */
public class ShareUtils {
    private static final String KEY_ALLOWED = "allowed";
    private static final String KEY_FB_ADS = "fb_ads";
    private static final String KEY_UNITY_ADS = "unity_ads";
    private SharedPreferences preferences;

    public ShareUtils(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public void setAllowed(boolean allowed) {
        preferences.edit().putBoolean(KEY_ALLOWED, allowed).apply();
    }

    public boolean isAllowed() {
        // False until setAllowed runs; the app-start run waits for this key to appear.
        return preferences.getBoolean(KEY_ALLOWED, false);
    }

    public void setFbAds(int share) {
        preferences.edit().putInt(KEY_FB_ADS, share).apply();
    }

    public int getFbAds() {
        // Zero until setFbAds has stored a value.
        return preferences.getInt(KEY_FB_ADS, 0);
    }

    public void setUnityAds(int share) {
        preferences.edit().putInt(KEY_UNITY_ADS, share).apply();
    }
}
