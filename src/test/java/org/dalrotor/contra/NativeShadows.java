/*
 * Robolectric shadows that replace the native methods of three classes with Java bodies, each
 * adding one text line to a shared static list. Tests check for a line with has, which matches a
 * whole line exactly, such as pay 3 500 1.
 */
package org.dalrotor.contra;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/**
 * Shadows of the native methods (registered in robolectric.properties): each call the Java side makes
 * into native code is recorded as a line, as the native host would see it.
 */
public class NativeShadows {
	/**
	 * Synchronized because native callbacks may be recorded off the test thread while the tests
	 * poll the list.
	 */
	public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

	public static boolean has(String call) {
		synchronized (calls) {
			return calls.contains(call);
		}
	}

	@Implements(contra_android.class)
	public static class Game extends ShadowActivity {
		@Implementation
		protected static void onPayInited(boolean suc) {
			calls.add("inited " + suc);
		}

		@Implementation
		protected static void nativeOnQueryResult(int payType, String[] keys, int result) {
			calls.add("query " + payType + " " + Arrays.toString(keys) + " " + result);
		}

		@Implementation
		protected static void nativeOnPayResult(int payType, String key, int result, float payTime, String extra) {
			// Only a negative payTime changes the line, appending bad time so that an exact match
			// fails. The extra argument is not recorded.
			calls.add("pay " + payType + " " + key + " " + result + (payTime >= 0 ? "" : " bad time"));
		}

		@Implementation
		protected static void nativeOnConsumeResult(int payType, String key, int result) {
			calls.add("consume " + payType + " " + key + " " + result);
		}

		@Implementation
		protected static void nativeOnBackPressed() {
			calls.add("back");
		}

		@Implementation
		protected static void nativeSelectBoxOnClickPositiveButton(int id) {
			calls.add("select yes " + id);
		}

		@Implementation
		protected static void nativeSelectBoxOnClickNegativeButton(int id) {
			calls.add("select no " + id);
		}
	}

	@Implements(GrowMobileHelper.class)
	public static class Grow {
		@Implementation
		protected static void nativeOnStart() {
			calls.add("grow start");
		}
	}

	@Implements(KshLicensing.class)
	public static class Licensing {
		@Implementation
		protected static void nativeLicensingResult(int ret, int info) {
			calls.add("licensing " + ret + " " + info);
		}
	}
}
