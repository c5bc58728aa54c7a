/*
 * Shows the news web page; passing state on lets back still reach the original opener.
 */
package zty.sdk.fragment;

/**
 * 消息中心，返回打开它的页面
 */
public final class NewsCenterFragment extends PersonalCenterFragment {

	@Override
	String pageName() {
		return "news";
	}

	@Override
	int realNameCode() {
		return 2;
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
