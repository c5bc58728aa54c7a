/*
 * Forwards the outcome of an activation request to an ActivateListener. On failure the listener is
 * notified first. Then, for any error code other than Constants.ERROR_CODE_NET, activation is
 * started again through the shared GameSDK instance.
 */
package zty.sdk.callback;

import zty.sdk.game.Constants;
import zty.sdk.game.GameSDK;
import zty.sdk.listener.ActivateListener;
import zty.sdk.model.ActivateResult;

/**
 * <code>ResultCallback</code>的实现类，处理激活游戏的结果。
 */
public final class ActivationHandler implements ResultCallback<ActivateResult> {
    private ActivateListener listener;

    /**
     * 初始化。
     * 
     * @param listener  激活监听器
     */
    public ActivationHandler(ActivateListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public final void onSuccess(ActivateResult result) {
        listener.onActivateSuccess(result);
    }

    @Override
    public final void onFailure(int errCode, String errInfo) {
        listener.onFailure(errCode, errInfo);
        // 若不是网络错误，则尝试重新激活
        if (errCode != Constants.ERROR_CODE_NET) {
            GameSDK.getOkInstance().activate();
        }
    }
}
