/*
 * Game-side login callback: the token, user id, account id and account name on success, or a
 * notice that the login screen was closed without a login.
 */
package zty.sdk.listener;

public interface GameSDKLoginListener {

    // 登陆成功
    void onLoginSucess(String token, String userId, int account_id, String account_name);

    // 登陆取消
    void onLoginCancelled();
}
