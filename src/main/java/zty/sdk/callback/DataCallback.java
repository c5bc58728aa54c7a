/*
 * Passes a DataResult to a DataListener with no checks on its content. A failure forwards both the
 * status code and the reason.
 */
package zty.sdk.callback;

import zty.sdk.listener.DataListener;
import zty.sdk.model.DataResult;

/**
 * @ClassName: DataCallback
 * @Package zty.sdk.d.
 */
public final class DataCallback implements ResultCallback {

    private DataListener listener;

    public DataCallback(DataListener listener) {
        this.listener = listener;
    }

    /**
     * 服务器请求成功
     *
     * @param result
     */
    @Override
    public final void onSuccess(Object result) {
        DataResult dataResult = (DataResult) result;
        // The reply goes through as is, so a null or failed payload is left for the listener to
        // judge.
        listener.onDataResult(dataResult);
    }

    /**
     * 服务器请求失败
     *
     * @param statusCode 状态码
     * @param errorMsg   原因
     */
    @Override
    public final void onFailure(int statusCode, String errorMsg) {
        // This path keeps the status code, so the listener can tell failures apart.
        listener.onFailure(statusCode, errorMsg);
    }
}
