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
		HoverStatusInfo hInfoBean;
		// The rows are turned into a JSON string with toString and then parsed into the typed
		// bean.
		hInfoBean = JSON.parseObject(feedbackMessage.getRows().toString(), HoverStatusInfo.class);

		if (hInfoBean == null)
		{
			fragment.sdk.makeToast(feedbackMessage.getMsg());

			fragment.sdk.isUserRegist = false;
			fragment.sdk.info.setUserMode(true);
		}
		else
		{
			// 用户信息保存
			Util_G.debug("悬浮按钮的状态是" + hInfoBean.getHoverFlag());

			fragment.sdk.isHoverFlag = hInfoBean.getHoverFlag();

			AccountInfo accountbean = new AccountInfo();

			accountbean.setBindState(hInfoBean.getBindState());

			accountbean.setUserName(hInfoBean.getUserName());

			accountbean.setVerified(hInfoBean.getVerified());
			accountbean.setPassword(hInfoBean.getPassword());
			accountbean.setToken(hInfoBean.getToken());
			accountbean.setNickName(hInfoBean.getNickName());

			// Bind state is set again through Integer.valueOf, and the uid is converted to a
			// String for AccountInfo.
			accountbean.setBindState(Integer.valueOf(hInfoBean.getBindState()));
			accountbean.setUid(String.valueOf(hInfoBean.getUid()));
			accountbean.setPhone(hInfoBean.getPhone());
			fragment.sdk.saveLoginAccount(accountbean);

			System.out.println("---------------" + fragment.sdk.account.getUserName());
			WelcomeFragment welcomeFragment = new WelcomeFragment();
			fragment.navigateTo(welcomeFragment);

			// Verified is converted with Integer.valueOf for the int field of UserInfo.
			int mIsVerified = Integer.valueOf(hInfoBean.getVerified());

			UserInfo userEntity = new UserInfo();
			userEntity.setUserName(hInfoBean.getUserName());
			userEntity.setVerified(mIsVerified);
			userEntity.setSign(hInfoBean.getSign());
			userEntity.setLoginTime(hInfoBean.getLoginTime());

			// The callback runs after navigating to WelcomeFragment, using the values just copied
			// into userEntity.
			fragment.sdk.notifyLoginSuccess(userEntity.getVerified(), userEntity.getUserName(), userEntity.getSign(), userEntity.getLoginTime());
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
