/*
 * Shows the recharge web page; back always opens a new personal-centre index page.
 */
package zty.sdk.fragment;

/**
 * 充值页面，返回个人中心
 */
public final class RechargeFragment extends PersonalCenterFragment {

	@Override
	String pageName() {
		return "recharge";
	}

	@Override
	int realNameCode() {
		return 3;
	}

	@Override
	void navigateBack() {
		navigateTo(new PersonalCenterFragment());
	}
}
