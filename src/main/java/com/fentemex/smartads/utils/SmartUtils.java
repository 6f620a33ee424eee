package com.fentemex.smartads.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Random;

import org.json.JSONObject;

public class SmartUtils {
    private static int numberDie = 0;
    private static boolean showed = false;
    private static final long BETWEEN_SHOW_ADS = 6000;//6 seconds
    private static long adsShow =  0;
    private static final long GAME_ENABLE = 1473938718720L;
    private static final String URL_ALLOW = "http://config-host.example/contra/index.php";
    private static boolean enable = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    @SuppressLint("StaticFieldLeak")
    private static InterstitialAd interstitialAd;
    private static InterstitialAdListener listener = new InterstitialAdListener() {
        @Override
        public void onInterstitialDisplayed(Ad ad) {
            adsShow = System.currentTimeMillis();
            showed = false;
        }

        @Override
        public void onInterstitialDismissed(Ad ad) {
            if (interstitialAd != null) {
                interstitialAd.loadAd();
            }
            adsShow = System.currentTimeMillis();
            showed = false;
        }

        @Override
        public void onError(Ad ad, AdError adError) {
            showed = false;
        }

        @Override
        public void onAdLoaded(Ad ad) {

        }

        @Override
        public void onAdClicked(Ad ad) {
            adsShow = System.currentTimeMillis();
            showed = false;
        }
    };

    private static final String UNITY_INTERSTITIAL_ADS = "YOUR_UNITY_GAME_ID";
    private static IUnityAdsListener unityAdsListener = new IUnityAdsListener() {
        @Override
        public void onUnityAdsReady(String placementId) {
        }

        @Override
        public void onUnityAdsStart(String placementId) {
            adsShow = System.currentTimeMillis();
            showed = false;
        }

        @Override
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
            adsShow = System.currentTimeMillis();
            showed = false;
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
            showed = false;
        }
    };

    public static boolean checkGameEnable(Context context) {
        return System.currentTimeMillis() > GAME_ENABLE || new ShareUtils(context).isAllowed();
    }

    public static void init(final Context activity) {
        AsyncTaskExecutor.executeConcurrently(new AsyncTask<Object, Object, Boolean>() {
            @Override
            protected Boolean doInBackground(Object... params) {
                try {
                    String output = getContent(URL_ALLOW, 15000);
                    if (output != null) {
                        JSONObject json = new JSONObject(output);
                        new ShareUtils(activity).setFbAds(json.optInt("fb"));
                        new ShareUtils(activity).setUnityAds(json.optInt("unity"));
                        return json.optInt("enable") == 1;
                    }
                    else {
                        return false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                super.onPostExecute(aBoolean);
                if (activity != null) {
                    new ShareUtils(activity).setAllowed(aBoolean);
                }
            }
        });

        UnityAds.initialize((Activity) activity, UNITY_INTERSTITIAL_ADS, unityAdsListener, false);
        UnityAds.setListener(unityAdsListener);
        UnityAds.setDebugMode(true);

        if (enable) {
            interstitialAd = new InterstitialAd(activity, "YOUR_FB_PLACEMENT_ID");
            interstitialAd.setAdListener(listener);
            interstitialAd.loadAd();
        }
    }

    public static void showAds(Context context) {
        if (!enable) {
            if (UnityAds.isReady()) {
                UnityAds.show((Activity) context);
            }
            return;
        }
        if (System.currentTimeMillis() - adsShow <= BETWEEN_SHOW_ADS) {
            return;
        }
        showed = true;
        if (new Random().nextInt(100) < new ShareUtils(context).getFbAds()) {
            if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                show(context, interstitialAd);
            } else if (UnityAds.isReady()) {
                UnityAds.show((Activity) context);
            }
        } else {
            if (UnityAds.isReady()) {
                UnityAds.show((Activity) context);
            } else if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                show(context, interstitialAd);
            }
        }
    }

    private static void show(Context context, final InterstitialAd interstitialAd) {
        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                interstitialAd.show();
            }
        });
    }

    private static final String DEATH_BY_ENEMY = "data/sound/SE_DEATH_MALE_BILL.ogg";
    private static final String LEVEL_UP = "data/sound/SE_MENU_UPGRADE.ogg";
    private static final String MENU_POPUP = "data/sound/SE_MENU_POPUP.ogg";

    public static void detectAction(String file, Context context) {
        switch (file) {
            case DEATH_BY_ENEMY:
                if (numberDie > 0 && numberDie % 3 == 0) {//@check number time die and show ads
                    showAds(context);
                    numberDie = 0;
                } else {
                    numberDie++;
                }
                break;
            case LEVEL_UP:
                showAds(context);
                break;
            case MENU_POPUP:
                showAds(context);
                break;
        }
    }

    private static String getContent(String url, int timeOut) {
        HttpURLConnection c = null;
        try {
            URL u = new URL(url);
            c = (HttpURLConnection) u.openConnection();
            c.setRequestMethod("GET");
            c.setRequestProperty("Content-length", "0");
            c.setUseCaches(false);
            c.setAllowUserInteraction(false);
            c.setConnectTimeout(timeOut);
            c.setReadTimeout(timeOut);
            c.connect();
            int status = c.getResponseCode();

            switch (status) {
                case HttpURLConnection.HTTP_OK:
                case HttpURLConnection.HTTP_CREATED:
                    BufferedReader br = new BufferedReader(new InputStreamReader(c.getInputStream()));
                    StringBuilder sb = new StringBuilder();
                    String line;
                    while ((line = br.readLine()) != null) {
                        sb.append(line + "\n");
                    }
                    br.close();
                    return sb.toString();
            }

        } catch (MalformedURLException ex) {

        } catch (IOException ex) {

        } finally {
            if (c != null) {
                try {
                    c.disconnect();
                } catch (Exception ex) {

                }
            }
        }
        return null;
    }
}
