/*
 * Receives the result of the code check: success continues through startRegistFlow, and any
 * message is shown as a toast.
 */
package zty.sdk.fragment;

import zty.sdk.listener.TextListener;

class IdentifyCodeListener implements TextListener
{
	IdentifyCodeListener(RegistFragment registFragment)
	{
		this.fragment = registFragment;
	}

	final RegistFragment fragment;

	@Override
	public void onDone()
	{
		fragment.startRegistFlow();
	}

	@Override
	public void onDoneWithMessage(String msg)
	{
		fragment.sdk.makeToast(msg);
	}
}
