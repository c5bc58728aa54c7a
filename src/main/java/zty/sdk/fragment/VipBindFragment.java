/*
 * Runs BindPhoneFragment's code flow with type "unbind" on the account's bound phone; on success
 * it clears the bind and returns to quick login.
 */
package zty.sdk.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import zty.sdk.utils.ResourceHelper;

/**
 * 解绑页面：已绑定手机的正式账号，向绑定的手机获取验证码后解除绑定
 */
public final class VipBindFragment extends BindPhoneFragment {

	public VipBindFragment() {
		// Set in the constructor so both the code request and the check use "unbind".
		codeType = "unbind";
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		((TextView) findView(ResourceHelper.getIdId(activity, "bindphone_title_tv"))).setText(ResourceHelper.getStringId(activity, "vipbind_title_str"));
		findView(ResourceHelper.getIdId(activity, "bindphone_agreement_tv")).setVisibility(View.GONE);
		phoneEdit.setText(sdk.account.getPhone());
	}

	@Override
	void onCodeDone() {
		sdk.makeToast(getResources().getString(ResourceHelper.getStringId(activity, "vipbind_succ_str")));
		// Stores bind flag "false", bind state 0 and an empty phone.
		sdk.onBstatusChange("false", "");
		navigateTo(new QuickStartFragment());
	}
}
