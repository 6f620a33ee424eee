/*
 * Callback through which pay handlers report outcomes. Every result method receives the reporting
 * handler's name as strategyName.
 */
package com.dalrotor.pay;

import java.util.List;

public interface PayResult {
	public enum ePayResult {
		none,
		suc,
		fail,
		cancel,
		init_no_network,
		init_fail,
		owned,
		unfinished,
	}
	public void prePay();
	public void onInited(boolean suc);
	public void onPayResult(String strategyName, String key, ePayResult result, float timeS, String extraInfo);
	public void onQueryResult(String strategyName, List<String> strings, List<String> purchaseStrings, ePayResult result);
	public void onConsumeResult(String strategyName, String key, ePayResult result);
}
