/*
 * Runs the quick-start screen that shows the remembered account in sdk.account and routes the user
 * to login, bind, change-password, forgot-password or registration screens. onCreateView inflates
 * the layout, onActivityCreated finds the views and wires the click handlers, and
 * refreshAccountState then paints the name, VIP icon and bind text from sdk.account. Each click
 * handler writes any needed settings into sdk.info before calling navigateTo, so the next fragment
 * reads them. Tapping the name row toggles a PopupWindow whose AccountAdapter lists
 * sdk.accountList; choosing or deleting an account updates sdk and repaints this screen. The
 * vipLevel and vipBadge fields are shared between the adapter and setZsVipIcon/setFzVipIcon, so
 * both must be set before either icon method runs.
 */
package zty.sdk.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import zty.sdk.activity.LoginActivity;
import zty.sdk.model.AccountInfo;
import zty.sdk.utils.DialogUtil;
import zty.sdk.utils.DisplayUtil;
import zty.sdk.utils.ResourceHelper;
import zty.sdk.utils.StringUtil;
import zty.sdk.utils.Util_G;
import zty.sdk.views.MyListView;

/**
 * Implements LoginActivity.KeyEventListener so that key presses can be passed to onKeyDown, and
 * View.OnClickListener so that one onClick serves the five icon and button views registered in
 * onActivityCreated.
 */
public final class QuickStartFragment extends BaseFragment implements View.OnClickListener,LoginActivity.KeyEventListener {
	// 顶部的相关按钮
	private ImageView logoView, backButton, closeButton, bindButton, forgotPasswordButton;
	/**
	 * moreButton is the arrow that toggleMorePopup rotates and switches between the
	 * qstart_more_btn and qstart_more_btn1 images; changePasswordButton's image is switched by
	 * login type in refreshAccountState and in the popup's dismiss listener.
	 */
	ImageView moreButton, changePasswordButton;
	// 登录按钮
	private Button loginButton;
	// 名字TextView
	private TextView nameText,bindStatusText;
	// 名字布局
	private LinearLayout nameLayout;
	// 删除列表的账号名称
	private String deleteName = "", deleteAccount = "";
	// 登录模式
	private int loginMode = 1;
	// 是否是自动登陆
	private boolean autoLogin = false;
	// 绑定类型
	private int bindType = 0;
	// 注册类型
	private int registerType = 1;
	// 登录名字
	private String loginName;
	// 用户ID
	private String userId;
	/**
	 * Copied from sdk.account on each refreshAccountState; the value "noticed" suppresses the bind
	 * reminder there.
	 */
	private String noticeStatus;
	/**
	 * Holds the account's bind-flag string ("true" or "false"); the bind handlers reload it from
	 * sdk.account on each click, and refreshAccountState defaults it to "false" when none is
	 * available.
	 */
	String bindFlag;
	/**
	 * Points at the badge ImageView of the row most recently bound by AccountAdapter.getView, or at
	 * vipIcon once a row is chosen; setZsVipIcon and setFzVipIcon draw into whatever it points at
	 * when they run.
	 */
	private ImageView vipBadge;

	// 账号列表popupWindow
	private PopupWindow morePopup;
	/**
	 * VIP icon on the main screen, painted by refreshAccountState from sdk.account's level and
	 * login type.
	 */
	private ImageView vipIcon;
	/**
	 * Level string read by setZsVipIcon and setFzVipIcon; the values they recognise are "0" to
	 * "12" and the literal "null".
	 */
	private String vipLevel;

