/*
 * Handles a user-info reply. A result of 1 stores the user on the shared GameSDK instance and
 * passes it to the listener. Other results, and request failures, report a message.
 */
package zty.sdk.callback;

import zty.sdk.game.GameSDK;
import zty.sdk.listener.UserCallback;
import zty.sdk.model.UserInfo;

/**
 * @ClassName: UserInfoCallback
 * @Package zty.sdk.d.
 */
public final class UserInfoCallback implements ResultCallback {

    private UserCallback listener;

    public UserInfoCallback(UserCallback listener) {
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
        // Uses the same success rule as the login reply, but makes no follow-up GameSDK call after
        // notifying the listener.
        if (resultCode == 1) {
            GameSDK.getOkInstance().userInfo = userInfo;
            listener.onUserInfo(userInfo);
        } else {
            listener.onFailure(userInfo.getMessage());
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
        // Only the reason reaches the listener, and the status code is dropped.
        listener.onFailure(errorMsg);
    }
}
