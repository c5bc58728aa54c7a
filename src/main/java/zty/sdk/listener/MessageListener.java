package zty.sdk.listener;

import zty.sdk.model.FeedbackMessage;

public interface MessageListener {

    void onMessage(FeedbackMessage feedbackMessage);

    void onFailure(String error);
}
