/*
 * Confirm button of the back-from-bind dialog: it goes to QuickStartFragment only when an account
 * exists and is bound (state 1), and does nothing otherwise.
 */
package zty.sdk.fragment;

import zty.sdk.utils.DialogUtil;

class LoginNoticeConfirmListener implements DialogUtil.DialogCallback
{
	LoginNoticeConfirmListener(RegistFragment registFragment)
	{
		this.fragment = registFragment;
	}

	final RegistFragment fragment;

	@Override
	public void onClick()
	{
		if (fragment.sdk.account != null)
		{
			if (fragment.sdk.account.getBindState() == 1)
			{
				// 已绑定则回到快速登录界面
				QuickStartFragment quickStartFragment = new QuickStartFragment();
				fragment.navigateTo(quickStartFragment);
			}
		}
	}
}
