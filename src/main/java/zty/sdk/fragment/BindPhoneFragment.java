/*
 * Binds a phone to the current account in two server steps. The code button checks the number and
 * has GameSDK send a code, keeping the reply as identifyCode; submit adds the typed code to that
 * reply and has the server check it. On success onCodeDone records the bind on the saved account
 * and returns to quick login. VipBindFragment reuses the flow by changing codeType and onCodeDone.
 */
package zty.sdk.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import zty.sdk.activity.LoginActivity;
import zty.sdk.listener.IdentifyListener;
import zty.sdk.listener.TextListener;
import zty.sdk.model.IdentifyCode;
import zty.sdk.utils.ResourceHelper;
import zty.sdk.utils.StringUtil;

/**
 * 绑定手机页面：获取验证码，提交后绑定，完成后回到快速登录页面。
 * VipBindFragment 以 "unbind" 使用同一流程解绑。
 */
public class BindPhoneFragment extends BaseFragment implements View.OnClickListener, LoginActivity.KeyEventListener {

	/**
	 * Package-visible so VipBindFragment can fill the number and reuse phone and codeType.
	 */
	EditText phoneEdit;
	private EditText codeEdit;
	/**
	 * Set only when a code is requested, so onCodeDone saves the number the code was sent to, even
	 * if the field was edited afterwards.
	 */
	String phone;
	/**
	 * Null until a code reply arrives, and submit is refused until then; each later reply replaces
	 * it.
	 */
	private IdentifyCode identifyCode;
	/** 验证码类型 */
	String codeType = "bind";

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(ResourceHelper.getLayoutId(activity, "f_bind_phone"), container, false);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		phoneEdit = (EditText) findView(ResourceHelper.getIdId(activity, "bindphone_phone_et"));
		codeEdit = (EditText) findView(ResourceHelper.getIdId(activity, "bindphone_code_et"));
		findView(ResourceHelper.getIdId(activity, "bindphone_back_iv")).setOnClickListener(this);
		findView(ResourceHelper.getIdId(activity, "bindphone_getcode_bt")).setOnClickListener(this);
		findView(ResourceHelper.getIdId(activity, "bindphone_sub_bt")).setOnClickListener(this);
		findView(ResourceHelper.getIdId(activity, "bindphone_agreement_tv")).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == ResourceHelper.getIdId(activity, "bindphone_back_iv")) {
			navigateTo(new QuickStartFragment());
		} else if (id == ResourceHelper.getIdId(activity, "bindphone_agreement_tv")) {
			AgreementFragment agreement = new AgreementFragment();
			agreement.handler.sendEmptyMessage(3);
			navigateTo(agreement);
		} else if (id == ResourceHelper.getIdId(activity, "bindphone_getcode_bt")) {
			phone = phoneEdit.getText().toString().trim();
			// The number must be exactly 11 characters after trimming.
			if (StringUtil.isEmpty(phone) || phone.length() != 11) {
				sdk.makeToast(getResources().getString(ResourceHelper.getStringId(activity, "bind_pnum_error_str")));
			} else {
				sdk.getIdenticode(sdk.account.getUserId(), phone, sdk.account.getToken(), codeType, new IdentifyListener() {
					@Override
					public void onIdentifyCode(IdentifyCode code) {
						// Runs on the UI thread, because GameSDK posts request results to the main
						// looper.
						identifyCode = code;
						sdk.makeToast(getResources().getString(ResourceHelper.getStringId(activity, "bind_verc_commit_succ_str")));
					}

					@Override
					public void onFailure(String error) {
						sdk.makeToast(error);
					}
				}, activity);
			}
		} else if (id == ResourceHelper.getIdId(activity, "bindphone_sub_bt")) {
			String code = codeEdit.getText().toString().trim();
			if (identifyCode == null) {
				sdk.makeToast(getResources().getString(ResourceHelper.getStringId(activity, "bind_commit_error_str")));
			} else if (StringUtil.isEmpty(code)) {
				sdk.makeToast(getResources().getString(ResourceHelper.getStringId(activity, "bind_promit_03")));
			} else {
				// doIdentifyCode sends the reply's add date and time together with this code.
				identifyCode.setCode(code);
				sdk.doIdentifyCode(identifyCode, codeType, new TextListener() {
					@Override
					public void onDone() {
						onCodeDone();
					}

					@Override
					public void onDoneWithMessage(String message) {
						sdk.makeToast(message);
					}
				}, activity);
			}
		}
	}

	/**
	 * 验证通过：标记已绑定并回到快速登录页面
	 */
	void onCodeDone() {
		sdk.makeToast(getResources().getString(ResourceHelper.getStringId(activity, "bindphone_succ_str")));
		// Stores bind flag "true", bind state 1 and this phone on the account, and saves it as the
		// newest account.
		sdk.onBstatusChange("true", phone);
		navigateTo(new QuickStartFragment());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				navigateTo(new QuickStartFragment());
				break;
		}
		// Returns false even after switching page; the activity sees the page change and stops the
		// key.
		return false;
	}
}
