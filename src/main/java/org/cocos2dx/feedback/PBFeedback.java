package org.cocos2dx.feedback;

import android.os.Build;

import org.cocos2dx.PBFeedbackListener;
import org.cocos2dx.PBInstance;
import org.cocos2dx.util.AppInfo;
import org.cocos2dx.util.MessageEncoder;

public final class PBFeedback {
    static PBFeedbackListener feedbackListener = null;
    static volatile boolean submitting = false;
    static volatile long lastSubmitTime = -1;
    
    static void notifyResult(PBFeedbackListener listener, int errorcode, String errormessage) {
	    listener.FeedbackResult(errorcode, errormessage);
	    PBInstance.LogD("PBFeedback", "PBFeedback result code : " + errorcode + " , message : " + errormessage);
    }

	/**
	 * Validates the feedback message and submits it to the server on a background thread.
	 * 
	 * @param feedbackMsg - the feedback message, 6 to 250 characters
	 * @param contact - contact information sent along with the message
	 * @param pbFeedbackListener - receives the result
	 */
	public static void submitFeedback(String feedbackMsg, String contact, PBFeedbackListener pbFeedbackListener) {
		String errorMessage;
        int errorCode = 1;
        boolean canSubmit;
        if (!submitting) {
            if (lastSubmitTime != -1) {
                long sinceLastSubmit = System.currentTimeMillis() - lastSubmitTime;
                if (sinceLastSubmit > 180000) {
                    canSubmit = true;
                } else {
                	canSubmit = false;
                }
            } else {
            	canSubmit = true;
            }
            if (!canSubmit) {
                errorMessage = "You can only submit feedback message once in every 3 minutes";
                errorCode = 1;
                canSubmit = false;
            } else if (feedbackMsg.length() < 6 || feedbackMsg.length() > 250) {
                errorMessage = "The message must between 6 and 250 characters";
                errorCode = 2;
                canSubmit = false;
            } else {
            	errorMessage = "";
            	errorCode = 0;
            	canSubmit = true;
            }
        } else {
        	errorMessage = "A feedback message is already being submitted";
        	errorCode = 1;
        	canSubmit = false;
        }
        if (errorCode != 0) {
	        PBFeedback.notifyResult(pbFeedbackListener, errorCode, errorMessage);
        }
        if (canSubmit) {
            feedbackListener = pbFeedbackListener;
            submitting = true;
            String encodedMsg = MessageEncoder.encode(feedbackMsg.getBytes());
            StringBuilder record = new StringBuilder();
            record.append(AppInfo.getAppId()).append(",").append(AppInfo.getChannel()).append(",").append(AppInfo.getDeviceId()).append(",").append(AppInfo.getAppVersion());
            record.append(",").append(String.valueOf(contact).replace(',', ' ')).append(",").append(AppInfo.getOsName()).append("-").append(AppInfo.getOsVersion());
            record.append(",").append(Build.MANUFACTURER).append("-").append(Build.MODEL).append(",").append(encodedMsg);
            record.append(",").append(AppInfo.getSdkVersion());
            new FeedbackTask(record.toString()).start();
        }
	}
}
