/*
 * Handles the result of the registration started by LoginFragment. On success it saves the new
 * account and puts the returned login name and the fragment's password into sdk.info. It then goes
 * to the save account page and the welcome page, and reports the login. On failure it stores the
 * attempted credentials under mode 1 and opens the register page.
 */
package zty.sdk.fragment;

import cn.playmad.ads.gtch.google.com.playmadsdk.PlayMad;

import zty.sdk.listener.UserCallback;
import zty.sdk.model.AccountInfo;
import zty.sdk.model.UserInfo;
import zty.sdk.utils.Util_G;

final class RegisterCallback
implements UserCallback {
	final LoginFragment loginFragment;

	RegisterCallback(LoginFragment loginFragment) {
		this.loginFragment = loginFragment;
	}

	@Override
	public final void onUserInfo(UserInfo userInfo) {
		// Ignored once a cancel tap has cleared autoLogin, so nothing is saved and no page
		// changes.
		if (!this.loginFragment.autoLogin) {
			Util_G.debug("---------------\u505c\u6b62---------------");
		} else {
			PlayMad.getInstance().sendSignupEvent("register", 1);
			this.loginFragment.sdk.info.setMessage("");
			Util_G.debug("\u60ac\u6d6e\u6309\u94ae\u5f00\u5173\u6807\u5fd7\uff1a" + userInfo.getHoverFlag());
			this.loginFragment.sdk.isHoverFlag = userInfo.getHoverFlag();
			AccountInfo account = new AccountInfo();
			account.setIsAuto(userInfo.getIsAuto());
			account.setLoginAccount(userInfo.getLoginAccount());
			account.setPassword(this.loginFragment.password);
			account.setBStatus(userInfo.getBStatus());
			account.setVipLevel(Integer.toString(userInfo.getVipLevel()));
			account.setUserId(String.valueOf(userInfo.getUserId()));
			account.setLoginType(this.loginFragment.isNewAccount ? 1 : 0);
			this.loginFragment.sdk.saveLoginAccount(account);
			SaveAccountFragment saveAccountFragment = new SaveAccountFragment();
			// The login name returned by the server is stored, not the username that was sent, so
			// a later mode-1 login uses the server's name.
			this.loginFragment.sdk.info.setUsername(userInfo.getLoginAccount());
			this.loginFragment.sdk.info.setPassword(this.loginFragment.password);
			this.loginFragment.navigateTo(saveAccountFragment);
			// Both pages are opened back to back, save account first, before the success is
			// reported.
			WelcomeFragment welcomeFragment = new WelcomeFragment();
			this.loginFragment.navigateTo(welcomeFragment);
			this.loginFragment.sdk.notifyLoginSuccess(userInfo.getTimestamp(), userInfo.getLoginAccount(), userInfo.getUserId(), userInfo.getSign());
		}
	}

	@Override
	public final void onFailure(String msg) {
		this.loginFragment.sdk.makeToast(msg);
		RegistFragment registFragment = new RegistFragment();
		this.loginFragment.sdk.info.setPassword(this.loginFragment.password);
		this.loginFragment.sdk.info.setUsername(this.loginFragment.username);
		// Mode 1 makes LoginFragment log in with these stored credentials rather than register.
		this.loginFragment.sdk.info.setMode(1);
		this.loginFragment.navigateTo(registFragment);
	}
}
