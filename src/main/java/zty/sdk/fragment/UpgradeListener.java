/*
 * Handles the reply to the account upgrade. The reply rows are parsed with fastjson into
 * HoverStatusInfo. If parsing gives nothing, the reply message is shown and the screen is set back
 * to user mode. If it works, the fields are copied into an AccountInfo that is saved as the login
 * account, the screen moves to WelcomeFragment, and the login success is reported. A request
 * failure reopens a new RegistFragment in user mode.
 */
package zty.sdk.fragment;

import com.alibaba.fastjson.JSON;

import zty.sdk.listener.MessageListener;
import zty.sdk.model.AccountInfo;
import zty.sdk.model.FeedbackMessage;
import zty.sdk.model.HoverStatusInfo;
import zty.sdk.model.UserInfo;
import zty.sdk.utils.Util_G;

class UpgradeListener implements MessageListener
{
	UpgradeListener(RegistFragment registFragment)
	{
		this.fragment = registFragment;
	}

	final RegistFragment fragment;

	@Override
	public void onMessage(FeedbackMessage feedbackMessage)
	{
		HoverStatusInfo hoverStatusInfo;
		// The rows are turned into a JSON string with toString and then parsed into the typed
		// bean.
		hoverStatusInfo = JSON.parseObject(feedbackMessage.getRows().toString(), HoverStatusInfo.class);

		if (hoverStatusInfo == null)
		{
			fragment.sdk.makeToast(feedbackMessage.getMsg());

			fragment.sdk.isUserRegist = false;
			fragment.sdk.info.setUserMode(true);
		}
		else
		{
			// 用户信息保存
			Util_G.debug("悬浮按钮的状态是" + hoverStatusInfo.getHoverFlag());

			fragment.sdk.isHoverFlag = hoverStatusInfo.getHoverFlag();

			AccountInfo accountInfo = new AccountInfo();

			accountInfo.setBindState(hoverStatusInfo.getBindState());

			accountInfo.setUserName(hoverStatusInfo.getUserName());

			accountInfo.setVerified(hoverStatusInfo.getVerified());
			accountInfo.setPassword(hoverStatusInfo.getPassword());
			accountInfo.setToken(hoverStatusInfo.getToken());
			accountInfo.setNickName(hoverStatusInfo.getNickName());

			// Bind state is set again through Integer.valueOf, and the uid is converted to a
			// String for AccountInfo.
			accountInfo.setBindState(Integer.valueOf(hoverStatusInfo.getBindState()));
			accountInfo.setUid(String.valueOf(hoverStatusInfo.getUid()));
			accountInfo.setPhone(hoverStatusInfo.getPhone());
			fragment.sdk.saveLoginAccount(accountInfo);

			System.out.println("---------------" + fragment.sdk.account.getUserName());
			WelcomeFragment welcomeFragment = new WelcomeFragment();
			fragment.navigateTo(welcomeFragment);

			// Verified is converted with Integer.valueOf for the int field of UserInfo.
			int verified = Integer.valueOf(hoverStatusInfo.getVerified());

			UserInfo userInfo = new UserInfo();
			userInfo.setUserName(hoverStatusInfo.getUserName());
			userInfo.setVerified(verified);
			userInfo.setSign(hoverStatusInfo.getSign());
			userInfo.setLoginTime(hoverStatusInfo.getLoginTime());

			// The callback runs after navigating to WelcomeFragment, using the values just copied
			// into userInfo.
			fragment.sdk.notifyLoginSuccess(userInfo.getVerified(), userInfo.getUserName(), userInfo.getSign(), userInfo.getLoginTime());
		}
	}

	@Override
	public void onFailure(String msg)
	{
		fragment.sdk.makeToast(msg);

		RegistFragment registFragment = new RegistFragment();

		fragment.sdk.isUserRegist = false;
		fragment.sdk.info.setUserMode(true);
		fragment.navigateTo(registFragment);

	}
}
