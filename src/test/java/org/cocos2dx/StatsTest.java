/*
 * Robolectric tests of feedback submission, of redeem codes reaching native code as pay results,
 * and of AppInfo. Feedback answers through a listener, often asynchronously, so results is a
 * synchronized list and each check waits for it to fill. Redeem outcomes are read from the lines
 * NativeShadows records.
 */
package org.cocos2dx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import cn.obririx.contraevo.gp.AppTestSupport;
import cn.obririx.contraevo.gp.R;

import com.dalrotor.pay.RedeemPayHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.cocos2dx.feedback.PBFeedback;
import org.cocos2dx.util.AppInfo;
import org.dalrotor.contra.NativeShadows;
import org.dalrotor.contra.RedeemActivity;
import org.dalrotor.contra.contra_android;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class StatsTest extends AppTestSupport {
	private final List<Integer> results = Collections.synchronizedList(new ArrayList<Integer>());
	private final PBFeedbackListener listener = new PBFeedbackListener() {
		@Override
		public void FeedbackResult(int errorcode, String errormessage) {
			results.add(errorcode);
		}
	};

	private void feedback(String msg, int expected) {
		feedback(msg, "player@example.com", expected);
	}

	/**
	 * Clears earlier answers, submits, waits for the first callback, and requires exactly one code
	 * equal to the expected one. A second callback or a different code fails the check.
	 */
	private void feedback(String msg, String contact, int expected) {
		results.clear();
		PBFeedback.submitFeedback(msg, contact, listener);
		await(() -> !results.isEmpty());
		assertEquals(msg, Collections.singletonList(expected), results);
	}

	@Test
	public void feedbackChecksLengthServerOneAtATimeAndThreeMinutes() throws Exception {
		startGame();
		feedback("short", 2);
		// A string of 251 NUL chars turned into x: too long is refused with the same code 2 as too
		// short.
		feedback(new String(new char[251]).replace('\0', 'x'), 2);

		withServerUnreachable(() -> feedback("The boss in level 3, never dies", -1));
		// -1 comes back both when the server is unreachable and when the contact is empty while
		// the server is reachable.
		feedback("The boss in level 3, never dies", "", -1);

		// While the first submission is pending, a second one is refused with 1 before
		// submitFeedback returns; the test can tell because second is checked without waiting. The
		// first then succeeds with 0, and a repeat right after a success is refused with 1 again.
		results.clear();
		List<Integer> second = new ArrayList<Integer>();
		PBFeedback.submitFeedback("The boss in level 3, never dies", "Smith, John", listener);
		PBFeedback.submitFeedback("And the music stops after a while", "player@example.com", (code, message) -> second.add(code));
		assertEquals(Collections.singletonList(1), second);
		await(() -> !results.isEmpty());
		assertEquals(Collections.singletonList(0), results);
		feedback("And the music stops after a while", 1);
	}

	@Test
	public void redeemScreenCodeReachesNativeAsSuccessKeyedByTheAnsweredNumber() {
		contra_android game = startGame();
		contra_android.showRedeem();
		Intent intent = shadowOf(game).getNextStartedActivity();
		RedeemActivity redeem = Robolectric.buildActivity(RedeemActivity.class, intent).setup().get();
		((EditText) redeem.findViewById(R.id.redeem_editText_code)).setText(" GIFT500 ");
		redeem.findViewById(R.id.redeem_button_ok).performClick();
		assertTrue(redeem.isFinishing());
		await(() -> NativeShadows.has("pay 3 500 1"));
	}

	@Test
	public void usedAndUnknownCodesShowTheirErrorAndFail() {
		contra_android game = startGame();
		RedeemPayHandler.redeemWithCode("VIP300");
		await(() -> NativeShadows.has("pay 3 300 1"));
		RedeemPayHandler.redeemWithCode("VIP300");
		await(() -> NativeShadows.has("pay 3 1 2"));
		await(() -> game.getString(R.string.redeem_error_code_used).equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
		RedeemPayHandler.redeemWithCode("NOSUCHCODE");
		await(() -> NativeShadows.has("pay 3 2 2"));
		await(() -> game.getString(R.string.redeem_error_code_invalid).equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
	}

	@Test
	public void gameScreenFillsTheAppInfo() {
		startGame();
		assertEquals("YOUR_APPARK_APP_ID", AppInfo.getAppId());
		assertEquals("gp", AppInfo.getChannel());
		assertEquals("1.0", AppInfo.getAppVersion());
	}
}
