/*
 * User lookup callback that delivers a UserInfo or an error string.
 */
package zty.sdk.listener;

import zty.sdk.model.UserInfo;

public interface UserListener {

    void onUserInfo(UserInfo userInfo);

    void onFailure(String error);
}
