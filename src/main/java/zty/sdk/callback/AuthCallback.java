/*
 * Applies a real-name authentication reply to flags on the shared GameSDK instance, then confirms
 * through the listener. A null reply or a failed request ends in the listener's onCancel.
 */
package zty.sdk.callback;

import android.app.Activity;

import zty.sdk.game.GameSDK;
import zty.sdk.listener.ConfirmListener;
import zty.sdk.utils.Util_G;

/**
 * @ClassName: AuthCallback
 * @Package zty.sdk.d.
 * 实名认证
 */
public final class AuthCallback implements ResultCallback {
    private ConfirmListener listener;
    private Activity activity;

    public AuthCallback(Activity activity, ConfirmListener listener) {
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
        CardInfo cardInfo = (CardInfo) result;

        // A null reply skips every flag update and reaches onCancel by way of onFailure.
        if (cardInfo != null) {
            System.out.println(GameSDK.getOkInstance().isForceAuthen);
            if (cardInfo.getResult().equals("beginCollectData")) {
                GameSDK.getOkInstance().isRealName = true;
            } else {
                // A result of -1 still counts as real-name when force authentication is yes. For
                // example, -1 with forceAuthen no sets isRealName false.
                if (cardInfo.getResult().equals("-1")
                        && cardInfo.getForceAuthen().equals("yes")) {
                    GameSDK.getOkInstance().isRealName = true;
                } else {
                    GameSDK.getOkInstance().isRealName = false;
                }
            }
            // A value other than yes or no leaves the earlier isForceAuthen in place.
            if (cardInfo.getForceAuthen().equals("yes")) {
                GameSDK.getOkInstance().isForceAuthen = true;
            } else if (cardInfo.getForceAuthen().equals("no")) {
                GameSDK.getOkInstance().isForceAuthen = false;
            }
            if (cardInfo.getAuthType().equals("0")) {
                GameSDK.getOkInstance().isRealAuthorization = false;
            } else if (cardInfo.getAuthType().equals("1")) {
                GameSDK.getOkInstance().isRealAuthorization = true;
                // The header message is kept only for auth type 1. Type 0 turns authorization off
                // without clearing an earlier message.
                GameSDK.getOkInstance().authHeadMsg = cardInfo.getAuthHeadMsg();
            }
            // onSuccess is reached whatever values the flags take. It runs only after all of them
            // are written, so listeners read the new state.
            listener.onSuccess();
        } else {
            Util_G.debug("实名认证失败");
            onFailure(0, "实名认证失败");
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
        // The status and message are discarded, so a network failure and an empty reply look the
        // same to the listener.
        listener.onCancel();
    }
}
