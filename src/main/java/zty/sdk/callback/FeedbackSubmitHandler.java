/*
 * Reacts to the result of submitting a feedback question. A null entity on success and any failure
 * show the same toast through GameSDK; a non-null entity produces no visible effect.
 */
package zty.sdk.callback;

import zty.sdk.game.GameSDK;
import zty.sdk.listener.EmptyListener;
import zty.sdk.model.QuestionInfo;

/**
 * <code>ResultCallback</code>的实现类，处理提交反馈信息的结果。
 */
public final class FeedbackSubmitHandler implements
        ResultCallback<QuestionInfo> {
    public EmptyListener listener;

    /**
     * 初始化。
     * 
     * @param listener  监听器
     */
    public FeedbackSubmitHandler(EmptyListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onSuccess(QuestionInfo entity) {
        if (entity == null) {
            GameSDK.getOkInstance().makeToast("提交问题失败");
        }
    }

    @Override
    public final void onFailure(int errCode, String errInfo) {
        GameSDK.getOkInstance().makeToast("提交问题失败");
    }
}
