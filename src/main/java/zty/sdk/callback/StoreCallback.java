/*
 * Delivers a store reply to a StoreListener. A result of "success" passes the StoreInfo through,
 * and anything else, or a failed request, reports a message.
 */
package zty.sdk.callback;

import zty.sdk.listener.StoreListener;
import zty.sdk.model.StoreInfo;

/**
 * @ClassName: StoreCallback
 * @Package zty.sdk.d.
 */
public final class StoreCallback implements ResultCallback {

    private StoreListener listener;

    public StoreCallback(StoreListener listener) {
        this.listener = listener;
    }

    /**
     * 服务器请求成功
     *
     * @param result
     */
    @Override
    public final void onSuccess(Object result) {
        StoreInfo storeInfo = (StoreInfo) result;
        // The comparison is case-sensitive, so "Success" takes the failure path with the reply's
        // message.
        if (storeInfo.getResult().equals("success")) {
            listener.onStoreSuccess(storeInfo);

        } else {
            listener.onFailure(storeInfo.getMessage());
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
        // Only the reason text reaches the listener.
        listener.onFailure(errorMsg);
    }
}
