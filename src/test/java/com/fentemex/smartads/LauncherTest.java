/*
 * Robolectric tests of the launcher activity and of the ad rules in SmartUtils. SmartUtils keeps
 * its state in private static fields, so the test reads and resets them by reflection: adsShow
 * records when an ad last showed, and interstitialAd holds the Facebook ad. The test zeroes
 * adsShow before each showAds or detectAction call. That way the gap since the previous ad never
 * hides the rule under test.
 */
package com.fentemex.smartads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.obririx.contraevo.gp.AppTestSupport;

import com.facebook.ads.InterstitialAd;
import com.fentemex.smartads.utils.ShareUtils;
import com.fentemex.smartads.utils.SmartUtils;
import com.unity3d.ads.UnityAds;

import java.lang.reflect.Field;

import org.dalrotor.contra.contra_android;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest extends AppTestSupport {
	/**
	 * Finds a declared field, private ones included, and makes it accessible. The getters below
	 * pass null as the instance, which works because these fields are static.
	 */
	private static Field field(Class<?> type, String name) throws Exception {
		Field f = type.getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}

	/** When the last ad showed, or 0 for long ago. */
	private static long adsShow() throws Exception {
		return field(SmartUtils.class, "adsShow").getLong(null);
	}

	private static void forgetLastAd() throws Exception {
		field(SmartUtils.class, "adsShow").setLong(null, 0);
	}

	/**
	 * The tests take isAdLoaded turning false as the sign that this ad was shown, and staying true
	 * as the sign that it was left alone.
	 */
	private static InterstitialAd facebook() throws Exception {
		return (InterstitialAd) field(SmartUtils.class, "interstitialAd").get(null);
	}

	@Test
	public void launcherShowsTheTapImageAndStoresTheConfig() {
		MainActivity launcher = startLauncher();
		ViewGroup layout = (ViewGroup) ((ViewGroup) launcher.findViewById(android.R.id.content)).getChildAt(0);
		assertNotNull(((ImageView) layout.getChildAt(0)).getDrawable());
		// The config arrives asynchronously, so the test waits for the allowed flag before reading
		// the two shares the test server sends.
		await(() -> new ShareUtils(launcher).isAllowed());
		assertEquals(50, new ShareUtils(launcher).getFbAds());
		assertEquals(50, PreferenceManager.getDefaultSharedPreferences(launcher).getInt("unity_ads", -1));
	}

	@Test
	public void unreachableConfigServerStoresNotAllowed() throws Exception {
		MainActivity launcher = startLauncher();
		await(() -> new ShareUtils(launcher).isAllowed());
		// Running init again with the server down must turn the stored flag from true to false, so
		// a failed fetch overwrites the earlier answer.
		withServerUnreachable(() -> {
			SmartUtils.init(launcher);
			await(() -> !new ShareUtils(launcher).isAllowed());
		});
	}

	@Test
	public void tapOpensTheGameAndClosesTheLauncher() {
		MainActivity launcher = startLauncher();
		assertTrue(tapIntoGame(launcher).get() instanceof contra_android);
		assertTrue(launcher.isFinishing());
	}

	@Test
	public void showAdsWaitsSixSecondsAndPicksByTheFbShareWithFallback() throws Exception {
		MainActivity launcher = startLauncher();
		ShareUtils share = new ShareUtils(launcher);
		share.setFbAds(100);
		forgetLastAd();
		SmartUtils.showAds(launcher);
		assertFalse("facebook shown", facebook().isAdLoaded());
		long shown = adsShow();
		assertTrue(shown > 0);
		// Reloading gives the second call an ad to show. The ad stays loaded and adsShow keeps its
		// old value, so a call inside the gap does nothing.
		facebook().loadAd();
		SmartUtils.showAds(launcher);
		assertTrue("nothing within six seconds", facebook().isAdLoaded());
		assertEquals(shown, adsShow());

		share.setFbAds(0);
		forgetLastAd();
		SmartUtils.showAds(launcher);
		assertTrue("unity shown", facebook().isAdLoaded() && adsShow() > 0);

		// With Unity not ready and the share still 0, the loaded Facebook ad is shown in its
		// place.
		field(UnityAds.class, "mReady").setBoolean(null, false);
		forgetLastAd();
		SmartUtils.showAds(launcher);
		assertFalse("facebook stands in for unity", facebook().isAdLoaded());

		// Facebook was shown just above and not reloaded, so even with its share at 100 the call
		// falls back to Unity.
		share.setFbAds(100);
		field(UnityAds.class, "mReady").setBoolean(null, true);
		forgetLastAd();
		SmartUtils.showAds(launcher);
		assertTrue("unity stands in for facebook", adsShow() > 0);
	}

	@Test
	public void detectActionShowsAdsOnEveryFourthDeathAndEachLevelUpOrPopUp() throws Exception {
		MainActivity launcher = startLauncher();
		new ShareUtils(launcher).setFbAds(0);
		// The death count lives in SmartUtils across calls: deaths 1 to 8 show ads only at 4 and
		// 8.
		for (int death = 1; death <= 8; death++) {
			forgetLastAd();
			SmartUtils.detectAction("data/sound/SE_DEATH_MALE_BILL.ogg", launcher);
			assertEquals("death " + death, death % 4 == 0, adsShow() > 0);
		}
		for (String sound : new String[] { "data/sound/SE_MENU_UPGRADE.ogg", "data/sound/SE_MENU_POPUP.ogg" }) {
			forgetLastAd();
			SmartUtils.detectAction(sound, launcher);
			assertTrue(sound, adsShow() > 0);
		}
		forgetLastAd();
		SmartUtils.detectAction("data/sound/SE_SHOT.ogg", launcher);
		assertEquals(0, adsShow());
	}
}
