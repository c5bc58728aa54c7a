/*
 * Receives the result of a code request. On success it locks the code button, starts the
 * one-second countdown ticks, and stores the returned IdentifyCode for the later submit. On
 * failure it only shows the message.
 */
package zty.sdk.fragment;

import zty.sdk.listener.IdentifyListener;
import zty.sdk.model.IdentifyCode;
import zty.sdk.utils.ResourceHelper;

class GetCodeListener implements IdentifyListener
{
	GetCodeListener(RegistFragment registFragment)
	{
		this.fragment = registFragment;
	}

	final RegistFragment fragment;

	@Override
	public void onIdentifyCode(IdentifyCode identifyCode)
	{
		// Cleared here so that a countdown ending normally shows the "expired" toast, not the
		// "re-request" one.
		fragment.needResend = false;
		fragment.handler.sendEmptyMessageDelayed(10, 1000L);
		fragment.codeButton.setClickable(false);
		fragment.sdk.makeToast(fragment.activity.getResources().getString(ResourceHelper.getStringId(fragment.activity, "bind_verc_commit_succ_str")));
		fragment.codeSent = true;
		fragment.codeInfo = identifyCode;
	}

	@Override
	public void onFailure(String msg)
	{
		fragment.sdk.makeToast(msg);
		System.out.println("---------------" + msg);
	}
}