	/**
	 * Inflates f_quickstart without attaching it (false) because the fragment framework adds the
	 * returned view to the container itself.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(
				ResourceHelper.getLayoutId(activity, "f_quickstart"), container, false);
	}

	/**
	 * View lookups must finish before the listeners are set and before refreshAccountState, since
	 * every later step writes to these fields.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// LOGO
		logoView = (ImageView) findView(ResourceHelper.getIdId(activity, "img_mz_logo"));
		// 隐藏LOGO
		if(sdk.is_logo.equals("1")) {
			// The logo is hidden only when sdk.is_logo is exactly "1"; any other value leaves it
			// visible.
			logoView.setVisibility(View.GONE);
		}
		sdk.State_Back = "No";
		// 顶部的三个按钮的部分
		backButton = (ImageView) findView(ResourceHelper.getIdId(activity, "back"));
		closeButton = (ImageView) findView(ResourceHelper.getIdId(activity, "close"));

		moreButton = (ImageView) findView(ResourceHelper.getIdId(activity, "qstart_more_account"));
		bindButton = (ImageView) findView(ResourceHelper.getIdId(activity, "qstart_bind_iv_image"));
		bindStatusText = (TextView) findView(ResourceHelper.getIdId(activity, "qstart_bind_iv_text"));
		changePasswordButton = (ImageView) findView(ResourceHelper.getIdId(activity, "qstart_cpsd_iv"));
		forgotPasswordButton = (ImageView) findView(ResourceHelper.getIdId(activity, "qstart_susn_iv"));
		// 中间登录的按钮部分
		loginButton = (Button) findView(ResourceHelper.getIdId(activity, "qstart_login_bt"));
		nameText = (TextView) findView(ResourceHelper.getIdId(activity, "qstart_name_tv"));
		nameLayout = (LinearLayout) findView(ResourceHelper.getIdId(activity, "login_name_layout"));

		vipIcon = (ImageView) findView(ResourceHelper.getIdId(activity, "image_change"));

		 // The three row layouts repeat the branching of the matching icons in onClick, so a tap
		 // anywhere on a row behaves like a tap on its icon.
		 LinearLayout bindLayout = (LinearLayout) findView(ResourceHelper.getIdId(activity, "liny_001"));
		 LinearLayout changePasswordLayout = (LinearLayout) findView(ResourceHelper.getIdId(activity, "liny_002"));
		 LinearLayout forgotPasswordLayout = (LinearLayout) findView(ResourceHelper.getIdId(activity,"liny_003"));

		bindLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				if (sdk.account != null) {
					// 取出绑定标志
					bindFlag = sdk.account.getBindFlag();
					// Bind flag "false" with login type 0 or 1 opens phone binding; flag "true"
					// with type 0 opens VipBindFragment; flag "true" with type 1 goes to
					// registration. Any other pair, such as flag "noticed", does nothing.
					if (bindFlag.equals("false")&& sdk.account.getLoginType() == 1|| (sdk.account.getLoginType() == 0&& bindFlag.equals("false"))) {

						BindPhoneFragment bindPhoneFragment = new BindPhoneFragment();
						// Message 1 is posted to the new fragment's handler and bind status 0 is
						// stored before navigating; the reminder dialog's confirm path instead
						// stores bind status 1 and sends no message.
						bindPhoneFragment.handler.sendEmptyMessage(1);
						sdk.info.setBindStatus(0);
						// 绑定页面
						navigateTo(bindPhoneFragment);

					} else if (bindFlag.equals("true") && sdk.account.getLoginType() == 0) {
						// 解绑页面
						VipBindFragment vipbind = new VipBindFragment();
						navigateTo(vipbind);

					} else if (sdk.account.getLoginType() == 1 && bindFlag.equals("true")) {
						// 注册页面
						enterRegister();
					}

				}
			}
		});


		changePasswordLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (sdk.account != null) {
					// The two checks are separate ifs, but a login type holds one value, so at
					// most one of them runs; types other than 0 and 1 do nothing.
					if (sdk.account.getLoginType() == 0) {
						// 修改密码页面
						navigateTo(new ChangePasswordFragment());
					}
					if (sdk.account.getLoginType() == 1) {
						// 提醒绑定手机号
						DialogUtil.DialogCallback[] callbacks =createNoticeCallbacks();
						// The dialog text comes from the bind_dialog_notice_str string resource,
						// and the confirm and decline actions come from createNoticeCallbacks.
						DialogUtil.showDialog(activity, getResources().getString(ResourceHelper.getStringId(activity,"bind_dialog_notice_str")),callbacks, 0);
					}
				}
			}
		});

		forgotPasswordLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Message 2 is posted to the forgot-password fragment's handler before it is
				// shown; the icon path in onClick does the same.
				ForgotPasswordFragment forgotPsdFragment = new ForgotPasswordFragment();
				forgotPsdFragment.handler.sendEmptyMessage(2);
				// 忘记密码页面
				navigateTo(forgotPsdFragment);
			}
		});


		// Back stays hidden on this screen, and refreshAccountState also hides close, so neither
		// top button shows once the first refresh has run.
		backButton.setVisibility(View.GONE);
		closeButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Finishes the whole hosting activity, not just this fragment.
				activity.finish();
			}
		});
		//更多账号列表popupWindow
		nameLayout.setOnClickListener(this);
		//绑定
		bindButton.setOnClickListener(this);
		//修改密码
		changePasswordButton.setOnClickListener(this);
		//找回密码
		forgotPasswordButton.setOnClickListener(this);
		//登录
		loginButton.setOnClickListener(this);
		// Runs last so the views found above already exist when it writes text and images.
		refreshAccountState();
	}

	// 登录账号显示的刷新
	private void refreshAccountState() {
		// Runs on every refresh, including refreshes triggered from the popup and from
		// refreshBindStatus.
		closeButton.setVisibility(View.GONE);
		// Both caches load from the account shown now, so an account chosen or deleted through the
		// popup is painted with its own values; the bind click handlers also reassign bindFlag.
		if (sdk.account != null) {
			bindFlag = sdk.account.getBindFlag();
			noticeStatus = sdk.account.getNoticeStatus();
		}
		// Shows the nickname when it is non-null and non-empty, otherwise the account name; e.g.
		// nickname "" with account name "abc" shows "abc".
		if (sdk.account != null && !sdk.account.getAccountName().equals(null)) {
			if (sdk.account.getNickname() != null	&& !sdk.account.getNickname().equals("")) {
				nameText.setText(sdk.account.getNickname());
			} else {
				nameText.setText(sdk.account.getAccountName());
			}
		}
		// 账号绑定显示 绑定标志 Flag
		if (bindFlag == null) {
			// With no cached flag and no account, the flag falls back to "false" so the equals
			// calls below have a value to compare.
			bindFlag = "false";
		}
		// The reminder needs an account and all three: flag "false", noticeStatus empty or
		// anything but "noticed", and login type 1. For example, flag "false", noticeStatus null
		// and type 1 shows the dialog, while type 0 skips it.
		if (sdk.account != null && bindFlag.equals("false")
				&& (StringUtil.isEmpty(noticeStatus) || !noticeStatus.equals("noticed"))
				&& sdk.account.getLoginType() == 1) {
			// 提醒绑定手机号
			if (sdk.account != null) {
				sdk.account.setNoticeStatus("noticed");// 已经提示过绑定信息
			}
			// Uses the same confirm and decline callbacks as the change-password path for login
			// type 1.
			DialogUtil.DialogCallback[] callbacks =createNoticeCallbacks();
			DialogUtil.showDialog(activity, getResources().getString(ResourceHelper.getStringId(activity,"bind_dialog_notice_str")),callbacks, 0);
		} else if (sdk.account != null && sdk.account.getBindFlag().equals("true")	&& sdk.account.getLoginType() == 0) {
			// 是正式用户，根据号码是否绑定显示
			bindStatusText.setText("已绑定");
		}
		// Login type 1 draws fzsvip_N and type 0 draws zsvip_N, where N is the level; "0" and
		// "null" both map to _0. A level outside "0"–"12" leaves the previous icon in place.
		// Because equals matches exactly, at most one of the ifs fires.
		if (sdk.account != null) {
			if (sdk.account.getLoginType() == 1 ) {
				if(sdk.account.getVipLevel().equals("0") || sdk.account.getVipLevel().equals("null") )
					vipIcon.setImageDrawable(activity.getResources().getDrawable(ResourceHelper.getDrawableId(activity, "fzsvip_0")));

				if(sdk.account.getVipLevel().equals("1") )
					vipIcon.setImageDrawable(activity.getResources().getDrawable(ResourceHelper.getDrawableId(activity, "fzsvip_1")));

				if(sdk.account.getVipLevel().equals("2") )
					vipIcon.setImageDrawable(activity.getResources().getDrawable(ResourceHelper.getDrawableId(activity, "fzsvip_2")));

				if(sdk.account.getVipLevel().equals("3") )
					vipIcon.setImageDrawable(activity.getResources().getDrawable(ResourceHelper.getDrawableId(activity, "fzsvip_3")));

				if(sdk.account.getVipLevel().equals("4") )
					vipIcon.setImageDrawable(activity.getResources().getDrawable(ResourceHelper.getDrawableId(activity, "fzsvip_4")));

				if(sdk.account.getVipLevel().equals("5") )
					vipIcon.setImageDrawable(activity.getResources().getDrawable(ResourceHelper.getDrawableId(activity, "fzsvip_5")));

				if(sdk.account.getVipLevel().equals("6") )
					vipIcon.setImageDrawable(activity.getResources().getDrawable(ResourceHelper.getDrawableId(activity, "fzsvip_6")));

				if(sdk.account.getVipLevel().equals("7") )
					vipIcon.setImageDrawable(activity.getResources().getDrawable(ResourceHelper.getDrawableId(activity, "fzsvip_7")));

				if(sdk.account.getVipLevel().equals("8") )
					vipIcon.setImageDrawable(activity.getResources().getDrawable(ResourceHelper.getDrawableId(activity, "fzsvip_8")));

				if(sdk.account.getVipLevel().equals("9") )
					vipIcon.setImageDrawable(activity.getResources().getDrawable(ResourceHelper.getDrawableId(activity, "fzsvip_9")));

				if(sdk.account.getVipLevel().equals("10") )
					vipIcon.setImageDrawable(activity.getResources().getDrawable(ResourceHelper.getDrawableId(activity, "fzsvip_10")));

				if(sdk.account.getVipLevel().equals("11") )
					vipIcon.setImageDrawable(activity.getResources().getDrawable(ResourceHelper.getDrawableId(activity, "fzsvip_11")));

				if(sdk.account.getVipLevel().equals("12") )
					vipIcon.setImageDrawable(activity.getResources().getDrawable(ResourceHelper.getDrawableId(activity, "fzsvip_12")));

				// The two halves together select login type 1 with a flag of either "true" or
				// "false"; that case shows the upgrade text and the zuanshi image.
				if(sdk.account.getLoginType() == 1  && sdk.account.getBindFlag().equals("false") ||
						sdk.account.getLoginType() == 1  && sdk.account.getBindFlag().equals("true")){
					bindStatusText.setText("账号升级");
					bindButton.setImageDrawable(activity.getResources().getDrawable(ResourceHelper.getDrawableId(activity, "zuanshi")));
				}

			}
			// For login type 0, the level is printed to standard output, then the zsvip icon, the
			// bind text chosen by flag and the bangding_red password image are set.
			if (sdk.account.getLoginType() == 0 ){


				System.out.println("----vvvvvvvvvvvvvvvvvvvvvv---------------------"+sdk.account.getVipLevel());

				if(sdk.account.getVipLevel().equals("0") || sdk.account.getVipLevel().equals("null") )
					vipIcon.setImageDrawable(activity.getResources().getDrawable(ResourceHelper.getDrawableId(activity, "zsvip_0")));

				if(sdk.account.getVipLevel().equals("1") )
					vipIcon.setImageDrawable(activity.getResources().getDrawable(ResourceHelper.getDrawableId(activity, "zsvip_1")));

				if(sdk.account.getVipLevel().equals("2") )
					vipIcon.setImageDrawable(activity.getResources().getDrawable(ResourceHelper.getDrawableId(activity, "zsvip_2")));

				if(sdk.account.getVipLevel().equals("3") )
					vipIcon.setImageDrawable(activity.getResources().getDrawable(ResourceHelper.getDrawableId(activity, "zsvip_3")));

				if(sdk.account.getVipLevel().equals("4") )
					vipIcon.setImageDrawable(activity.getResources().getDrawable(ResourceHelper.getDrawableId(activity, "zsvip_4")));

				if(sdk.account.getVipLevel().equals("5") )
					vipIcon.setImageDrawable(activity.getResources().getDrawable(ResourceHelper.getDrawableId(activity, "zsvip_5")));

				if(sdk.account.getVipLevel().equals("6") )
					vipIcon.setImageDrawable(activity.getResources().getDrawable(ResourceHelper.getDrawableId(activity, "zsvip_6")));

				if(sdk.account.getVipLevel().equals("7") )
					vipIcon.setImageDrawable(activity.getResources().getDrawable(ResourceHelper.getDrawableId(activity, "zsvip_7")));

				if(sdk.account.getVipLevel().equals("8") )
					vipIcon.setImageDrawable(activity.getResources().getDrawable(ResourceHelper.getDrawableId(activity, "zsvip_8")));

				if(sdk.account.getVipLevel().equals("9") )
					vipIcon.setImageDrawable(activity.getResources().getDrawable(ResourceHelper.getDrawableId(activity, "zsvip_9")));

				if(sdk.account.getVipLevel().equals("10") )
					vipIcon.setImageDrawable(activity.getResources().getDrawable(ResourceHelper.getDrawableId(activity, "zsvip_10")));

				if(sdk.account.getVipLevel().equals("11") )
					vipIcon.setImageDrawable(activity.getResources().getDrawable(ResourceHelper.getDrawableId(activity, "zsvip_11")));

				if(sdk.account.getVipLevel().equals("12") )
					vipIcon.setImageDrawable(activity.getResources().getDrawable(ResourceHelper.getDrawableId(activity, "zsvip_12")));

				if(sdk.account.getLoginType() == 0 && sdk.account.getBindFlag().equals("true") ){
					bindStatusText.setText("已绑定");
				}
				if(sdk.account.getLoginType() == 0 && sdk.account.getBindFlag().equals("false")){
					bindStatusText.setText("未绑定");

				}
				// The popup's dismiss listener sets this same image again for type 0, and
				// bangding_ccc for type 1.
				changePasswordButton.setImageDrawable(activity.getResources().getDrawable(ResourceHelper.getDrawableId(activity,	"bangding_red")));

			}
		}

	}

	/**
	 * 绑定提醒对话框的按钮回调
	 * @return
     */
	final DialogUtil.DialogCallback[] createNoticeCallbacks() {
		// Index 0 is the confirm action and index 1 the decline action; DialogUtil.showDialog
		// receives the array in that order.
		return new DialogUtil.DialogCallback[] {
				//点击确认绑定
				new DialogUtil.DialogCallback() {
					@Override
					public final void onClick() {
						if (sdk.account != null) {
							// An unbound account of type 0 or 1 records "noticed" through sdk,
							// stores bind status 1 and opens phone binding; a bound type-1 account
							// goes to registration. An account with any other flag value does
							// neither.
							if (sdk.account.getLoginType() == 1 && sdk.account.getBindFlag().equals("false")
									|| (sdk.account.getBindFlag().equals("false") && sdk.account.getLoginType() == 0) ) {
								// 绑定页面
								sdk.onNstatusChange("noticed");

								// 手机绑定
								BindPhoneFragment bindPhoneFragment = new BindPhoneFragment();
								sdk.info.setBindStatus(1);
								navigateTo(bindPhoneFragment);
							}
							if (sdk.account.getLoginType() == 1 && sdk.account.getBindFlag().equals("true")) {
								enterRegister();
							}
						}
					}
				},
				// 不进行绑定
				new DialogUtil.DialogCallback() {
					@Override
					public final void onClick() {
						if (sdk.account != null) {
							// Declining records "noticed" through sdk, but only when an account
							// exists.
							sdk.onNstatusChange("noticed");
						}
					}
				} };
	}

