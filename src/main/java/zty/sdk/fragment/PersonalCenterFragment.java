/*
 * Shows a personal-centre web page for the current account and routes taps to the other
 * floating-window pages. Subclasses override pageName, realNameCode, centerCode and navigateBack
 * to change the web page, the codes passed to opened pages and the back target. state holds the
 * code this page was opened with, set through handleMessage and read by backToOpener. Each page
 * opened through open first gets its code as a handler message and is then switched in.
 */
package zty.sdk.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import zty.sdk.activity.LoginActivity;
import zty.sdk.game.Constants;
import zty.sdk.utils.ResourceHelper;
import zty.sdk.utils.Util_G;

/**
 * 悬浮窗个人中心（首页）：显示个人中心网页，并进入各悬浮窗页面。
 * 礼包、消息、充值和协议页面继承本页面，只换网页和返回目标。
 */
public class PersonalCenterFragment extends BaseFragment implements View.OnClickListener, LoginActivity.KeyEventListener {

	/**
	 * Each name is looked up in the buoy_center layout, which the subclasses share because none
	 * overrides onCreateView.
	 */
	private static final String[] CLICK_IDS = {"img_back", "lin_back", "txt_exit", "img_userimage",
			"lin_lb", "img_lb", "txt_lb", "lin_xx", "img_xx", "txt_xx", "lin_smrz", "img_smrz", "txt_smrz",
			"center_recharge_tv", "center_payrecord_tv", "center_bind_tv", "center_psd_tv", "center_upgrade_tv", "center_feedback_tv"};

	WebView webView;
	ProgressBar progressBar;
	/** 来源页面 */
	int state;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(ResourceHelper.getLayoutId(activity, "buoy_center"), container, false);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		for (String name : CLICK_IDS) {
			findView(ResourceHelper.getIdId(activity, name)).setOnClickListener(this);
		}
		// 升级账号只对游客账号显示
		findView(ResourceHelper.getIdId(activity, "center_upgrade_tv")).setVisibility(sdk.account.getAccountType() == 1 ? View.VISIBLE : View.GONE);
		// Web progress runs from 0 to 100; the bar hides at 100 and nothing here shows it again.
		progressBar = (ProgressBar) findView(ResourceHelper.getIdId(activity, "pb"));
		progressBar.setMax(100);
		webView = (WebView) findView(ResourceHelper.getIdId(activity, "web_center"));
		webView.getSettings().setSupportZoom(false);
		// No cache, so each open fetches the page afresh.
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				Util_G.debug(errorCode);
				// Only a failed host lookup is shown to the user; other errors are only logged.
				if (errorCode == WebViewClient.ERROR_HOST_LOOKUP) {
					sdk.makeToast("请连接网络后重试");
				}
			}
		});
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int progress) {
				progressBar.setProgress(progress);
				if (progress == 100) {
					progressBar.setVisibility(View.GONE);
				}
				super.onProgressChanged(view, progress);
			}
		});
		// Example: RechargeFragment loads SERVER_URL +
		// "/portal/user_center/recharge.html?user_id=" with the account's user id and the game id
		// appended; sdk.account must already be set, as the upgrade check above also needs.
		webView.loadUrl(Constants.SERVER_URL + "/portal/user_center/" + pageName() + ".html?user_id="
				+ sdk.account.getUserId() + "&game_id=" + sdk.gameId);
	}

	/** 网页名 */
	String pageName() {
		return "index";
	}

	/** 打开实名认证页面时带的来源编号，实名认证页面据此返回 */
	int realNameCode() {
		return 0;
	}

	/** 打开礼包、消息页面时带的来源编号 */
	int centerCode() {
		return 0;
	}

	/** 返回：首页关闭悬浮窗 */
	void navigateBack() {
		activity.finish();
	}

	/**
	 * 礼包、消息页面返回打开它们的页面
	 */
	final void backToOpener() {
		// Example: a gift page opened from password change has state 4, so back builds a new
		// ChangePsdFragment and sends it 4. Any other state, 0 included, returns to the index
		// page.
		if (state == 4) {
			ChangePsdFragment changePsdFragment = new ChangePsdFragment();
			changePsdFragment.handler.sendEmptyMessage(4);
			navigateTo(changePsdFragment);
		} else if (state == 5) {
			navigateTo(new PayRecordFragment());
		} else if (state == 6) {
			navigateTo(new BuoyBindFragment());
		} else if (state == 7) {
			UpgradeFragment upgradeFragment = new UpgradeFragment();
			upgradeFragment.handler.sendEmptyMessage(7);
			navigateTo(upgradeFragment);
		} else {
			navigateTo(new PersonalCenterFragment());
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Exit always closes the activity, while back follows navigateBack, which subclasses
		// change.
		if (id == ResourceHelper.getIdId(activity, "img_back") || id == ResourceHelper.getIdId(activity, "lin_back")) {
			navigateBack();
		} else if (id == ResourceHelper.getIdId(activity, "txt_exit")) {
			activity.finish();
		} else if (id == ResourceHelper.getIdId(activity, "img_userimage")) {
			navigateTo(new PersonalCenterFragment());
		} else if (id == ResourceHelper.getIdId(activity, "lin_smrz") || id == ResourceHelper.getIdId(activity, "img_smrz") || id == ResourceHelper.getIdId(activity, "txt_smrz")) {
			open(new RealNameFragment(), realNameCode());
		} else if (id == ResourceHelper.getIdId(activity, "lin_lb") || id == ResourceHelper.getIdId(activity, "img_lb") || id == ResourceHelper.getIdId(activity, "txt_lb")) {
			// Gift and news receive centerCode: 0 from the index, but the gift and news pages pass
			// their own state, so the opener survives moving between them.
			open(new UserCenterFragment(), centerCode());
		} else if (id == ResourceHelper.getIdId(activity, "lin_xx") || id == ResourceHelper.getIdId(activity, "img_xx") || id == ResourceHelper.getIdId(activity, "txt_xx")) {
			open(new NewsCenterFragment(), centerCode());
		} else if (id == ResourceHelper.getIdId(activity, "center_recharge_tv")) {
			navigateTo(new RechargeFragment());
		} else if (id == ResourceHelper.getIdId(activity, "center_payrecord_tv")) {
			open(new PayRecordFragment(), 13);
		} else if (id == ResourceHelper.getIdId(activity, "center_bind_tv")) {
			// 游客账号显示升级入口（7），正式账号隐藏（8）
			open(new BuoyBindFragment(), sdk.account.getAccountType() == 1 ? 7 : 8);
		} else if (id == ResourceHelper.getIdId(activity, "center_psd_tv")) {
			open(new ChangePsdFragment(), 4);
		} else if (id == ResourceHelper.getIdId(activity, "center_upgrade_tv")) {
			open(new UpgradeFragment(), 7);
		} else if (id == ResourceHelper.getIdId(activity, "center_feedback_tv")) {
			open(new QuestionFeedbackFragment(), 1);
		}
	}

	private void open(BaseFragment fragment, int code) {
		fragment.handler.sendEmptyMessage(code);
		navigateTo(fragment);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				navigateBack();
				break;
		}
		// Returns false after navigating; the activity detects the page change, while on the index
		// page finish() changes no page and the key goes on to the activity.
		return false;
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Codes of 100 and above leave state unchanged but still reach BaseFragment.
		if (msg.what < 100) {
			state = msg.what;
		}
		return super.handleMessage(msg);
	}
}
