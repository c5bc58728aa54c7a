/*
 * Turns a server reply into TextListener calls. A result code of "000" means plain completion. Any
 * other code, or a failed request, reports a message instead.
 */
package zty.sdk.callback;

import zty.sdk.listener.TextListener;
import zty.sdk.model.IdentifyCode;

/**
 * @ClassName: CodeResultCallback
 * @Package zty.sdk.d.
 */
public final class CodeResultCallback implements ResultCallback {
    private TextListener listener;

    public CodeResultCallback(TextListener listener) {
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
        // The match is on the exact string, so "0" or "000 " takes the message path with the
        // server's text.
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
        // A transport failure uses the same onDoneWithMessage path as a rejected code, and the
        // status code is dropped.
        listener.onDoneWithMessage(errorMsg);
    }
}
