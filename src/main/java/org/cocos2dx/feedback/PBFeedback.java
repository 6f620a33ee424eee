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
		String m;
        int e = 1;
        boolean f;
        if (!submitting) {
            if (lastSubmitTime != -1) {
                long s = System.currentTimeMillis() - lastSubmitTime;
                if (s > 180000) {
                    f = true;
                } else {
                	f = false;
                }
            } else {
            	f = true;
            }
            if (!f) {
                m = "You can only submit feedback message once in every 3 minutes";
                e = 1;
                f = false;
            } else if (feedbackMsg.length() < 6 || feedbackMsg.length() > 250) {
                m = "The message must between 6 and 250 characters";
                e = 2;
                f = false;
            } else {
            	m = "";
            	e = 0;
            	f = true;
            }
        } else {
        	m = "A feedback message is already being submitted";
        	e = 1;
        	f = false;
        }
        if (e != 0) {
	        PBFeedback.notifyResult(pbFeedbackListener, e, m);
        }
        if (f) {
            feedbackListener = pbFeedbackListener;
            submitting = true;
            String u = MessageEncoder.encode(feedbackMsg.getBytes());
            StringBuilder s = new StringBuilder();
            s.append(AppInfo.getAppId()).append(",").append(AppInfo.getChannel()).append(",").append(AppInfo.getDeviceId()).append(",").append(AppInfo.getAppVersion());
            s.append(",").append(String.valueOf(contact).replace(',', ' ')).append(",").append(AppInfo.getOsName()).append("-").append(AppInfo.getOsVersion());
            s.append(",").append(Build.MANUFACTURER).append("-").append(Build.MODEL).append(",").append(u);
            s.append(",").append(AppInfo.getSdkVersion());
            new FeedbackTask(s.toString()).start();
        }
	}
}