	// 进入注册界面
	final void enterRegister() {
		// The three fields are never reassigned in this class, so registration always receives
		// autoLogin false, bindType 0 and registerType 1, and is marked as a user registration and
		// logged in before RegistFragment opens.
		sdk.info.setAutoLogin(autoLogin);
		sdk.info.setBindType(bindType);
		// 标注用户注册
		sdk.info.setRegisterType(registerType);
		// 用户注册
		sdk.isUserRegist = true;
		sdk.info.setLoggedIn(true);
        /*
         * 注册界面
         */
		navigateTo(new RegistFragment());
	}

	@Override
	public void onClick(View v) {
		// The ids come from name lookups at run time rather than constants, so the dispatch is an
		// if/else chain instead of a switch.
		int id = v.getId();
		if (id == ResourceHelper.getIdId(activity, "close"))
			activity.finish();
		else if (id == ResourceHelper.getIdId(activity, "login_name_layout"))// 下拉账号按钮
			toggleMorePopup();
		else if(id == ResourceHelper.getIdId(activity,"qstart_bind_iv_image")){
			// Same branching as the bind row's listener; the difference is the else branch for a
			// missing account.
			if (sdk.account != null) {
				// 取出绑定标志

				bindFlag = sdk.account.getBindFlag();
				if (bindFlag.equals("false") && sdk.account.getLoginType() == 1 || (bindFlag.equals("false") && sdk.account.getLoginType() == 0)) {

					BindPhoneFragment bindPhoneFragment = new BindPhoneFragment();
					sdk.info.setBindStatus(0);
					bindPhoneFragment.handler.sendEmptyMessage(1);
					// 绑定页面
					navigateTo(bindPhoneFragment);

				} else if (bindFlag.equals("true")	&& sdk.account.getLoginType() == 0) {
					// 解绑页面
					VipBindFragment vipbind = new VipBindFragment();
					navigateTo(vipbind);

				} else if (sdk.account.getLoginType() == 1 && bindFlag.equals("true")) {
					// 注册页面
					enterRegister();

				}
			} else {
				Toast.makeText(activity,"您的账号为空...", Toast.LENGTH_SHORT).show();
				// Nothing in this class sets bindButton clickable again, so it stays disabled
				// after this toast.
				bindButton.setClickable(false);

			}
		}//绑定

		else if(id == ResourceHelper.getIdId(activity,"qstart_cpsd_iv")){

			if (sdk.account != null) {

				if (sdk.account.getLoginType() == 0) {
					// 修改密码页面
					navigateTo(new ChangePasswordFragment());
				}
				if (sdk.account.getLoginType() == 1) {

					// 提醒绑定手机号
					DialogUtil.DialogCallback[] callbacks = createNoticeCallbacks();
					DialogUtil.showDialog(activity,	getResources().getString(ResourceHelper.getStringId(activity,"bind_dialog_notice_str")),callbacks, 0);
				}

			}
		}//修改密码


		else if(id == ResourceHelper.getIdId(activity,"qstart_susn_iv")){
			// Same as the forgot-password row: message 2 is posted, then the fragment is shown.
			ForgotPasswordFragment forgotPsdFragment = new ForgotPasswordFragment();
			forgotPsdFragment.handler.sendEmptyMessage(2);
			// 忘记密码页面
			navigateTo(forgotPsdFragment);

		}//找回密码

		else if(id == ResourceHelper.getIdId(activity,"qstart_login_bt")){
			// Puts the login name (the account name when the nickname is null or "", otherwise the
			// nickname), the user id and loginMode 1 into sdk.info for LoginFragment to read.
			if(sdk.account != null) {
				if(StringUtil.isEmpty(sdk.account.getNickname())) {
					loginName = sdk.account.getAccountName();
				}else{
					loginName = sdk.account.getNickname();
				}
				userId = sdk.account.getUserId();
				sdk.info.setLoginMode(loginMode);
				sdk.info.setLoginName(loginName);
				sdk.info.setUserId(userId);
				//登录按钮
				navigateTo(new LoginFragment() );
			}
			else
				Toast.makeText(getContext(),"您的账号为空，请进入登录页面登录",Toast.LENGTH_SHORT).show();
		}


	}

