/*
 * Shows the agreement web page in the personal-centre frame; back opens UpgradeFragment with code
 * 7.
 */
package zty.sdk.fragment;

/**
 * 悬浮窗用户协议页面（升级账号页面打开），返回升级账号页面
 */
public final class AgreementFragment2 extends PersonalCenterFragment {

	@Override
	String pageName() {
		return "agreement";
	}

	@Override
	int realNameCode() {
		return 8;
	}

	@Override
	void navigateBack() {
		UpgradeFragment upgradeFragment = new UpgradeFragment();
		upgradeFragment.handler.sendEmptyMessage(7);
		navigateTo(upgradeFragment);
	}
}
