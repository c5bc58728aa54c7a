/*
 * Shows the gift web page; passes state on and returns to its opener through backToOpener.
 */
package zty.sdk.fragment;

/**
 * 礼包中心，返回打开它的页面
 */
public final class UserCenterFragment extends PersonalCenterFragment {

	@Override
	String pageName() {
		return "gift";
	}

	@Override
	int realNameCode() {
		return 1;
	}

	@Override
	int centerCode() {
		return state;
	}

	@Override
	void navigateBack() {
		backToOpener();
	}
}
