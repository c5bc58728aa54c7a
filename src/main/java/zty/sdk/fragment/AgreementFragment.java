/*
 * Shows an agreement page in a WebView and returns to the fragment it was opened from. The mode
 * field is set by handleMessage from any message whose what is below 100. It decides both which
 * page onActivityCreated loads and which fragment openNextPage swaps in, so that message must be
 * handled before onActivityCreated runs, or the general page is loaded. The back button and the
 * hardware back key both lead to openNextPage, and the progress bar follows page loading until it
 * reaches 100.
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
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import zty.sdk.activity.LoginActivity;
import zty.sdk.utils.ResourceHelper;

/**
 * 协议fragment
 */
public final class AgreementFragment extends BaseFragment implements LoginActivity.KeyEventListener  {

	ProgressBar progressBar;
	private ImageView closeButton;

	/**
	 * Stays 0 until a message sets it; 0 and any value above 4 match no branch in openNextPage, so
	 * going back then does nothing.
	 */
	private int mode;//来源页面 1-4，返回时据此切换，4 实名认证

	/**
	 * 创建布局
	 */
	@Nullable
	@Override
	public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(ResourceHelper.getLayoutId(activity, "agreement_text"), container, false);
	}

	/**
	 * 加载完成后，初始赋值
	 */
	private ImageView backButton;
	private TextView agreementName;
	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		backButton = findView(ResourceHelper.getIdId(activity, "back"));
		closeButton = findView(ResourceHelper.getIdId(activity, "close"));
		agreementName = findView(ResourceHelper.getIdId(activity, "txt_agreement_name"));
		closeButton.setVisibility(View.GONE);
		progressBar = (ProgressBar) findView(ResourceHelper.getIdId(activity, "pb"));
		progressBar.setMax(100);
		WebView webView = (WebView) findView(ResourceHelper.getIdId(activity, "webView1"));
		// Only mode 4 loads the real-name protocol from the SDK server; every other mode,
		// including the default 0, loads the general user page.
		if(mode == 4){
			agreementName.setText("示例公司征信授权书");
			webView.loadUrl(zty.sdk.game.Constants.SERVER_URL+"/sdk/realNameAuthentication/protocol.do?game_id=431");
		}else{
			webView.loadUrl("http://game-portal.example/user.html");
		}
		webView.setWebChromeClient(new WebChromeClient() {
			public final void onProgressChanged(WebView view, int progress) {
				progressBar.setProgress(progress);
				// Hidden at 100 and nothing here makes it visible again, so later link loads in
				// this WebView show no progress.
				if (progress == 100)
					progressBar.setVisibility(View.GONE);
				super.onProgressChanged(view, progress);
			}
		});
		webView.setWebViewClient(new WebViewClient() {
			public final boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the link here and returning true keeps each clicked page inside this
				// WebView instead of handing it to another app.
				view.loadUrl(url);
				return true;
			}
		});
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View view) {
				openNextPage();
			}
		});
	}

	/**
	 * 返回键处理事件
	 */
	@Override
	public  final  boolean onKeyDown(int keyCode, KeyEvent event) {
		switch(keyCode){
			case KeyEvent.KEYCODE_BACK:
				openNextPage();
				break;
		}
		// Returns false in every case, so the caller is never told the key was consumed.
		return false;
	}

	/**
	 * 切换页面处理
	 */
	final void openNextPage() {
		if(mode == 1){
			navigateTo(new AccountInitFragment());
		}
		if(mode == 2){
			navigateTo(new RegistFragment());
		}
		if(mode == 3){
			navigateTo(new BindPhoneFragment());
		}
		if(mode == 4){
			navigateTo(new RealNameFragment2());
		}
	}

	/**
	 * Handler 接收信息
	 */
	@Override
	public final boolean handleMessage(Message msg) {
		int what = msg.what;
		// Values of 100 or more leave mode unchanged but still reach the base handler, which
		// returns false.
		if (what < 100) {
			mode = msg.what;
		}
		return super.handleMessage(msg);
	}
}
