/*
 * Drives the sign-up screen, which has two modes: a phone form and a username form. The mode comes
 * from sdk.info.isUserMode(), and initViews re-applies it each time a tab is tapped. In phone
 * mode, a valid number requests a code and GetCodeListener starts the countdown that handleMessage
 * runs through message 10. Submitting the code goes to IdentifyCodeListener, which calls
 * startRegistFlow. In username mode, the form is checked and then either upgrades the bound
 * account through UpgradeListener or passes the name and password to LoginFragment. Exit paths
 * remove pending message 10, and a tick that still comes once the screen is gone stops the
 * countdown, so it stops touching this screen.
 */
package zty.sdk.fragment;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import zty.sdk.activity.LoginActivity;
import zty.sdk.game.GameSDK;
import zty.sdk.model.IdentifyCode;
import zty.sdk.utils.DialogUtil;
import zty.sdk.utils.ResourceHelper;
import zty.sdk.utils.StringUtil;
import zty.sdk.utils.Util_G;

public final class RegistFragment extends BaseFragment implements View.OnClickListener, LoginActivity.KeyEventListener
{

	/**
	 * Read from sdk.info.isPhoneMode() in initViews, but here it is only printed.
	 */
	private boolean phoneModeFlag = true;
	/**
	 * Copied from sdk.info.getLoginMode() in initViews. In handleBack, both 0 and this initial 500
	 * mean no special entry route; 1 and 2 pick the bind and password-recovery routes.
	 */
	private int loginMode = 500;

	private ImageView agreeBox;// 同意协议
	private TextView phoneTab;// 标题，手机注册
	private TextView userTab;// 标题，用户注册
	// 注册方式
	private int regType = 0;

	private String tempName = "";
	private String tempPwd = "";

	private ImageView backIcon;// 后退
	private ImageView closeIcon;// 关闭

	private TextView quickRegistText;// 快捷注册
	private TextView agreementText;// 服务协议
	private TextView agreeText;// 同意协议

	private ImageView nameClearIcon;// 用户模式清除
	private ImageView showPwdIcon;// 显示密码
	private ImageView logoIcon;// 顶部logo

	private LinearLayout logoLayout;// 显示logo的layout
	private LinearLayout topLayout;// 显示标题的layout

	private Button registButton;// 注册

	// 用户注册
	private EditText nameEdit;// 用户名
	private EditText pwdEdit;// 密码

	private View userLayout;// 用户注册layout
	private View phoneLayout;// 手机号注册layout

	/**
	 * Seconds left before the code button can be used again. The code-button click sets it to 120,
	 * each message 10 takes one off, and it is set to 0 whenever the phone input is cleared.
	 */
	private int countdown;

	private int maxRetry = 2;
	/**
	 * Holds msg.what of the last message that handleMessage processed. handleBack checks whether
	 * it is 1.
	 */
	private int state;// 状态
	/**
	 * Returned by the code request in GetCodeListener. It must be set before the phone submit path
	 * calls setCode on it, and the codeSent check makes sure it is.
	 */
	public IdentifyCode codeInfo;// 验证码返回的实体
	// 手机号
	private EditText phoneEdit;
	private EditText codeEdit;
	Button codeButton;

	private ImageView phoneClearIcon;
	private String phone;
	/**
	 * Set to true only after a code request succeeds. It unlocks the phone submit, and it is
	 * cleared whenever the number is edited below 11 characters, cleared out, or the countdown
	 * runs out.
	 */
	boolean codeSent = false;
	/**
	 * Tells the countdown's end which toast to show. Clearing the phone number sets it to true; a
	 * fresh code request sets it back to false.
	 */
	boolean needResend = false;

	// 存储用户名密码name,pwd
	private String userName = null;
	private String password = null;
	// 为1时带入已保存的账号密码
	private int savedAccountFlag;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate(ResourceHelper.getLayoutId(activity, "f_regist"), container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// The flag is put back to 0 right after it is read, so saved credentials fill the form
		// once only, not on later openings.
		savedAccountFlag = sdk.info.getSaveFlag();
		if (savedAccountFlag == 1)
		{
			userName = sdk.info.getSavedName();
			password = sdk.info.getSavedPassword();
			sdk.info.setSaveFlag(0);
		}

		initViews();
	}

