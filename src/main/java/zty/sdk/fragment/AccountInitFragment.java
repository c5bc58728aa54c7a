/*
 * First page when no account is saved. Each button writes the shared GameSDK.info (mode, name,
 * password) before switching page, so the next page reads its input from there rather than from
 * this form.
 */
package zty.sdk.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import zty.sdk.utils.ResourceHelper;
import zty.sdk.utils.StringUtil;

/**
 * 没有保存账号时的首个页面：账号登录、快速开始、注册、找回密码、用户协议
 */
public final class AccountInitFragment extends BaseFragment implements View.OnClickListener {

	private EditText nameEdit;
	private EditText psdEdit;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(ResourceHelper.getLayoutId(activity, "f_account_init"), container, false);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		nameEdit = (EditText) findView(ResourceHelper.getIdId(activity, "init_name_et"));
		psdEdit = (EditText) findView(ResourceHelper.getIdId(activity, "init_psd_et"));
		findView(ResourceHelper.getIdId(activity, "init_login_bt")).setOnClickListener(this);
		findView(ResourceHelper.getIdId(activity, "init_quick_bt")).setOnClickListener(this);
		findView(ResourceHelper.getIdId(activity, "init_regist_tv")).setOnClickListener(this);
		findView(ResourceHelper.getIdId(activity, "init_forget_tv")).setOnClickListener(this);
		findView(ResourceHelper.getIdId(activity, "init_agreement_tv")).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Ids are looked up by name on every click, because resource ids are resolved at run time.
		if (id == ResourceHelper.getIdId(activity, "init_login_bt")) {
			// 账号密码登录：模式 1
			String name = nameEdit.getText().toString().trim();
			// Both fields are trimmed, so spaces around the name or password are neither checked
			// nor sent.
			String password = psdEdit.getText().toString().trim();
			if (StringUtil.isEmpty(name) || StringUtil.isEmpty(password)) {
				sdk.makeToast(getResources().getString(ResourceHelper.getStringId(activity, "login_commit_notice1")));
			} else {
				sdk.info.setMode(1);
				sdk.info.setUsername(name);
				sdk.info.setPassword(password);
				navigateTo(new LoginFragment());
			}
		} else if (id == ResourceHelper.getIdId(activity, "init_quick_bt")) {
			// 快速开始：模式 0 且没有账号密码时，LoginFragment 生成新账号注册
			sdk.info.setMode(0);
			// Credentials are cleared so nothing typed into the form reaches LoginFragment.
			sdk.info.setUsername(null);
			sdk.info.setPassword(null);
			navigateTo(new LoginFragment());
		} else if (id == ResourceHelper.getIdId(activity, "init_regist_tv")) {
			// 注册完成后 LoginFragment 以模式 0 注册
			sdk.info.setMode(0);
			// Name and password are left as they are; only the mode changes.
			navigateTo(new RegistFragment());
		} else if (id == ResourceHelper.getIdId(activity, "init_forget_tv")) {
			navigateTo(new ForgotPasswordFragment());
		} else if (id == ResourceHelper.getIdId(activity, "init_agreement_tv")) {
			AgreementFragment agreement = new AgreementFragment();
			// Message 1 is this page's code for the agreement page; BindPhoneFragment sends 3 for
			// itself.
			agreement.handler.sendEmptyMessage(1);
			navigateTo(agreement);
		}
	}
}
