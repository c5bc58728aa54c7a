/*
 * Passes an order reply to an IdentifyListener. A result code of "000" hands over the whole
 * IdentifyCode, and any other code or a request failure gives a message.
 */
package zty.sdk.callback;

import zty.sdk.listener.IdentifyListener;
import zty.sdk.model.IdentifyCode;

/**
 * @ClassName: OrderCallback
 * @Package zty.sdk.d.
 */
public final class OrderCallback implements ResultCallback {
    private IdentifyListener listener;

    public OrderCallback(IdentifyListener listener) {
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
        // Only the exact string "000" counts as success. On that path the listener receives the
        // full object rather than a message.
        if (resultCode.equals("000")) {
            listener.onIdentifyCode(code);
        } else {
            listener.onFailure(code.getMessage());
        }
    }

    /**
     * 服务器请求失败
     *
     * @param statusCode
     * @param errorMsg
     */
    @Override
    public final void onFailure(int statusCode, String errorMsg) {
        // The status code is dropped here.
        listener.onFailure(errorMsg);
    }
}
