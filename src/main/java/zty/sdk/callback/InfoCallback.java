/*
 * Forwards a parsed InfoResult to an InfoListener, or the failure reason if the request fails.
 */
package zty.sdk.callback;

import zty.sdk.listener.InfoListener;
import zty.sdk.model.InfoResult;

/**
 * @ClassName: InfoCallback
 * @Package zty.sdk.d.
 */
public final class InfoCallback implements ResultCallback {
    private InfoListener listener;

    public InfoCallback(InfoListener listener) {
        this.listener = listener;
    }

    /**
     * 服务器请求成功
     *
     * @param result
     */
    @Override
    public final void onSuccess(Object result) {
        InfoResult infoResult = (InfoResult) result;
        // A null result produces no callback at all, so the listener gets neither onInfoResult nor
        // onFailure in that case.
        if (infoResult != null) {
            listener.onInfoResult(infoResult);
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
        listener.onFailure(errorMsg);
    }
}
