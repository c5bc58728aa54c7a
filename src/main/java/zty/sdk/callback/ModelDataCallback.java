/*
 * Forwards a parsed PayFloat to a SignResultHandler unchanged, and passes failures to its
 * showError.
 */
package zty.sdk.callback;

import zty.sdk.listener.SignResultHandler;
import zty.sdk.model.PayFloat;

/**
 * @ClassName: ModelDataCallback
 * @Package zty.sdk.d.
 * 只是传递返回数据，不做数据处理
 */
public final class ModelDataCallback implements ResultCallback {
    private SignResultHandler listener;

    public ModelDataCallback(SignResultHandler listener) {
        this.listener = listener;
    }

    /**
     * 服务器请求成功
     *
     * @param result
     */
    @Override
    public final void onSuccess(Object result) {
        PayFloat payFloat = (PayFloat) result;
        // No result check is made here, so any interpretation of the PayFloat is left to the
        // handler.
        listener.onSignResult(payFloat);

    }

    /**
     * 服务器请求失败
     *
     * @param statusCode 状态码
     * @param errorMsg   原因
     */
    @Override
    public final void onFailure(int statusCode, String errorMsg) {
        // Both the status code and the reason reach the handler.
        listener.showError(statusCode, errorMsg);
    }
}
