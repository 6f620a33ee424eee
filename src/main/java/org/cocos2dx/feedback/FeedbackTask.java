package org.cocos2dx.feedback;

import org.cocos2dx.PBInstance;
import org.cocos2dx.util.HttpHelper;
import org.json.JSONObject;

final class FeedbackTask extends Thread {
    private final String postParams;

    FeedbackTask(String postParams) {
        this.postParams = postParams;
    }

    @Override
    public final void run() {
        try {
            String url = "https://stats-service.example/?s1/feedback";
            if (PBInstance.getTestUrlEnabled()) {
                url = "http://203.0.113.10/appark/www/?s1/feedback/";
            }
            String responseJsonData = HttpHelper.post(url, this.postParams);
            PBInstance.LogD("PBFeedback", "feedback url : " + url);
            PBInstance.LogD("PBFeedback", "feedback params : " + this.postParams);
            PBInstance.LogD("PBFeedback", "feedback result : " + responseJsonData);
            if (new JSONObject(responseJsonData).getString("status").equals("ok")) {
                PBFeedback.notifyResult(PBFeedback.feedbackListener, 0, "Feedback successful");
                PBFeedback.lastSubmitTime = System.currentTimeMillis();
            } else {
                PBFeedback.notifyResult(PBFeedback.feedbackListener, -1, "Feedback refused by service");
            }
        } catch (Exception e) {
            e.printStackTrace();
            PBFeedback.notifyResult(PBFeedback.feedbackListener, -1, "Feedback failed when connecting service");
        }
        PBFeedback.submitting = false;
    }
}
