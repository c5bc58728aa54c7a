/*
 * Resets a password by phone. The code button sends a "find" code to the typed number, and submit
 * sends number, code and new password to GameSDK.findPassword. On success, and on back, goBack
 * returns to the page that opened this one, chosen from mode and from whether an account is saved.
 */
package zty.sdk.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import zty.sdk.activity.LoginActivity;
import zty.sdk.listener.IdentifyListener;
import zty.sdk.listener.TwoStepListener;
import zty.sdk.model.IdentifyCode;
import zty.sdk.utils.ResourceHelper;
import zty.sdk.utils.StringUtil;

/**
 * 找回密码页面：向绑定的手机获取验证码，设置新密码
 */
public final class ForgotPasswordFragment extends BaseFragment implements View.OnClickListener, LoginActivity.KeyEventListener {

	private EditText phoneEdit;
	private EditText codeEdit;
	private EditText psdEdit;
	/**
	 * Set only by a successful send and never cleared, so one code request allows any number of
	 * submits.
	 */
	private boolean codeSent = false;
	private int mode;//来源页面，1 注册页面

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(ResourceHelper.getLayoutId(activity, "f_forget_psd"), container, false);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		phoneEdit = (EditText) findView(ResourceHelper.getIdId(activity, "forget_phone_et"));
		codeEdit = (EditText) findView(ResourceHelper.getIdId(activity, "forget_code_et"));
		psdEdit = (EditText) findView(ResourceHelper.getIdId(activity, "forget_psd_et"));
		findView(ResourceHelper.getIdId(activity, "forget_back_iv")).setOnClickListener(this);
		findView(ResourceHelper.getIdId(activity, "forget_getcode_bt")).setOnClickListener(this);
		findView(ResourceHelper.getIdId(activity, "forget_sub_bt")).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The phone is read before the button is known. Back is tested first so it works with any
		// input, and every other button needs an 11-character number.
		String phone = phoneEdit.getText().toString().trim();
		if (id == ResourceHelper.getIdId(activity, "forget_back_iv")) {
			goBack();
		} else if (StringUtil.isEmpty(phone) || phone.length() != 11) {
			sdk.makeToast(getResources().getString(ResourceHelper.getStringId(activity, "bind_pnum_error_str")));
		} else if (id == ResourceHelper.getIdId(activity, "forget_getcode_bt")) {
			// The phone is passed as both account and phone.
			sdk.getcode(phone, phone, "find", new IdentifyListener() {
				@Override
				public void onIdentifyCode(IdentifyCode identifyCode) {
					codeSent = true;
					sdk.makeToast(getResources().getString(ResourceHelper.getStringId(activity, "bind_verc_commit_succ_str")));
				}

				@Override
				public void onFailure(String error) {
					sdk.makeToast(error);
				}
			}, activity);
		} else if (id == ResourceHelper.getIdId(activity, "forget_sub_bt")) {
			String code = codeEdit.getText().toString().trim();
			String password = psdEdit.getText().toString().trim();
			if (!codeSent) {
				sdk.makeToast(getResources().getString(ResourceHelper.getStringId(activity, "bind_commit_error_str")));
			} else if (StringUtil.isEmpty(code)) {
				sdk.makeToast(getResources().getString(ResourceHelper.getStringId(activity, "bind_promit_03")));
			} else if (password.length() < 6) {
				sdk.makeToast(getResources().getString(ResourceHelper.getStringId(activity, "regist_commit_notice2")));
			} else {
				sdk.findPassword(phone, code, password, new TwoStepListener() {
					@Override
					public void onSuccess() {
						sdk.makeToast(getResources().getString(ResourceHelper.getStringId(activity, "forget_succ_str")));
						// Only success leaves the page; onCancel keeps the inputs for another try.
						goBack();
					}

					@Override
					public void onCancel() {
						sdk.makeToast(getResources().getString(ResourceHelper.getStringId(activity, "forget_fail_str")));
					}
				}, activity);
			}
		}
	}

	/**
	 * 返回来源页面：注册页面，或快速登录 / 首次登录页面
	 */
	private void goBack() {
		// With mode 0 and sdk.account null, for example, the first-login page opens.
		if (mode == 1) {
			navigateTo(new RegistFragment());
		} else if (sdk.account != null) {
			navigateTo(new QuickStartFragment());
		} else {
			navigateTo(new AccountInitFragment());
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				goBack();
				break;
		}
		// Returns false even after switching page; the activity stops the key by seeing the
		// change.
		return false;
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Codes below 100 set the source page, and every message is still passed to BaseFragment.
		if (msg.what < 100) {
			mode = msg.what;
		}
		return super.handleMessage(msg);
	}
}
