/*
 * Handles the login reply. A result of 1 stores the user on the shared GameSDK instance, hands it
 * to the listener and then calls showHover on GameSDK. Any other result, or a failed request, reports
 * a message through onFailure.
 */
package zty.sdk.callback;

import zty.sdk.game.GameSDK;
import zty.sdk.listener.UserListener;
import zty.sdk.model.UserInfo;

/**
 * @ClassName: LoginCallback
 * @Package zty.sdk.d.
 */
public final class LoginCallback implements ResultCallback {

    private UserListener listener;

    public LoginCallback(UserListener listener) {
        this.listener = listener;
    }

    /**
     * 服务器请求成功
     *
     * @param result
     */
    @Override
    public final void onSuccess(Object result) {
        UserInfo userInfo = (UserInfo) result;
        int resultCode = userInfo.getResult();
        // Only 1 is success. For example, a result of 0 sends the reply's message to onFailure and
        // leaves the stored userInfo unchanged.
        if (resultCode == 1) {
            GameSDK.getOkInstance().userInfo = userInfo;
            listener.onUserInfo(userInfo);
            // This call runs only after the listener has received the user info.
            GameSDK.getOkInstance().showHover();
        } else {
            listener.onFailure(userInfo.getMessage());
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
