/*
 * Callback with an error code and message for a feedback result.
 */
package org.cocos2dx;

public interface PBFeedbackListener {
	void FeedbackResult(int errorcode, String errormessage);
}
