/*
 * Robolectric tests of the game activity contra_android and of the static entry points that native
 * code calls on it. Native methods are replaced by NativeShadows, so each test checks the line it
 * records. Dialogs and URL opening go through the main looper. That is why the helpers call idle
 * before reading the latest dialog and after each click, and why some tests idle before looking at
 * started activities.
 */
package org.dalrotor.contra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Process;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ProgressBar;

import cn.obririx.contraevo.gp.AppTestSupport;
import cn.obririx.contraevo.gp.R;

import com.dalrotor.utility.SystemUtility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameScreenTest extends AppTestSupport {
	/**
	 * Runs posted work first, so a dialog built by a queued task exists before the latest one is
	 * read.
	 */
	private static AlertDialog latestDialog() {
		idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/**
	 * Idles after the click so the button's handling, such as dismissing or calling native code,
	 * has run before the caller asserts.
	 */
	private static void click(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		idle();
	}

	@Test
	public void gameScreenShowsItsViewsAndResumeHidesTheBarAfterTheGLEvent() {
		contra_android game = startGame();
		assertNotNull(game.findViewById(R.id.game_gl_surfaceview));
		assertNotNull(game.findViewById(R.id.textField));
		ProgressBar bar = (ProgressBar) game.findViewById(R.id.progressBar);
		// onResume shows the bar, and it stays visible until idling runs the queued GL event that
		// hides it.
		game.onResume();
		assertEquals(View.VISIBLE, bar.getVisibility());
		idle();
		assertEquals(View.GONE, bar.getVisibility());
		assertTrue(NativeShadows.has("grow start"));
	}

	@Test
	public void backTellsNativeThenAsksToExit() {
		contra_android game = startGame();
		game.onBackPressed();
		assertTrue(NativeShadows.has("back"));
		AlertDialog dialog = latestDialog();
		assertEquals(game.getString(R.string.exit_alert_message), shadowOf(dialog).getMessage());
		// The negative button only closes the dialog and leaves the process alive. exitGame,
		// called as native code would call it, then opens a new dialog whose positive button kills
		// the process, which ShadowProcess records.
		click(dialog, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(dialog.isShowing());
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));

		contra_android.exitGame();
		AlertDialog fromNative = latestDialog();
		assertTrue(fromNative != dialog && fromNative.isShowing());
		click(fromNative, DialogInterface.BUTTON_POSITIVE);
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void deviceInfoForNative() {
		Context app = RuntimeEnvironment.getApplication();
		TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setDeviceId("860000000000001");
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
		startGame();
		// The first argument changes the answer: 100 with type 1 gives the device id, while 1 with
		// type 1 gives the same value as type 0. With 1, type 2 gives the device id, type 3 the
		// ANDROID_ID, and an unknown type 9 the fixed no_android_udid.
		assertEquals("860000000000001", contra_android.getUdid(100, 1));
		assertEquals("020000000000", contra_android.getUdid(1, 0));
		assertEquals("020000000000", contra_android.getUdid(1, 1));
		assertEquals("860000000000001", contra_android.getUdid(1, 2));
		assertEquals("a1b2c3", contra_android.getUdid(1, 3));
		assertEquals("no_android_udid", contra_android.getUdid(1, 9));

		// The carrier comes from the subscriber id prefix: 46000, 46002 and 46007 give 1, 46001
		// gives 2, 46003 gives 4, and an unknown prefix or a null id gives 0. setupSystemInfo is
		// re-run after each change, before getCarrier is read.
		String[] imsis = { null, "46000", "46002", "46007", "46001", "46003", "31026" };
		int[] carriers = { 0, 1, 1, 1, 2, 4, 0 };
		for (int i = 0; i < imsis.length; i++) {
			shadowOf(telephony).setSubscriberId(imsis[i] == null ? null : imsis[i] + "1234567890");
			contra_android.setupSystemInfo();
			assertEquals(imsis[i], carriers[i], contra_android.getCarrier());
		}
		assertEquals("1.0", contra_android.getVersionNumber());
		assertEquals("cn.obririx.contraevo.gp", contra_android.getAppId());
		assertEquals("1.0.0", contra_android.getDevelopVersion());
	}

	@Test
	public void openUrlShowsAChooserAndMoreGamesDoesNothing() {
		contra_android game = startGame();
		contra_android.openUrl("http://www.example.com/news");
		idle();
		Intent chooser = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("http://www.example.com/news", view.getDataString());

		// moreGames starts no activity, even after idling.
		contra_android.moreGames();
		idle();
		assertNull(shadowOf(game).getNextStartedActivity());
	}

	@Test
	public void msgBoxAndSelectBoxReachNativeWithTheBoxId() {
		startGame();
		contra_android.showMsgBox("Saved", "OK");
		assertEquals("Saved", shadowOf(latestDialog()).getMessage());

		// The distinct box ids 7 and 8 show that each answer reaches native code with the id of
		// its own box.
		contra_android.showSelectBox(7, "Buy", "Buy the pack?", "Yes", "No");
		click(latestDialog(), DialogInterface.BUTTON_POSITIVE);
		contra_android.showSelectBox(8, "Buy", "Buy the pack?", "Yes", "No");
		click(latestDialog(), DialogInterface.BUTTON_NEGATIVE);
		assertTrue(NativeShadows.has("select yes 7"));
		assertTrue(NativeShadows.has("select no 8"));
	}

	@Test
	public void systemUtilityAnswersForTheInstalledPackages() {
		contra_android game = startGame();
		PackageInfo patcher = new PackageInfo();
		patcher.packageName = "com.dimonvideo.luckypatcher";
		shadowOf(game.getPackageManager()).installPackage(patcher);
		assertTrue(SystemUtility.isAppInstalled("com.dimonvideo.luckypatcher"));
		assertFalse(SystemUtility.isAppInstalled("com.lbe.security"));
		// No su binary on this device, so installed cheat tools alone are no cheat.
		assertEquals(SystemUtility.hasRootPermission() ? 4 : 0, SystemUtility.getCheatStatus());
	}

	@Test
	public void redeemScreenChecksForAnEmptyCodeAndTheLicenceIsRefused() {
		contra_android game = startGame();
		// Startup has already reported the licence check to native code with exactly this result
		// line.
		assertTrue(NativeShadows.has("licensing 1 561"));

		contra_android.showRedeem();
		idle();
		Intent intent = shadowOf(game).getNextStartedActivity();
		assertEquals(RedeemActivity.class.getName(), intent.getComponent().getClassName());
		RedeemActivity redeem = Robolectric.buildActivity(RedeemActivity.class, intent).setup().get();
		// An empty code only shows a toast and keeps the screen open; cancel closes it.
		redeem.findViewById(R.id.redeem_button_ok).performClick();
		assertEquals(redeem.getString(R.string.redeem_text_empty), ShadowToast.getTextOfLatestToast());
		assertFalse(redeem.isFinishing());
		redeem.findViewById(R.id.redeem_button_cancel).performClick();
		assertTrue(redeem.isFinishing());
	}
}
