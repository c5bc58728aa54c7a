/*
 * Second button of that dialog: when an account exists, it reports the "noticed" status through
 * onNstatusChange.
 */
package zty.sdk.fragment;

import zty.sdk.utils.DialogUtil;

class LoginNoticeNoticedListener implements DialogUtil.DialogCallback
{
	LoginNoticeNoticedListener(RegistFragment registFragment)
	{
		this.fragment = registFragment;
	}

	final RegistFragment fragment;

	@Override
	public void onClick()
	{
		if (fragment.sdk.account != null)
			fragment.sdk.onNstatusChange("noticed");
	}
}