	// popup显示与隐藏
	private void toggleMorePopup() {
		// Turns the arrow 0 to 180 degrees about its centre after a 50 ms delay over 100 ms; the
		// popup is shown or hidden in onAnimationEnd, about 150 ms after the tap.
		RotateAnimation ani = new RotateAnimation(0, 180,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		ani.setStartOffset(50);
		ani.setDuration(100);
		ani.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation animation) {
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationEnd(Animation animation) {
				// A showing popup is dismissed, which also fires the dismiss listener registered
				// below.
				if (morePopup != null && morePopup.isShowing()) {
					morePopup.dismiss();
					moreButton
							.setImageDrawable(activity.getResources()
									.getDrawable(ResourceHelper
											.getDrawableId(activity,
													"qstart_more_btn")));

				} else {
					// The popup is built once and reused; its adapter loads the account list at
					// construction, and the focusable argument true lets outside touches and key
					// presses dismiss it.
					if (morePopup == null) {
						final MyListView listView = (MyListView) View
								.inflate(
										activity,
										ResourceHelper
												.getLayoutId(activity, "more_content"),
										null);

						listView.setAdapter(new AccountAdapter());
						morePopup = new PopupWindow(listView,
								nameLayout.getWidth(),
									ViewGroup.LayoutParams.WRAP_CONTENT , true);

					}
					// The background is set because on older Android versions a PopupWindow closes
					// on outside touches only when it has a background drawable.
					morePopup.setBackgroundDrawable(activity.getResources()
							.getDrawable(
									ResourceHelper.getDrawableId(activity,
											"sdk_main_bg")));
					morePopup.setOutsideTouchable(true);
					// Registered again on each show, replacing the previous listener; it restores
					// the password image by login type and sets the arrow to qstart_more_btn1.
					morePopup
							.setOnDismissListener(new PopupWindow.OnDismissListener() {

								public void onDismiss() {

									if(sdk.account != null) {
									if (sdk.account.getLoginType() == 1) {
										changePasswordButton.setImageDrawable(activity
												.getResources()
												.getDrawable(ResourceHelper
														.getDrawableId(activity,
																"bangding_ccc")));
									}
									if (sdk.account.getLoginType() == 0) {
										changePasswordButton.setImageDrawable(activity
												.getResources()
												.getDrawable(ResourceHelper
														.getDrawableId(activity,
																"bangding_red")));
									}
									}
									moreButton
											.setImageDrawable(activity
													.getResources()
													.getDrawable(
															ResourceHelper
																	.getDrawableId(
																			activity,
																			"qstart_more_btn1")));

								}
							});
					// Anchored directly under the name row with zero horizontal and vertical
					// offset.
					morePopup.showAsDropDown(nameLayout, 0, DisplayUtil.dp2px(
							activity, 0));
					morePopup.update();

					moreButton.setImageDrawable(activity.getResources()
							.getDrawable(ResourceHelper.getDrawableId(activity, "qstart_more_btn")));
					moreButton.setImageDrawable(activity.getResources()
							.getDrawable(ResourceHelper.getDrawableId(activity, "qstart_more_btn")));
				}
				// Detaches the finished rotation from the arrow so the next toggle starts from a
				// fresh animation.
				moreButton.clearAnimation();
			}
		});
		moreButton.startAnimation(ani);
		// Runs right away, before the animation ends, so the screen is repainted from sdk.account
		// while the popup is still changing state.
		refreshAccountState();
	}
	// 拦截键盘事件
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns true only for back on its first press (repeat count 0); repeats and every
		// other key return false.
		return keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0;
	}

	/**
	 * Called after an account is chosen or deleted. Login type 0 sets the bind text by flag with
	 * the huikouzhen image, then refreshAccountState repaints the rest.
	 */
	public void refreshBindStatus() {
		// 刷新绑定状态显示
		if (sdk.account.getLoginType() == 0 && sdk.account.getBindFlag().equals("true")) {
			bindStatusText.setText("已绑定");
			bindButton.setImageDrawable(activity.getResources().getDrawable(ResourceHelper.getDrawableId(activity, "huikouzhen")));

		}else if (sdk.account.getLoginType() == 0 && sdk.account.getBindFlag().equals("false")) {
			bindStatusText.setText("未绑定");
			bindButton.setImageDrawable(activity.getResources().getDrawable(ResourceHelper.getDrawableId(activity, "huikouzhen")));

		} else if (sdk.account.getBindFlag().equals("false")	&& sdk.account.getLoginType() == 1
				&& sdk.account.getBindFlag().equals("true")	&& sdk.account.getLoginType() == 1)
		{
			bindStatusText.setText("账号升级");
			bindButton.setImageDrawable(activity.getResources().getDrawable(ResourceHelper.getDrawableId(activity, "zuanshi")));

		}
		refreshAccountState();
	}

	/**
	 * 账号列表适配器
     */

	public final class AccountAdapter extends BaseAdapter{
		/**
		 * Replaced by a reference to sdk.accountList on the first call to loadAccounts.
		 */
		public ArrayList<AccountInfo> accounts = new ArrayList<>();

		public AccountAdapter() {
			loadAccounts();
		}

		/**
		 * Assignment makes the adapter read sdk.accountList itself rather than a copy, so later
		 * changes sdk makes to that list show up in getCount and getView.
		 */
		public final void loadAccounts() {
			accounts.clear();
			System.out.println("sdk.accountList"+sdk.accountList);
			accounts = sdk.accountList;

			Util_G.debug_i("QSTARTTEST", "maccountList："+accounts.toString());
		}
		
		/**
		 * Row count is the size of the shared account list.
		 */
		public int getCount() {
			return accounts.size();
		}

		public Object getItem(int position) {
			return accounts.get(position);
		}

		/**
		 * Rows have no stable id, so the position serves as the id.
		 */
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Reuses convertView when the list supplies one and inflates more_content_item only when
		 * it is null; the child views are looked up again on every call.
		 */
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			if (convertView == null) {
				convertView = activity.getLayoutInflater().inflate(
						ResourceHelper.getLayoutId(activity,
								"more_content_item"), parent,
						false);
			}
			TextView contentTextView = (TextView) convertView.findViewById(ResourceHelper.getIdId(activity, "content_tv"));
			// Stored in the shared field so the setZsVipIcon or setFzVipIcon call below draws into
			// this row's badge.
			vipBadge = (ImageView) convertView.findViewById(ResourceHelper.getIdId(activity, "content_iv"));
			ImageView delButton = (ImageView) convertView.findViewById(ResourceHelper.getIdId(activity, "delete_content"));

			// Whether rows show nicknames or account names is decided by the current sdk.account's
			// nickname, and then the row's own value of that kind is displayed.
			if (sdk.account.getNickname() != null && !sdk.account.getNickname().equals(""))
				contentTextView.setText(accounts.get(position).getNickname());
				else
				contentTextView.setText(accounts.get(position).getAccountName());


			// The row's integer login type, used only to pick the icon set.
			int loginType = accounts.get(position).getLoginType();
			vipLevel = accounts.get(position).getVipLevel();

			if (loginType == 0) {
				setZsVipIcon();
			}
			if (loginType == 1) {
				setFzVipIcon();
			}
			// The row's values are read into locals before sdk.onAccountChoose and loadAccounts
			// run, so the name and icon set afterwards come from the tapped row.
			contentTextView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String accountName = accounts.get(position).getAccountName();
					String nickName = accounts.get(position).getNickname();
					int loginType = accounts.get(position).getLoginType();
					vipLevel = accounts.get(position).getVipLevel();

					sdk.onAccountChoose(accountName);
					loadAccounts();

					if (sdk.account.getNickname() != null	&& !sdk.account.getNickname().equals("")) {
						nameText.setText(nickName);
					} else {
						nameText.setText(accountName);
					}

					// The chosen account's icon goes next to its name, not into a list row.
					vipBadge = vipIcon;
					if (loginType == 0) {
						setZsVipIcon();
					}
					if (loginType == 1) {
						setFzVipIcon();
					}
					// The popup is showing at this point, so the toggle dismisses it after the
					// arrow animation; refreshBindStatus then repaints the bind state for the new
					// account.
					toggleMorePopup();
					refreshBindStatus();

				}
			});
			// The dialog shows a nickname or account name, but deleteAccount always stores the
			// account name, which is the key passed to sdk.deleteAccount.
			delButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if(StringUtil.isEmpty(sdk.account.getNickname())){
						deleteName = accounts.get(position).getAccountName();
					}else{
						deleteName = accounts.get(position).getNickname();
					}
					deleteAccount = accounts.get(position).getAccountName();
					// 删除提醒
					DialogUtil.DialogCallback[] callbacks = createDeleteCallbacks();
					// The name stored in deleteName appears in square brackets in the confirmation
					// text.
					DialogUtil.showDialog(activity, "您确定要删除账号["+deleteName+"]吗?", callbacks,0);
				}
			});
			return convertView;
		}
		/**
		 * Confirm deletes the account, reloads the list, closes the popup, and either repaints
		 * from the account sdk now holds or, when none is left, opens AccountInitFragment with
		 * message 1. Decline calls sdk.initLoginAccount.
		 */
		protected final DialogUtil.DialogCallback[] createDeleteCallbacks() {
			return new DialogUtil.DialogCallback[] {
					new DialogUtil.DialogCallback() {
						@Override
						public final void onClick() {
							sdk.deleteAccount(deleteAccount);
							loadAccounts();
							morePopup.dismiss();
							deleteName = null;
							// sdk.account is read again after the deletion, since sdk may have
							// moved to another account or cleared it.
							if (sdk.account != null) {
								if (sdk.account.getNickname() != null && !sdk.account.getNickname().equals("")) {
									nameText.setText(sdk.account.getNickname());
								} else {
									nameText.setText(sdk.account.getAccountName());
								}
								int loginType = sdk.account.getLoginType();

								vipLevel = sdk.account.getVipLevel();
								// The remaining account's icon goes next to its name, as on choosing.
								vipBadge = vipIcon;
								if (loginType == 0) {
									setZsVipIcon();
								}
								if (loginType == 1) {
									setFzVipIcon();
								}
								refreshAccountState();
								refreshBindStatus();

							} else {
								AccountInitFragment accountInitFragment = new AccountInitFragment();
								accountInitFragment.handler.sendEmptyMessage(1);
								 navigateTo(accountInitFragment);
							}
						}
					},
					new DialogUtil.DialogCallback() {
						@Override
						public final void onClick() {
							sdk.initLoginAccount();
						}

					} };

		}
	}

	/**
	 * Requires vipLevel to be non-null because equals is called on it, and vipBadge to point at
	 * the target view. "0" or "null" draws zsvip_0, "1" to "12" draw the matching zsvip image, and
	 * any other value leaves the badge unchanged.
	 */
	public void setZsVipIcon(){
		if(vipLevel.equals("0") || vipLevel.equals("null") )
			vipBadge.setImageDrawable(activity.getResources().getDrawable(ResourceHelper.getDrawableId(activity, "zsvip_0")));

		if(vipLevel.equals("1") )
			vipBadge.setImageDrawable(activity.getResources().getDrawable(ResourceHelper.getDrawableId(activity, "zsvip_1")));

		if(vipLevel.equals("2") )
			vipBadge.setImageDrawable(activity.getResources().getDrawable(ResourceHelper.getDrawableId(activity, "zsvip_2")));

		if(vipLevel.equals("3") )
			vipBadge.setImageDrawable(activity.getResources().getDrawable(ResourceHelper.getDrawableId(activity, "zsvip_3")));

		if(vipLevel.equals("4") )
			vipBadge.setImageDrawable(activity.getResources().getDrawable(ResourceHelper.getDrawableId(activity, "zsvip_4")));

		if(vipLevel.equals("5") )
			vipBadge.setImageDrawable(activity.getResources().getDrawable(ResourceHelper.getDrawableId(activity, "zsvip_5")));

		if(vipLevel.equals("6") )
			vipBadge.setImageDrawable(activity.getResources().getDrawable(ResourceHelper.getDrawableId(activity, "zsvip_6")));

		if(vipLevel.equals("7") )
			vipBadge.setImageDrawable(activity.getResources().getDrawable(ResourceHelper.getDrawableId(activity, "zsvip_7")));

		if(vipLevel.equals("8") )
			vipBadge.setImageDrawable(activity.getResources().getDrawable(ResourceHelper.getDrawableId(activity, "zsvip_8")));

		if(vipLevel.equals("9") )
			vipBadge.setImageDrawable(activity.getResources().getDrawable(ResourceHelper.getDrawableId(activity, "zsvip_9")));

		if(vipLevel.equals("10") )
			vipBadge.setImageDrawable(activity.getResources().getDrawable(ResourceHelper.getDrawableId(activity, "zsvip_10")));

		if(vipLevel.equals("11") )
			vipBadge.setImageDrawable(activity.getResources().getDrawable(ResourceHelper.getDrawableId(activity, "zsvip_11")));

		if(vipLevel.equals("12") )
			vipBadge.setImageDrawable(activity.getResources().getDrawable(ResourceHelper.getDrawableId(activity, "zsvip_12")));
	}
	/**
	 * Same rules as setZsVipIcon but draws the fzsvip images; callers pick one of the two by login
	 * type, 0 for this other method and 1 for this one.
	 */
	public void setFzVipIcon(){
		if(vipLevel.equals("0") || vipLevel.equals("null") )
			vipBadge.setImageDrawable(activity.getResources().getDrawable(ResourceHelper.getDrawableId(activity, "fzsvip_0")));

		if(vipLevel.equals("1") )
			vipBadge.setImageDrawable(activity.getResources().getDrawable(ResourceHelper.getDrawableId(activity, "fzsvip_1")));

		if(vipLevel.equals("2") )
			vipBadge.setImageDrawable(activity.getResources().getDrawable(ResourceHelper.getDrawableId(activity, "fzsvip_2")));

		if(vipLevel.equals("3") )
			vipBadge.setImageDrawable(activity.getResources().getDrawable(ResourceHelper.getDrawableId(activity, "fzsvip_3")));

		if(vipLevel.equals("4") )
			vipBadge.setImageDrawable(activity.getResources().getDrawable(ResourceHelper.getDrawableId(activity, "fzsvip_4")));

		if(vipLevel.equals("5") )
			vipBadge.setImageDrawable(activity.getResources().getDrawable(ResourceHelper.getDrawableId(activity, "fzsvip_5")));

		if(vipLevel.equals("6") )
			vipBadge.setImageDrawable(activity.getResources().getDrawable(ResourceHelper.getDrawableId(activity, "fzsvip_6")));

		if(vipLevel.equals("7") )
			vipBadge.setImageDrawable(activity.getResources().getDrawable(ResourceHelper.getDrawableId(activity, "fzsvip_7")));

		if(vipLevel.equals("8") )
			vipBadge.setImageDrawable(activity.getResources().getDrawable(ResourceHelper.getDrawableId(activity, "fzsvip_8")));

		if(vipLevel.equals("9") )
			vipBadge.setImageDrawable(activity.getResources().getDrawable(ResourceHelper.getDrawableId(activity, "fzsvip_9")));

		if(vipLevel.equals("10") )
			vipBadge.setImageDrawable(activity.getResources().getDrawable(ResourceHelper.getDrawableId(activity, "fzsvip_10")));

		if(vipLevel.equals("11") )
			vipBadge.setImageDrawable(activity.getResources().getDrawable(ResourceHelper.getDrawableId(activity, "fzsvip_11")));

		if(vipLevel.equals("12") )
			vipBadge.setImageDrawable(activity.getResources().getDrawable(ResourceHelper.getDrawableId(activity, "fzsvip_12")));
	}
}
