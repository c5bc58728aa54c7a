/*
 * Forwards a page ResultInfo to a ResultInfoListener, or the reason if the request fails.
 */
package zty.sdk.callback;

import zty.sdk.listener.ResultInfoListener;
import zty.sdk.model.ResultInfo;

/**
 * @ClassName: PageCallback
 * @Package zty.sdk.d.
 */
public final class PageCallback implements ResultCallback {
    private ResultInfoListener listener;

    public PageCallback(ResultInfoListener listener) {
        this.listener = listener;
    }

    /**
     * 服务器请求成功
     *
     * @param result
     */
    @Override
    public final void onSuccess(Object result) {
        ResultInfo resultInfo = (ResultInfo) result;
        // A null result ends with no callback, so the listener receives neither onResultInfo nor
        // onFailure.
        if (resultInfo != null) {
            listener.onResultInfo(resultInfo);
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
        // Only the reason is forwarded, and the status code is dropped.
        listener.onFailure(errorMsg);
    }
}
