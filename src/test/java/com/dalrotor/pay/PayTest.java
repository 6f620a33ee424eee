/*
 * Tests the Google and redeem pay handlers as the game screen sets them up. Each test opens the
 * game fresh, takes the google handler from PayManager and checks the lines NativeShadows records;
 * in those lines the first number, 2 or 3, matches the ordinal of eGooglePay or eRedeemPay, and
 * the last number is the result.
 */
package com.dalrotor.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;

import cn.obririx.contraevo.gp.AppTestSupport;
import cn.obririx.contraevo.gp.R;

import com.dalrotor.pay.google.IabHelper;
import com.dalrotor.pay.google.IabResult;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import org.dalrotor.contra.NativeShadows;
import org.dalrotor.contra.contra_android;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PayTest extends AppTestSupport {
	/** A store whose setup answers setupResponse and whose query answers queryResponse, or never. */
	@Implements(IabHelper.class)
	public static class ShadowFailingStore {
		/**
		 * Static so a test can set answers before calling the handler; they stay set for later
		 * tests that use this shadow.
		 */
		static int setupResponse;
		static Integer queryResponse;

		@Implementation
		protected void startSetup(IabHelper.OnIabSetupFinishedListener listener) {
			listener.onIabSetupFinished(new IabResult(setupResponse, "setup"));
		}

		@Implementation
		protected void queryInventoryAsync(boolean details, List<String> skus, IabHelper.QueryInventoryFinishedListener listener) {
			// Null leaves the listener uncalled, so the query never ends and the loading box stays
			// up to be cancelled.
			if (queryResponse != null) {
				listener.onQueryInventoryFinished(new IabResult(queryResponse, "query"), null);
			}
		}
	}

	private contra_android game;
	private GooglePayHandler google;

	@Before
	public void openGame() throws Exception {
		// Empties IabHelper's static owned map through reflection so that a purchase held by an
		// earlier test can't make this one answer owned.
		Field owned = IabHelper.class.getDeclaredField("mOwned");
		owned.setAccessible(true);
		((Map<?, ?>) owned.get(null)).clear();
		game = startGame();
		google = (GooglePayHandler) PayManager.getPayHandler("google");
	}

	/**
	 * A pay for sku: 500 coins, 600 fen, key pack_ plus sku, payload 10001; repeat marks it
	 * repeatable.
	 */
	private static PayParameter item(String sku, boolean repeat) {
		PayParameter p = new PayParameter();
		p.setParameter(PayDefine.kParameterPayCode, sku);
		p.setParameter(PayDefine.kParameterIsRepeat, repeat);
		p.setParameter(PayDefine.kParameterCoinNum, 500);
		p.setParameter(PayDefine.kParameterMoneyFen, 600);
		p.setParameter(PayDefine.kParameterPayKey, "pack_" + sku);
		p.setParameter(PayDefine.kParameterPayLoad, 10001);
		return p;
	}

	private void noNetwork() {
		// getActiveNetworkInfo then answers null, which NetworkUtility reads as no network.
		shadowOf((ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	@Test
	public void payInitReachesNativeWhenTheGameScreenOpens() {
		// PayFactory.init's onInited(true) reaches native as inited true.
		assertTrue(NativeShadows.has("inited true"));
		assertTrue(PayManager.getPayHandler("redeem") instanceof RedeemPayHandler);
		assertEquals(PayFactory.ePayType.eGooglePay, PayFactory.getPayTypeFromName(google.getName()));
	}

	@Test
	public void queryInsertsPurchasesAfterTheFirstItemAndOnlyWithItems() {
		IabHelper.letNextPurchaseThrough("gem");
		google.pay(item("gem", false));
		// The held gem purchase is expected right after the first SKU's details; \d+ allows any
		// order number.
		google.query(false, new Object[] { "coin", "star" });
		assertTrue(NativeShadows.calls.toString(), NativeShadows.calls.get(NativeShadows.calls.size() - 1)
				.matches("query 2 \\[SkuDetails:coin, Purchase:gem:order\\.\\d+, SkuDetails:star\\] 1"));
		// With no items the list is empty and no purchase is added.
		google.query(false, new Object[0]);
		assertTrue(NativeShadows.has("query 2 [] 1"));
	}

	@Test
	@Config(shadows = ShadowFailingStore.class)
	public void failedSetupFailedQueryNoNetworkAndCancelGiveTheirResults() {
		// A setup answering 3 is expected to give result 5.
		ShadowFailingStore.setupResponse = 3;
		google.query(false, new Object[] { "coin" });
		assertTrue(NativeShadows.has("query 2 null 5"));

		ShadowFailingStore.setupResponse = 0;
		// Setup passes but the query answers 6, which is expected as result 2.
		ShadowFailingStore.queryResponse = 6;
		google.query(false, new Object[] { "coin" });
		assertTrue(NativeShadows.has("query 2 null 2"));

		// The query never ends; cancelling the loading box gives result 3.
		ShadowFailingStore.queryResponse = null;
		google.query(true, new Object[] { "coin" });
		idle();
		ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		loading.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertTrue(NativeShadows.has("query 2 null 3"));

		// No network gives result 4 and the no-network message box.
		noNetwork();
		google.query(true, new Object[] { "coin" });
		idle();
		assertTrue(NativeShadows.has("query 2 null 4"));
		assertEquals(game.getString(R.string.iab_msg_text_no_network), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void payFailsUnpaidSucceedsWhenLetThroughAndAnswersOwnedForAHeldSku() {
		// Without letNextPurchaseThrough the purchase fails with result 2.
		google.pay(item("sword", false));
		assertTrue(NativeShadows.has("pay 2 sword 2"));

		IabHelper.letNextPurchaseThrough("sword");
		google.pay(item("sword", false));
		assertTrue(NativeShadows.has("pay 2 sword 1"));
		// Then waits for PBInstance's logged pay report, which arrives from a background thread.
		await(() -> logged("PBInstance", "pay report result : {\"status\":\"ok\"}"));

		// The same non-repeat sku is now held, so a third pay gives result 6.
		google.pay(item("sword", false));
		assertTrue(NativeShadows.has("pay 2 sword 6"));
	}

	@Test
	public void payWithoutNetworkShowsTheMessageBox() {
		// A query runs before the network goes away; the pay that follows still gives result 4
		// with the message box.
		google.query(true, new Object[] { "coin" });
		idle();
		noNetwork();
		google.pay(item("coin", true));
		idle();
		assertTrue(NativeShadows.has("pay 2 coin 4"));
		assertEquals(game.getString(R.string.iab_msg_text_no_network), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void consumeFailsBeforeAnyQueryOrForAnUnknownSkuAndFindsARecordedRepeatablePurchase() {
		// Before any query, consume fails with result 2; after a query, an unknown sku fails the
		// same way.
		google.consume("gem");
		assertTrue(NativeShadows.has("consume 2 gem 2"));

		google.query(false, new Object[] { "gem" });
		google.consume("shield");
		assertTrue(NativeShadows.has("consume 2 shield 2"));
		IabHelper.letNextPurchaseThrough("gem");
		// A repeatable purchase of a queried sku can then be consumed, with result 1 once the
		// looper runs.
		google.pay(item("gem", true));
		google.consume("gem");
		idle();
		assertTrue(NativeShadows.has("consume 2 gem 1"));
	}

	@Test
	public void redeemThroughPayWithACode() {
		PayParameter p = new PayParameter();
		p.setParameter(PayDefine.kParameterPayCode, "WELCOME100");
		PayManager.getPayHandler("redeem").pay(p);
		// Awaited rather than asserted at once, since the result arrives later.
		await(() -> NativeShadows.has("pay 3 100 1"));
	}

	@Test
	public void activityResultsReachTheHandlersAndTheRegistryRebuilds() {
		// Every registered handler gets the result; the google one logs its arguments.
		PayManager.onActivityResult(10001, -1, null);
		assertTrue(logged("GooglePayHandler", "onActivityResult(10001,-1,null"));

		// destroy empties the registry; init rebuilds it with new handler objects, with the game
		// serving as both activity and PayResult.
		PayFactory.getInstance().destroy();
		assertNull(PayManager.getPayHandler("google"));
		PayFactory.getInstance().init(game, game);
		GooglePayHandler again = (GooglePayHandler) PayManager.getPayHandler("google");
		assertFalse(again == google);
		again.query(false, new Object[] { "coin" });
		assertTrue(NativeShadows.has("query 2 [SkuDetails:coin] 1"));
	}
}
