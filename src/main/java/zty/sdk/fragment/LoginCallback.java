/*
 * Handles the result of the login started by LoginFragment. On success it copies the server's
 * flags onto the SDK, saves the account with the fragment's password, opens the welcome page and
 * reports the login. On failure it stores the attempted credentials under mode 1 and opens the
 * forgot password page.
 */
package zty.sdk.fragment;

import cn.playmad.ads.gtch.google.com.playmadsdk.PlayMad;

import zty.sdk.listener.UserListener;
import zty.sdk.model.AccountInfo;
import zty.sdk.model.UserInfo;
import zty.sdk.utils.DialogUtil;
import zty.sdk.utils.Util_G;

final class LoginCallback
implements UserListener {
	final LoginFragment loginFragment;

	LoginCallback(LoginFragment loginFragment) {
		this.loginFragment = loginFragment;
	}

	@Override
	public final void onUserInfo(UserInfo userInfo) {
		// A result that arrives after the user cancelled is dropped, so no account is saved and no
		// page changes.
		if (!this.loginFragment.autoLogin) {
			Util_G.debug("---------------\u505c\u6b62---------------");
		} else {
			Util_G.debug("\u60ac\u6d6e\u6309\u94ae\u5f00\u5173\u6807\u5fd7\uff1a" + userInfo.getHoverFlag());
			this.loginFragment.sdk.isHoverFlag = userInfo.getHoverFlag();
			this.loginFragment.sdk.isReportReg = userInfo.getIsReportReg();
			PlayMad.getInstance().sendSigninEvent("login", 1);
			AccountInfo account = new AccountInfo();
			account.setBStatus(userInfo.getBStatus());
			account.setLoginAccount(userInfo.getLoginAccount());
			// The password comes from the fragment, not from userInfo.
			account.setPassword(this.loginFragment.password);
			account.setPnum(userInfo.getPnum());
			account.setBStatus(userInfo.getBStatus());
			account.setIsAuto(userInfo.getIsAuto());
			// The numeric level is stored as text, so 3 becomes "3", the form LoginFragment
			// compares against when it picks a VIP icon.
			account.setVipLevel(Integer.toString(userInfo.getVipLevel()));
			account.setUserId(String.valueOf(userInfo.getUserId()));
			account.setUpdateLoginAccount(userInfo.getUpdateLoginAccount());
			this.loginFragment.sdk.noturl = userInfo.getNoturl();
			this.loginFragment.sdk.saveLoginAccount(account);
			WelcomeFragment welcomeFragment = new WelcomeFragment();
			this.loginFragment.navigateTo(welcomeFragment);
			this.loginFragment.sdk.notifyLoginSuccess(userInfo.getTimestamp(), userInfo.getLoginAccount(), userInfo.getUserId(), userInfo.getSign());
		}
	}

	@Override
	public final void onFailure(String msg) {
		DialogUtil.dismiss();
		this.loginFragment.sdk.makeToast(msg);
		ForgotPasswordFragment forgotPasswordFragment = new ForgotPasswordFragment();
		// Mode 1 with these credentials is what LoginFragment.onActivityCreated reads to log in
		// with them.
		this.loginFragment.sdk.info.setPassword(this.loginFragment.password);
		this.loginFragment.sdk.info.setUsername(this.loginFragment.username);
		this.loginFragment.sdk.info.setMode(1);
		this.loginFragment.navigateTo(forgotPasswordFragment);
	}
}
