/*
 * Maps a server reply onto TextListener. An IdentifyCode whose result is "000" ends in onDone, and
 * every other result or request failure ends in onDoneWithMessage.
 */
package zty.sdk.callback;

import zty.sdk.listener.TextListener;
import zty.sdk.model.IdentifyCode;

/**
 * @ClassName: SimpleResultCallback
 * @Package zty.sdk.d.
 */
public final class SimpleResultCallback implements ResultCallback {
    private TextListener listener;

    public SimpleResultCallback(TextListener listener) {
        this.listener = listener;
    }

    /**
     * 服务器请求成功
     *
     * @param result
     */
    @Override
    public final void onSuccess(Object result) {
        IdentifyCode code = (IdentifyCode) result;
        String resultCode = code.getResult();
        // Only the exact string "000" counts as success. For example, "001" forwards the reply's
        // own message.
        if (resultCode.equals("000")) {
            listener.onDone();
        } else {
            listener.onDoneWithMessage(code.getMessage());
        }
    }

    /**
     * 服务器请求失败
     *
     * @param statusCode 状态码
     * @param errorMsg   原因
     */
    @Override
    public final void onFailure(int statusCode, String errorMsg) {
        // The status code is not passed on, so the listener sees only the reason text.
        listener.onDoneWithMessage(errorMsg);
    }
}
