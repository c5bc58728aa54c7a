/*
 * Has the same shape as UserListener: a UserInfo on success, or an error string.
 */
package zty.sdk.listener;

import zty.sdk.model.UserInfo;

public interface UserCallback {

    void onUserInfo(UserInfo userInfo);

    void onFailure(String error);
}
