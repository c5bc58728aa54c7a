/*
 * Reads a real-name status reply and copies its flags onto the shared GameSDK instance. It then
 * starts the activity described by the held intent with a slide animation. A reply without a
 * result, or any request failure, hands the same intent and activity to GameSDK.isRealName
 * instead, up to three times in a row; the next failure shows its reason.
 */
package zty.sdk.callback;

import android.app.Activity;
import android.content.Intent;

import zty.sdk.game.GameSDK;
import zty.sdk.utils.Util_G;

/**
 * @ClassName: AuthStartCallback
 * @Package zty.sdk.d.
 */
public final class AuthStartCallback implements ResultCallback {
    private static final int MAX_RETRIES = 3;
    private static int retries;
    private Intent intent;
    private Activity activity;

    public AuthStartCallback(Intent intent, Activity activity) {
        this.intent = intent;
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
        // A null result goes to onFailure, which asks GameSDK again.
        if (cardInfo != null && cardInfo.getResult() != null) {
            retries = 0;
            // isRealName becomes true only for the exact result beginCollectData. Every other
            // non-null result sets it false.
            if (cardInfo.getResult().equals("beginCollectData")) {
                GameSDK.getOkInstance().isRealName = true;
            } else {
                GameSDK.getOkInstance().isRealName = false;
            }
            // A value other than yes or no leaves isForceAuthen unchanged from earlier replies.
            // The same holds below for auth types other than 0 or 1.
            if (cardInfo.getForceAuthen().equals("yes")) {
                GameSDK.getOkInstance().isForceAuthen = true;
            } else if (cardInfo.getForceAuthen().equals("no")) {
                GameSDK.getOkInstance().isForceAuthen = false;
            }
            if (cardInfo.getAuthType().equals("0")) {
                GameSDK.getOkInstance().isRealAuthorization = false;
            } else if (cardInfo.getAuthType().equals("1")) {
                GameSDK.getOkInstance().isRealAuthorization = true;
                // The header message is stored only for auth type 1. For type 0, an earlier
                // authHeadMsg stays in place.
                GameSDK.getOkInstance().authHeadMsg = cardInfo.getAuthHeadMsg();
            }
            // All flags are set before the activity starts, so the started screen reads the
            // updated values.
            activity.startActivity(intent);
            activity.overridePendingTransition(android.R.anim.slide_in_left,
                    android.R.anim.slide_out_right);// 动画效果
            Util_G.debug_e("", "访问网络成功");
        } else {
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
        // Failures in a row ask again at most MAX_RETRIES times, then show the reason.
        if (++retries <= MAX_RETRIES) {
            GameSDK.getOkInstance().isRealName(intent, activity);
        } else {
            retries = 0;
            GameSDK.getOkInstance().makeToast(errorMsg);
        }
    }
}
