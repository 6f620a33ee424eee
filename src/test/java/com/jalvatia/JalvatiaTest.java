/*
 * Robolectric tests of JalvatiaConnect against the test server that AppTestSupport provides. They
 * cover the connection made when the game starts, the parameters it sends, the ad switch fetched
 * on resume, and the display ad views with their refresh. The notifier only counts its two
 * callbacks, and the tests poll those counters with await.
 */
package com.jalvatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import cn.obririx.contraevo.gp.AppTestSupport;

import com.google.ads.AdView;

import java.util.concurrent.atomic.AtomicInteger;

import org.dalrotor.contra.contra_android;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JalvatiaTest extends AppTestSupport {
	/**
	 * Atomic because the callbacks may arrive off the test thread while await reads the counts.
	 */
	private final AtomicInteger responses = new AtomicInteger();
	private final AtomicInteger updates = new AtomicInteger();
	private final PBDisplayAdNotifier notifier = new PBDisplayAdNotifier() {
		@Override
		public void getDisplayAdResponse(View view) {
			responses.incrementAndGet();
		}

		@Override
		public void getDisplayAdUpdate() {
			updates.incrementAndGet();
		}
	};

	@Test
	public void gameStartConnectsWithTheDeviceParameters() {
		startGame();
		await(() -> logged("PBConnect", "Successfully connected to jalvatia site."));
		assertTrue(JalvatiaConnect.getUrlParams().contains("app_id=YOUR_PBCONNECT_APP_ID&"));
	}

	@Test
	public void withoutThePhonePermissionTheUdidIsGenerated() {
		// Without the phone-state permission no device id can be read, so the udid sent must be
		// the generated value starting with emulator.
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setReadPhoneStatePermission(false);
		startGame();
		assertTrue(JalvatiaConnect.getUrlParams(), JalvatiaConnect.getUrlParams().contains("udid=emulator"));
	}

	@Test
	public void resumeFetchesTheSwitch() {
		// Starting from 0 makes the await prove that resuming the game fetched the server's value
		// 1.
		AdConfig.adType = 0;
		startGame();
		await(() -> AdConfig.adType == 1);
	}

	@Test
	public void displayAdShowsTheHouseAdOrTheGoogleViewAndRefreshes() {
		contra_android game = startGame();
		ViewGroup house = (ViewGroup) JalvatiaConnect.createDisplayAdView(game, "unit1",
				PBDisplayAdSize.PB_AD_BANNERSIZE_320X50, "pub1", notifier, false);
		await(() -> responses.get() == 1);
		WebView web = (WebView) house.getChildAt(0);
		assertEquals(server.settings.getProperty("house_ad"), shadowOf(web).getLastLoadDataWithBaseURL().data);

		// Emptying house_ad with adType 1 makes the view hold Google's AdView instead. The finally
		// block restores the HTML for later steps and tests.
		String html = server.settings.getProperty("house_ad");
		server.settings.setProperty("house_ad", "");
		try {
			AdConfig.adType = 1;
			ViewGroup google = (ViewGroup) JalvatiaConnect.createDisplayAdView(game, "unit2",
					PBDisplayAdSize.PB_AD_BANNERSIZE_728X90, "pub1", notifier, false);
			await(() -> responses.get() == 2);
			assertTrue(google.getChildAt(0) instanceof AdView);
		} finally {
			server.settings.setProperty("house_ad", html);
		}

		// Cutting viewDelay from 60000 to 10 lets the refresh requested by the last argument fire
		// within the await. The value is restored afterwards because AdConfig is static and shared
		// with other tests.
		AdConfig.viewDelay = 10;
		try {
			JalvatiaConnect.createDisplayAdView(game, "unit3", PBDisplayAdSize.PB_AD_BANNERSIZE_320X50, "pub1", notifier, true);
			await(() -> updates.get() >= 1);
		} finally {
			AdConfig.viewDelay = 60000;
		}
	}
}
