/*
 * Checks an identity-card verification reply. A missing or empty authentication result is turned
 * into a failure, and any other reply is handed to the CardListener.
 */
package zty.sdk.callback;

import android.app.Activity;

import zty.sdk.listener.CardListener;
import zty.sdk.model.AuthenInfo;

/**
 * @ClassName: CheckCallback
 * @Package zty.sdk.d.
 */
public final class CheckCallback implements ResultCallback {
    private CardListener listener;
    private Activity activity;

    public CheckCallback(CardListener listener, Activity activity) {
        this.listener = listener;
        this.activity = activity;
    }

    /**
     * 服务器请求成功
     *
     * @param result
     */
    @Override
    public final void onSuccess(Object result) {
        AuthenInfo authenInfo = (AuthenInfo) result;
        // A null result and an empty string are both rejected. Any non-empty value, whatever its
        // content, counts as a card result here.
        if (authenInfo.getAuthenResult() == null || authenInfo.getAuthenResult().equals("")) {
            // The failure path uses a fixed message, and status 0 is ignored by onFailure.
            onFailure(0, "实名认证失败");
        } else {
            listener.onCardInfo(authenInfo);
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
        listener.onFailure(errorMsg);
    }
}
