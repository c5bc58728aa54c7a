/*
 * Hosts the SDK's login pages as fragments in one container. On a fresh start it loads the saved
 * accounts through GameSDK and shows the quick-login page when one exists, otherwise the
 * first-login page. Later pages swap themselves in with replaceFragment, which also records the
 * page that gets first claim on key presses.
 */
package zty.sdk.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;

import zty.sdk.fragment.AccountInitFragment;
import zty.sdk.fragment.BaseFragment;
import zty.sdk.fragment.QuickStartFragment;
import zty.sdk.game.GameSDK;
import zty.sdk.utils.ResourceHelper;

/**
 * 登录界面，承载 zty.sdk.fragment 中的各个页面
 */
public class LoginActivity extends FragmentActivity {

	/**
	 * 页面处理按键，返回 true 表示已处理
	 */
	public interface KeyEventListener {
		boolean onKeyDown(int keyCode, KeyEvent event);
	}

	private BaseFragment current;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceHelper.getLayoutId(this, "sdk_login_activity"));
		if (savedInstanceState != null) {
			// After recreation the fragment manager has already restored the page, so only the
			// reference is recovered; building a new first page here would replace it and reload
			// the accounts.
			current = (BaseFragment) getSupportFragmentManager().findFragmentById(ResourceHelper.getIdId(this, "sdk_login_container"));
			return;
		}
		GameSDK sdk = GameSDK.getOkInstance();
		sdk.initLoginAccount();
		// 有保存的账号进入快速登录，否则进入首次登录页面
		if (sdk.account != null) {
			replaceFragment(new QuickStartFragment());
		} else {
			replaceFragment(new AccountInitFragment());
		}
	}

	/**
	 * 切换页面
	 */
	public void replaceFragment(BaseFragment fragment) {
		current = fragment;
		getSupportFragmentManager().beginTransaction()
				.replace(ResourceHelper.getIdId(this, "sdk_login_container"), fragment)
				.commitAllowingStateLoss();
	}

	/**
	 * 按键先交给当前页面；页面已处理或已切换页面时不再向下传递
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		BaseFragment shown = current;
		if (shown instanceof KeyEventListener
				&& (((KeyEventListener) shown).onKeyDown(keyCode, event) || current != shown)) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 关闭界面时通知取消登录，已登录成功时 GameSDK 不再回调
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (isFinishing()) {
			GameSDK.getOkInstance().onLoginCancelled();
		}
	}
}