	private void initViews()
	{
		logoIcon = (ImageView) findView(ResourceHelper.getIdId(activity, "img_mz_logo"));
		// When is_logo is "1", the logo is hidden here, and the agreement checkbox and link are
		// hidden further down.
		if (sdk.is_logo.equals("1"))
		{
			logoIcon.setVisibility(View.GONE);
		}
		Util_G.debug("" + sdk.info.isUserMode());
		userLayout = findView(ResourceHelper.getIdId(activity, "userinclude"));

		phoneLayout = findView(ResourceHelper.getIdId(activity, "phoneinclude"));

		topLayout = (LinearLayout) findView(ResourceHelper.getIdId(activity, "mzyw_regist_top"));
		logoLayout = (LinearLayout) findView(ResourceHelper.getIdId(activity, "mzyw_pp_logo"));

		phoneEdit = (EditText) findView(ResourceHelper.getIdId(activity, "regist_phnum_et")); // 手机号输入框
		codeEdit = (EditText) findView(ResourceHelper.getIdId(activity, "regist_code_et")); // 验证码输入框
		codeButton = (Button) findView(ResourceHelper.getIdId(activity, "regist_getcode_bt")); // 获取验证码按钮
		phoneClearIcon = (ImageView) findView(ResourceHelper.getIdId(activity, "phoneregist_delete_iv"));
		phoneClearIcon = (ImageView) findView(ResourceHelper.getIdId(activity, "phoneregist_delete_iv"));

		nameEdit = (EditText) findView(ResourceHelper.getIdId(activity, "regist_name_edx"));
		pwdEdit = (EditText) findView(ResourceHelper.getIdId(activity, "regist_psd_edx"));
		nameEdit.setText(userName);
		pwdEdit.setText(password);

		showPwdIcon = (ImageView) findView(ResourceHelper.getIdId(activity, "regist_showpsd"));
		nameClearIcon = (ImageView) findView(ResourceHelper.getIdId(activity, "regist_delete_iv"));

		phoneTab = (TextView) findView(ResourceHelper.getIdId(activity, "txtphoneRegist"));
		userTab = (TextView) findView(ResourceHelper.getIdId(activity, "txtusnRegist"));

		registButton = (Button) findView(ResourceHelper.getIdId(activity, "regist_bt"));

		agreeBox = (ImageView) findView(ResourceHelper.getIdId(activity, "checkBox1"));
		agreeText = (TextView) findView(ResourceHelper.getIdId(activity, "checkBox2"));
		agreementText = (TextView) findView(ResourceHelper.getIdId(activity, "txt_zcxy"));

		if (sdk.is_logo.equals("1"))
		{
			agreeBox.setVisibility(View.GONE);
			agreeText.setVisibility(View.GONE);
			agreementText.setVisibility(View.GONE);
		}

		agreementText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

		quickRegistText = (TextView) findView(ResourceHelper.getIdId(activity, "regist_quick_tv"));

		backIcon = (ImageView) findView(ResourceHelper.getIdId(activity, "back"));
		closeIcon = (ImageView) findView(ResourceHelper.getIdId(activity, "close"));

		Util_G.debug("" + sdk.info.isUserMode());

		// When the screen is opened as user registration, the logo strip is shown in place of the
		// tab title bar.
		if (sdk.isUserRegist == true)
		{
			logoLayout.setVisibility(View.VISIBLE);
			topLayout.setVisibility(View.GONE);
		}

		// The selected tab is green and the other is gray. Only the form for the current mode is
		// shown.
		if (sdk.info.isUserMode() == false)
		{
			// 手机号注册
			userTab.setTextColor(Color.GRAY);
			phoneTab.setTextColor(Color.rgb(62, 151, 65));
			userLayout.setVisibility(View.GONE);
			phoneLayout.setVisibility(View.VISIBLE);

		}
		else
		{
			// 用户名注册
			phoneTab.setTextColor(Color.GRAY);
			userTab.setTextColor(Color.rgb(62, 151, 65));
			phoneLayout.setVisibility(View.GONE);
			userLayout.setVisibility(View.VISIBLE);
		}

		// The clear icon is checked both before and after each edit because beforeTextChanged
		// still sees the old text. Running it afterwards as well keeps the icon matching the final
		// content; for example, deleting the last character hides it.
		nameEdit.addTextChangedListener(new TextWatcher()
		{

			public void onTextChanged(CharSequence s, int start, int before, int count)
			{

			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
				Util_G.debug_i("REGTEST", "beforeTextChanged");
				if (StringUtil.isEmpty(nameEdit.getText().toString()))
				{
					nameClearIcon.setVisibility(View.GONE);
				}
				else
				{
					nameClearIcon.setVisibility(View.VISIBLE);
				}
			}

			public void afterTextChanged(Editable editable)
			{
				Util_G.debug_i("REGTEST", "afterTextChanged");
				if (StringUtil.isEmpty(nameEdit.getText().toString()))
				{
					nameClearIcon.setVisibility(View.GONE);
				}
				else
				{
					nameClearIcon.setVisibility(View.VISIBLE);
				}
			}
		});

		pwdEdit.addTextChangedListener(new TextWatcher()
		{

			public void onTextChanged(CharSequence s, int start, int before, int count)
			{

			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
				if (StringUtil.isEmpty(pwdEdit.getText().toString()))
				{
					showPwdIcon.setVisibility(View.GONE);
				}
				else
				{
					showPwdIcon.setVisibility(View.VISIBLE);
				}
			}

			public void afterTextChanged(Editable editable)
			{
				if (StringUtil.isEmpty(pwdEdit.getText().toString()))
				{
					showPwdIcon.setVisibility(View.GONE);
				}
				else
				{
					showPwdIcon.setVisibility(View.VISIBLE);
				}
			}
		});

		phoneEdit.addTextChangedListener(new TextWatcher()
		{

			public void onTextChanged(CharSequence s, int start, int before, int count)
			{

			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
				Util_G.debug_i("REGTEST", "beforeTextChanged");
				if (StringUtil.isEmpty(phoneEdit.getText().toString()))
				{
					phoneClearIcon.setVisibility(View.GONE);
				}
				else
				{
					phoneClearIcon.setVisibility(View.VISIBLE);
				}

			}

			// Runs after the edit is applied, so the length check below is done on the new text.
			public void afterTextChanged(Editable editable)
			{
				Util_G.debug_i("REGTEST", "afterTextChanged");
				if (StringUtil.isEmpty(phoneEdit.getText().toString()))
				{
					phoneClearIcon.setVisibility(View.GONE);
				}
				else
				{
					phoneClearIcon.setVisibility(View.VISIBLE);
				}
				// 获取验证码之后，手机号位数变少则重新修改按钮
				if (codeSent && phoneEdit.getText().toString().length() < 11)
				{
					Util_G.debug("手机号变少了");
					needResend = true;
					codeButton.setClickable(true);
					codeSent = false;
					countdown = 0;
					resetCodeButton();
					phoneEdit.setText("");
					codeEdit.setText("");
				}
			}
		});

		phoneModeFlag = sdk.info.isPhoneMode();
		loginMode = sdk.info.getLoginMode();

		System.out.println("-----------------" + phoneModeFlag);
		System.out.println("-----------------" + loginMode);

		// Quick registration is not offered on the bind route (loginMode 1).
		if (loginMode == 1)
		{
			quickRegistText.setVisibility(View.GONE);
		}

		agreementText.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The pending countdown tick is removed before leaving, so it cannot fire against
				// this fragment's views after navigation.
				if (handler.hasMessages(10))
				{
					handler.removeMessages(10);
				}
				AgreementFragment agreement = new AgreementFragment();
				agreement.handler.sendEmptyMessage(2);
				navigateTo(agreement);
			}
		});

		phoneTab.setOnClickListener(this);
		userTab.setOnClickListener(this);
		registButton.setOnClickListener(this);
		quickRegistText.setOnClickListener(this);
		backIcon.setOnClickListener(this);
		closeIcon.setOnClickListener(this);
		codeButton.setOnClickListener(this);
		phoneClearIcon.setOnClickListener(this);
		showPwdIcon.setOnClickListener(this);
		nameClearIcon.setOnClickListener(this);
		// The close icon is always hidden, even though it has a click listener.
		closeIcon.setVisibility(View.GONE);

		if (state != 1 && state == 2)
		{
			backIcon.setVisibility(View.VISIBLE);
			closeIcon.setVisibility(View.GONE);
		}

	}

	/**
	 * Runs after the server accepts the verification code. It stops the countdown state, stores
	 * the phone number as both the username and the phone, and uses GetCodeListener's counterpart
	 * value GameSDK.getNo(8) as the password before handing off to LoginFragment.
	 */
	public void startRegistFlow()
	{
		codeSent = false;
		countdown = 0;
		resetCodeButton();
		LoginFragment fragment = new LoginFragment();
		sdk.info.setRegType(regType);
		sdk.info.setPassword(GameSDK.getNo(8));
		sdk.info.setUserName(phone);
		sdk.info.setPhone(phone);
		navigateTo(fragment);
		handler.removeMessages(10);
	}

	@Override
	public void onClick(View v)
	{
		// View ids are looked up at run time through ResourceHelper and are not compile-time
		// constants, so they are compared in an if/else chain instead of a switch.
		int id = v.getId();
		if (id == ResourceHelper.getIdId(activity, "txtphoneRegist"))
		{ // 手机注册
			userTab.setTextColor(Color.GRAY);
			phoneTab.setTextColor(Color.RED);
			userLayout.setVisibility(View.GONE);
			phoneLayout.setVisibility(View.VISIBLE);
			sdk.isUserRegist = false;
			sdk.info.setUserMode(false);
			// initViews is run again so the mode-driven visibility, tab colors and listeners are
			// applied again from the updated sdk.info.
			initViews();
		}
		else if (id == ResourceHelper.getIdId(activity, "txtusnRegist"))
		{ // 用户注册
			phoneTab.setTextColor(Color.GRAY);
			userTab.setTextColor(Color.RED);
			phoneLayout.setVisibility(View.GONE);
			userLayout.setVisibility(View.VISIBLE);
			sdk.isUserRegist = false;
			sdk.info.setUserMode(true);
			initViews();
		}
		else if (id == ResourceHelper.getIdId(activity, "regist_getcode_bt"))
		{ // 获取验证码
			phone = phoneEdit.getText().toString().trim();
			Util_G.debug_i("REGTEST", "获取验证码");
			// The counter is loaded even when the number is rejected below. Ticking only starts
			// once GetCodeListener gets a successful reply.
			countdown = 120;
			// 判断输入的手机号是否正确，不正确则弹出提示
			if (StringUtil.isEmpty(phone) || phone.length() != 11)
			{
				sdk.makeToast("请输入正确格式的手机号码");
			}
			else
			{
				// 正确则显示绿色按钮
				codeButton.setBackgroundDrawable(activity.getResources().getDrawable(ResourceHelper.getDrawableId(activity, "yuankuang_green")));
				// The trimmed phone number is passed in both of the first two argument positions,
				// with the purpose "bind".
				sdk.getcode(phone, phone, "bind", new GetCodeListener(this), activity);
			}
		}
		else if (id == ResourceHelper.getIdId(activity, "regist_bt"))
		{ // 手机注册或用户注册
			// Each check below returns after showing its toast, so only the first problem is
			// reported.
			if (sdk.info.isUserMode())
			{
				userName = nameEdit.getText().toString();
				password = pwdEdit.getText().toString();
				if (nameEdit.getText().toString().trim().length() == 0)
				{
					sdk.makeToast("用户名不能为空");
					return;
				}
				else if (TextUtils.isDigitsOnly(userName))
				{
					sdk.makeToast("用户名不能使用纯数字");
					return;
				}
				else if (userName.matches("[a-zA-Z]+"))
				{
					sdk.makeToast("用户名不能使用纯字母");
					return;
				}

				// Passwords are checked by their trimmed length. For example, "abc12" has 5
				// characters and is rejected, while "abc123" passes.
				if (pwdEdit.getText().toString().trim().length() == 0)
				{
					sdk.makeToast("密码不能为空");
					return;
				}
				else if (pwdEdit.getText().toString().trim().length() < 6)
				{
					sdk.makeToast("密码必须大于6位");
					return;
				}
				else
				{
					agreeBox.setBackgroundDrawable(activity.getResources().getDrawable(ResourceHelper.getDrawableId(activity, "img05")));

					// On the bind route with an account that is already bound, the current account
					// is upgraded to the new name and password. Otherwise the credentials are
					// passed to LoginFragment.
					if (loginMode == 1 && sdk.account.getBindState() == 1)
					{
						sdk.info.setUserMode(false);
						sdk.isUserRegist = false;
						sdk.Upgrade(sdk.account.getUserName(), sdk.account.getPassword(), userName, password, sdk.account.getUid(), new UpgradeListener(this));
					}
					else
					{
						enterQuickRegist();
					}

				}
			}
			else
			{// 手机注册
				// Phone submission needs an 11-character number and a code that has already been
				// requested. Only then is the entered code put into codeInfo and sent for
				// checking.
				phone = phoneEdit.getText().toString().trim();
				if (!StringUtil.isEmpty(phone) && phone.length() == 11)
				{
					if (codeSent)
					{
						String code = codeEdit.getText().toString().trim();
						if (StringUtil.isEmpty(code))
						{
							sdk.makeToast(getResources().getString(ResourceHelper.getStringId(activity, "bind_promit_03")));
						}
						else
						{
							codeInfo.setCode(code);
							sdk.doIdentifyCode(codeInfo, "bind", new IdentifyCodeListener(this), activity);
						}
					}
					else
					{
						sdk.makeToast(getResources().getString(ResourceHelper.getStringId(activity, "bind_commit_error_str")));
					}
				}
				else
				{
					sdk.makeToast(getResources().getString(ResourceHelper.getStringId(activity, "bind_pnum_error_str")));
				}
			}
		}
		else if (id == ResourceHelper.getIdId(activity, "regist_quick_tv"))
		{ // 快捷注册
			if (handler.hasMessages(10))
			{
				handler.removeMessages(10);
			}
			userName = null;
			password = null;
			sdk.info.setQuickRegist(1);
			enterQuickRegist();
		}
		else if (id == ResourceHelper.getIdId(activity, "regist_tologin_tv"))
		{ // 返回登录
			ForgotPasswordFragment fragment = new ForgotPasswordFragment();
			fragment.handler.sendEmptyMessage(1);
			navigateTo(fragment);
		}
		else if (id == ResourceHelper.getIdId(activity, "back"))
		{ // 返回上一层
			handleBack();
		}
		else if (id == ResourceHelper.getIdId(activity, "regist_showpsd"))
		{ // 点击小眼睛，显示或者隐藏密码
			// Swaps between masked and plain text, and changes the eye icon to match the new
			// state.
			TransformationMethod method = pwdEdit.getTransformationMethod();
			if (method instanceof HideReturnsTransformationMethod)
			{// 当前密码可见
				pwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance()); // 隐藏密码
				showPwdIcon.setImageDrawable(activity.getResources().getDrawable(ResourceHelper.getDrawableId(activity, "chakanpwd")));
			}
			else if (method instanceof PasswordTransformationMethod)
			{// 当前密码不可见
				pwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				showPwdIcon.setImageDrawable(activity.getResources().getDrawable(ResourceHelper.getDrawableId(activity, "buchakan")));
			}

		}
		else if (id == ResourceHelper.getIdId(activity, "regist_delete_iv"))
		{
			// The clear icon next to the name empties both name and password, and puts masking
			// back on.
			pwdEdit.setText("");
			nameEdit.setText("");
			pwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
		}
		else if (id == ResourceHelper.getIdId(activity, "phoneregist_delete_iv"))
		{// 删除手机号
			// Clearing the number also cancels any code in progress. needResend makes a countdown
			// that is still running end with the re-request toast.
			needResend = true;
			codeButton.setClickable(true);
			codeSent = false;
			countdown = 0;
			resetCodeButton();
			phoneEdit.setText("");
			codeEdit.setText("");
		}
	}

	// 带入用户名密码进入登录界面
	private void enterQuickRegist()
	{
		LoginFragment fragment = new LoginFragment();
		sdk.info.setRegType(regType);
		sdk.info.setPassword(password);
		sdk.info.setUserName(userName);

		navigateTo(fragment);
	}

	/**
	 * Shared by the back icon and the hardware back key. It first drops user mode and the
	 * user-registration flag and stops the countdown. It then picks a target: AccountInitFragment
	 * for state 1, the recovery or bind route for loginMode 2 or 1, and otherwise
	 * QuickStartFragment if an account exists or AccountInitFragment if not.
	 */
	private void handleBack()
	{
		Util_G.debug("------------" + state);

		Util_G.debug("------------" + loginMode);

		sdk.info.setUserMode(false);
		sdk.isUserRegist = false;
		if (handler.hasMessages(10))
		{
			handler.removeMessages(10);
		}
		if (state == 1)
		{// 激活
			AccountInitFragment fragment = new AccountInitFragment();
			navigateTo(fragment);
		}
		else if (loginMode != 0 && loginMode != 500)
		{
			if (loginMode == 2)
			{// 找回密码
				ForgotPasswordFragment fragment = new ForgotPasswordFragment();
				navigateTo(fragment);
			}

			if (loginMode == 1)
			{// 如果点的是绑定手机
				// A bound account gets a confirm dialog; its two callbacks decide where to go. An
				// unbound account (bind state 0) goes to the bind screen.
				if (sdk.account.getBindState() == 1)
				{
					// 弹出提示框
					DialogUtil.DialogCallback[] callbacks = new DialogUtil.DialogCallback[2];
					LoginNoticeConfirmListener confirmListener = new LoginNoticeConfirmListener(this);
					LoginNoticeNoticedListener noticedListener = new LoginNoticeNoticedListener(this);
					callbacks[0] = confirmListener;
					callbacks[1] = noticedListener;
					DialogUtil.showDialog(activity, getResources().getString(ResourceHelper.getStringId(activity, "bind_dialog_notice_str2")), callbacks, 0);
				}
				if (sdk.account.getBindState() == 0)
				{// 没有绑定跳到绑定界面
					BindPhoneFragment fragment = new BindPhoneFragment();
					navigateTo(fragment);
				}
			}
		}
		else if (sdk.account != null)
		{
			QuickStartFragment fragment = new QuickStartFragment();
			navigateTo(fragment);
		}
		else
		{
			AccountInitFragment fragment = new AccountInitFragment();
			navigateTo(fragment);
		}

		if (state == 0 && loginMode == 0)
		{
			if (sdk.account != null)
			{
				QuickStartFragment fragment = new QuickStartFragment();
				navigateTo(fragment);
			}
			else
			{
				AccountInitFragment fragment = new AccountInitFragment();
				navigateTo(fragment);
			}
		}
	}

	/**
	 * Each tick of message 10 lowers countdown by one, shows it in the button's format string, and
	 * schedules the next tick after 1000 ms. For example, a start of 120 shows 119 on the first
	 * tick and reaches 0 after 120 ticks. At 0 the button is unlocked and reset. The method always
	 * returns false.
	 */
	@Override
	public boolean handleMessage(Message msg)
	{
		state = msg.what;

		switch (msg.what)
		{
		case 10: { // 倒计时
			// A tick left over after the screen was left, e.g. through the login link or a code
			// reply that came after back, stops the countdown.
			if (!isAdded())
			{
				break;
			}
			Util_G.debug_i("REGTEST", "倒计时" + countdown);
			if (countdown > 0)
			{
				countdown--;
				codeButton.setTextSize(12);
				String text = getResources().getString(ResourceHelper.getStringId(activity, "bind_getcode_bt_str2"));
				text = String.format(text, countdown);
				codeButton.setText(text);
				handler.sendEmptyMessageDelayed(10, 1000L);
			}
			else
			{
				// 需要重新获取验证码
				if (needResend == true)
				{
					codeButton.setClickable(true);
					sdk.makeToast(getResources().getString(ResourceHelper.getStringId(activity, "bind_getcode_bt_str4")));
					codeSent = false;
					resetCodeButton();
				}
				else
				{
					sdk.makeToast(getResources().getString(ResourceHelper.getStringId(activity, "bind_getcode_bt_str3")));
					codeButton.setClickable(true);
					codeSent = false;
					resetCodeButton();
				}

			}
			break;
		}
		}
		return false;
	}

	/**
	 * Puts back the green background and the default label; it does not change whether the button
	 * can be clicked.
	 */
	public void resetCodeButton()
	{
		codeButton.setBackgroundDrawable(activity.getResources().getDrawable(ResourceHelper.getDrawableId(activity, "yuankuang_green")));
		codeButton.setText(activity.getResources().getString(ResourceHelper.getStringId(activity, "bind_getcode_bt_str")));
	}

	/**
	 * Back runs handleBack, but the method still returns false for every key.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		switch (keyCode)
		{
		case KeyEvent.KEYCODE_BACK: {
			handleBack();
			break;
		}
		default:
			break;
		}
		return false;
	}

}
