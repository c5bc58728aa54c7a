/*
 * Shows a holding screen that registers or logs in through the SDK after a two-second delay,
 * depending on the mode held in sdk.info. onActivityCreated chooses the credentials, sets the
 * status text and the VIP icon, and posts a delayed message. handleMessage then starts the
 * register or login call. It hands the result to RegisterCallback or LoginCallback, which read
 * this fragment's autoLogin, username and password. If no request is pending, a tap on the icon or
 * link clears autoLogin, which makes the delayed message and any later callback do nothing, and
 * opens the quick start page instead.
 */
package zty.sdk.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import zty.sdk.activity.LoginActivity;
import zty.sdk.game.GameSDK;
import zty.sdk.utils.ResourceHelper;
import zty.sdk.utils.Util_G;

public final class LoginFragment
extends BaseFragment
implements LoginActivity.KeyEventListener {
	/**
	 * These are the credentials handleMessage sends; they are package-visible because the
	 * callbacks read them and store password in the saved account.
	 */
	String username;
	String password;
	/**
	 * Only the click listener sets this false; handleMessage and both callbacks check it, so a
	 * cancelled attempt and any late result are ignored.
	 */
	boolean autoLogin = true;
	/**
	 * True when mode 0 finds no stored username or password, so generated credentials are used; it
	 * is passed to sdk.register as its last argument.
	 */
	boolean isNewAccount = false;
	/**
	 * This is the what code of the message posted in onActivityCreated and matched in
	 * handleMessage.
	 */
	private int loginMessageId = 100;
	/**
	 * Copied from sdk.info: 0 registers and 1 logs in; for any other value the message is still
	 * posted, but neither branch in handleMessage runs.
	 */
	private int loginMode = 0;
	private ImageView loginIcon;
	private ImageView vipIcon;
	private TextView toLoginText;
	private TextView usernameText;
	private TextView welcomeText;
	// Cancels a pending request, otherwise stops the auto login and opens the quick start page
	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public final void onClick(View v) {
			if (sdk.mRequest != null) {
				sdk.mRequest.cancel();
				sdk.mRequest = null;
			} else {
				// Clearing the flag turns the delayed message and any callback that arrives later
				// into no-ops.
				autoLogin = false;
				toLoginText.setVisibility(View.GONE);
				loginIcon.setVisibility(View.GONE);
				QuickStartFragment quickStart = new QuickStartFragment();
				LoginFragment.this.navigateTo(quickStart);
			}
		}
	};

	@Override
	@Nullable
	public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Only inflates the start_main layout, looked up by name; the views are found later, in
		// onActivityCreated.
		return inflater.inflate(ResourceHelper.getLayoutId(this.activity, "start_main"), container, false);
	}

	@Override
	public final void onActivityCreated(Bundle bundle) {
		super.onActivityCreated(bundle);
		// These default credentials come from GameSDK.getNo and are kept only when mode 0 finds
		// nothing stored, or when the mode is neither 0 nor 1.
		this.username = "wks" + GameSDK.getNo(9);
		this.password = GameSDK.getNo(8);
		// Reset so that a cancel made earlier on this instance does not carry over.
		this.autoLogin = true;
		this.loginMode = this.sdk.info.getMode();
		if (this.loginMode == 0) {
			this.isNewAccount = true;
			String username = this.sdk.info.getUsername();
			String password = this.sdk.info.getPassword();
			// Either stored value being non-null counts as an existing account, so both defaults
			// are replaced; a stored username with a null password is used as is.
			if (username != null || password != null) {
				this.username = username;
				this.password = password;
				this.isNewAccount = false;
			}
		}
		// Mode 1 always takes the stored values, even if they are null.
		if (this.loginMode == 1) {
			this.username = this.sdk.info.getUsername();
			this.password = this.sdk.info.getPassword();
		}
		this.welcomeText = (TextView) this.findView(ResourceHelper.getIdId(this.activity, "txt_admin_welcome"));
		this.welcomeText.setText(this.username);
		// A generated account has no name to greet yet, so the welcome line is hidden.
		if (this.isNewAccount) {
			this.welcomeText.setVisibility(View.GONE);
		}
		this.usernameText = (TextView) this.findView(ResourceHelper.getIdId(this.activity, "txt_username"));
		this.vipIcon = (ImageView) this.findView(ResourceHelper.getIdId(this.activity, "image_you_or_vip"));
		this.loginIcon = (ImageView) this.findView(ResourceHelper.getIdId(this.activity, "imageView2"));
		this.toLoginText = (TextView) this.findView(ResourceHelper.getIdId(this.activity, "txt_Tologin"));
		this.loginIcon.setOnClickListener(this.clickListener);
		this.toLoginText.setOnClickListener(this.clickListener);
		if (this.loginMode == 0) {
			// Registering a generated account also hides both cancel controls, so this path cannot
			// be stopped through them.
			if (this.isNewAccount) {
				this.usernameText.setText("\u6b63\u5728\u4e3a\u60a8\u751f\u6210\u8d26\u53f7...");
				this.toLoginText.setVisibility(View.GONE);
				this.loginIcon.setVisibility(View.GONE);
			} else {
				this.usernameText.setText("\u6b63\u5728\u6ce8\u518c...");
			}
		}
		if (this.loginMode == 1) {
			this.usernameText.setText("\u6b63\u5728\u767b\u5f55...");
		}
		// Account type 0 uses the zsvip icons, type 1 the fzsvip icons
		if (this.sdk.account != null) {
			// The VIP level is compared as text: "0" and "null" share the level-0 icon, "1" to
			// "12" each pick their own, and any other string leaves the layout's image unchanged.
			if (this.sdk.account.getAccountType() == 0) {
				if (this.sdk.account.getVipLevel().equals("0") || this.sdk.account.getVipLevel().equals("null")) {
					this.vipIcon.setImageDrawable(this.activity.getResources().getDrawable(ResourceHelper.getDrawableId(this.activity, "zsvip_0")));
				}
				if (this.sdk.account.getVipLevel().equals("1")) {
					this.vipIcon.setImageDrawable(this.activity.getResources().getDrawable(ResourceHelper.getDrawableId(this.activity, "zsvip_1")));
				}
				if (this.sdk.account.getVipLevel().equals("2")) {
					this.vipIcon.setImageDrawable(this.activity.getResources().getDrawable(ResourceHelper.getDrawableId(this.activity, "zsvip_2")));
				}
				if (this.sdk.account.getVipLevel().equals("3")) {
					this.vipIcon.setImageDrawable(this.activity.getResources().getDrawable(ResourceHelper.getDrawableId(this.activity, "zsvip_3")));
				}
				if (this.sdk.account.getVipLevel().equals("4")) {
					this.vipIcon.setImageDrawable(this.activity.getResources().getDrawable(ResourceHelper.getDrawableId(this.activity, "zsvip_4")));
				}
				if (this.sdk.account.getVipLevel().equals("5")) {
					this.vipIcon.setImageDrawable(this.activity.getResources().getDrawable(ResourceHelper.getDrawableId(this.activity, "zsvip_5")));
				}
				if (this.sdk.account.getVipLevel().equals("6")) {
					this.vipIcon.setImageDrawable(this.activity.getResources().getDrawable(ResourceHelper.getDrawableId(this.activity, "zsvip_6")));
				}
				if (this.sdk.account.getVipLevel().equals("7")) {
					this.vipIcon.setImageDrawable(this.activity.getResources().getDrawable(ResourceHelper.getDrawableId(this.activity, "zsvip_7")));
				}
				if (this.sdk.account.getVipLevel().equals("8")) {
					this.vipIcon.setImageDrawable(this.activity.getResources().getDrawable(ResourceHelper.getDrawableId(this.activity, "zsvip_8")));
				}
				if (this.sdk.account.getVipLevel().equals("9")) {
					this.vipIcon.setImageDrawable(this.activity.getResources().getDrawable(ResourceHelper.getDrawableId(this.activity, "zsvip_9")));
				}
				if (this.sdk.account.getVipLevel().equals("10")) {
					this.vipIcon.setImageDrawable(this.activity.getResources().getDrawable(ResourceHelper.getDrawableId(this.activity, "zsvip_10")));
				}
				if (this.sdk.account.getVipLevel().equals("11")) {
					this.vipIcon.setImageDrawable(this.activity.getResources().getDrawable(ResourceHelper.getDrawableId(this.activity, "zsvip_11")));
				}
				if (this.sdk.account.getVipLevel().equals("12")) {
					this.vipIcon.setImageDrawable(this.activity.getResources().getDrawable(ResourceHelper.getDrawableId(this.activity, "zsvip_12")));
				}
			}
			if (this.sdk.account.getAccountType() == 1) {
				System.out.println("---------------------------" + this.sdk.account.getVipLevel());
				if (this.sdk.account.getVipLevel().equals("0") || this.sdk.account.getVipLevel().equals("null")) {
					this.vipIcon.setImageDrawable(this.activity.getResources().getDrawable(ResourceHelper.getDrawableId(this.activity, "fzsvip_0")));
				}
				if (this.sdk.account.getVipLevel().equals("1")) {
					this.vipIcon.setImageDrawable(this.activity.getResources().getDrawable(ResourceHelper.getDrawableId(this.activity, "fzsvip_1")));
				}
				if (this.sdk.account.getVipLevel().equals("2")) {
					this.vipIcon.setImageDrawable(this.activity.getResources().getDrawable(ResourceHelper.getDrawableId(this.activity, "fzsvip_2")));
				}
				if (this.sdk.account.getVipLevel().equals("3")) {
					this.vipIcon.setImageDrawable(this.activity.getResources().getDrawable(ResourceHelper.getDrawableId(this.activity, "fzsvip_3")));
				}
				if (this.sdk.account.getVipLevel().equals("4")) {
					this.vipIcon.setImageDrawable(this.activity.getResources().getDrawable(ResourceHelper.getDrawableId(this.activity, "fzsvip_4")));
				}
				if (this.sdk.account.getVipLevel().equals("5")) {
					this.vipIcon.setImageDrawable(this.activity.getResources().getDrawable(ResourceHelper.getDrawableId(this.activity, "fzsvip_5")));
				}
				if (this.sdk.account.getVipLevel().equals("6")) {
					this.vipIcon.setImageDrawable(this.activity.getResources().getDrawable(ResourceHelper.getDrawableId(this.activity, "fzsvip_6")));
				}
				if (this.sdk.account.getVipLevel().equals("7")) {
					this.vipIcon.setImageDrawable(this.activity.getResources().getDrawable(ResourceHelper.getDrawableId(this.activity, "fzsvip_7")));
				}
				if (this.sdk.account.getVipLevel().equals("8")) {
					this.vipIcon.setImageDrawable(this.activity.getResources().getDrawable(ResourceHelper.getDrawableId(this.activity, "fzsvip_8")));
				}
				if (this.sdk.account.getVipLevel().equals("9")) {
					this.vipIcon.setImageDrawable(this.activity.getResources().getDrawable(ResourceHelper.getDrawableId(this.activity, "fzsvip_9")));
				}
				if (this.sdk.account.getVipLevel().equals("10")) {
					this.vipIcon.setImageDrawable(this.activity.getResources().getDrawable(ResourceHelper.getDrawableId(this.activity, "fzsvip_10")));
				}
				if (this.sdk.account.getVipLevel().equals("11")) {
					this.vipIcon.setImageDrawable(this.activity.getResources().getDrawable(ResourceHelper.getDrawableId(this.activity, "fzsvip_11")));
				}
				if (this.sdk.account.getVipLevel().equals("12")) {
					this.vipIcon.setImageDrawable(this.activity.getResources().getDrawable(ResourceHelper.getDrawableId(this.activity, "fzsvip_12")));
				}
			}
		} else {
			// With no saved account the cancel controls are hidden, so the delayed request cannot
			// be stopped through them.
			this.toLoginText.setVisibility(View.GONE);
			this.loginIcon.setVisibility(View.GONE);
		}
		// The register or login starts after a short delay unless the user cancels it
		if (this.autoLogin) {
			Util_G.debug_i("LINILQTEST", "\u8981\u6267\u884c\u81ea\u52a8\u767b\u5f55\u54af\uff0c\u5bf9\u8bdd\u6846\uff01\uff01");
			// handleMessage recognises this message only by loginMessageId, and it acts only while
			// autoLogin is still true.
			this.handler.sendEmptyMessageDelayed(this.loginMessageId, 2000L);
		}
	}

	@Override
	public final boolean handleMessage(Message message) {
		// Only the login message is handled here; every message, matched or not, is also passed on
		// to the base handler.
		int what = message.what;
		if (what == this.loginMessageId && this.autoLogin) {
			// Once the request goes out the cancel controls are hidden, so the listener can no
			// longer open the quick start page from them.
			this.toLoginText.setVisibility(View.GONE);
			this.loginIcon.setVisibility(View.GONE);
			if (!this.autoLogin) {
				Util_G.debug("---------------\u505c\u6b62---------------");
			} else if (this.loginMode == 0) {
				System.out.println("---------------\u4f60\u70b9\u7684\u6ce8\u518c\uff0c\u8d26\u53f7\u662f\uff1a" + this.username);
				if (!this.autoLogin) {
					Util_G.debug("---------------\u505c\u6b62---------------");
				} else {
					// isNewAccount goes along with the credentials; RegisterCallback handles the
					// result through this fragment's fields.
					this.sdk.register(this.username, this.password, new RegisterCallback(this), this.activity, this.isNewAccount);
				}
			} else if (this.loginMode == 1) {
				System.out.println("---------------\u4f60\u70b9\u7684\u767b\u5f55\uff0c\u8d26\u53f7\u662f\uff1a" + this.username);
				System.out.println("------------------false");
				if (!this.autoLogin) {
					Util_G.debug("---------------\u505c\u6b62---------------");
				} else {
					// LoginCallback receives the result; the last argument is always false on this
					// path.
					this.sdk.login(this.username, this.password, new LoginCallback(this), this.activity, false);
				}
			}
		}
		return super.handleMessage(message);
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first press of back is consumed, so back does not leave this screen, while repeats
		// and other keys return false.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			return true;
		}
		return false;
	}
}
