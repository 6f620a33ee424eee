/*
 * Maps each handler name to one PayHandler; registering a name again replaces the earlier handler,
 * and every handler sees every activity result.
 */
package com.dalrotor.pay;

import android.content.Intent;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The registry of pay handlers by name.
 */
public class PayManager {
	/**
	 * Package-private so PayFactory can walk and clear it directly.
	 */
	static Map<String, PayHandler> mPayHandlers = new ConcurrentHashMap<String, PayHandler>();

	static void registerPayHandler(PayHandler handler) {
		mPayHandlers.put(handler.getName(), handler);
	}

	public static PayHandler getPayHandler(String name) {
		return mPayHandlers.get(name);
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		for (PayHandler handler : mPayHandlers.values()) {
			handler.onActivityResult(requestCode, resultCode, data);
		}
	}
}
