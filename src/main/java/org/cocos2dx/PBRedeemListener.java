/*
 * Redeem outcome callbacks, called from PBInstance's background thread or, when redeem is
 * disabled, from the caller's.
 */
package org.cocos2dx;

public interface PBRedeemListener {
	void RedeemSuccess(int errCode);

	void RedeemFailed(int errCode, String errMsg);
}
