/*
 * Shows the order kept by GameSDK.startPay and a list of pay ways, and starts payment for the row
 * tapped. Rows 0 to 7 ask the server for an order through GameSDK.payOrder, with a parser and
 * handler chosen per row; the handler gets the parsed reply on the UI thread. Rows 8 and 9 open a
 * web pay page that covers the list. Results come back through alipayHandler, which toasts and
 * closes on success, and through onActivityResult for two request codes.
 */
package zty.sdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;

import java.util.Map;

import zty.sdk.callback.AlipayH5PayHandler;
import zty.sdk.callback.AlipayPayHandler;
import zty.sdk.callback.BeijingIpaynowHandler;
import zty.sdk.callback.HeepayPayHandler;
import zty.sdk.callback.IpaynowPayHandler;
import zty.sdk.callback.ThirdApiWxPayHandler;
import zty.sdk.callback.ThirdApiWxQuickPayHandler;
import zty.sdk.callback.WeChatPayCallback;
import zty.sdk.codec.PayResult;
import zty.sdk.fragment.BaseFragment;
import zty.sdk.fragment.PayWebFragment;
import zty.sdk.fragment.PersonalCenterFragment;
import zty.sdk.game.GameSDK;
import zty.sdk.model.HeepayOrderResponse;
import zty.sdk.model.WeChatOrder;
import zty.sdk.model.WxPayOrderResponse;
import zty.sdk.model.WxQuickPayOrderResponse;
import zty.sdk.parser.AlipayOrderInfoParser;
import zty.sdk.parser.AlipayResponseParser;
import zty.sdk.parser.IpaynowOrderParser;
import zty.sdk.parser.PassThroughParser;
import zty.sdk.utils.ResourceHelper;

/**
 * 支付界面：显示 GameSDK.startPay 保存的订单和支付方式。前八种向服务器下单后交给对应的处理类，
 * 后两种由 PayWebFragment 网页下单（消息 6 bbnwxpay，7 wxofficialpay）。带 "buoy" 参数打开时显示个人中心。
 * 与 LoginActivity 一样承载 fragment，返回键先交给当前页面。
 */
public class PaymentActivity extends FragmentActivity {

	/**
	 * 服务器下单时的 payway，顺序与 zty_pay_ways 相同
	 */
	private static final String[] PAY_WAYS = {"alipay", "alipay_h5", "heepay", "ipaynow", "ipaynow_alipay", "wechat_h5",
			"wx_third", "wx_quick", "bbnwxpay", "wxofficialpay"};

	/**
	 * Only replaceFragment sets it, so it stays null until a web page or the personal centre
	 * opens, and onKeyDown then passes keys straight to the activity.
	 */
	private BaseFragment current;

	/**
	 * AlipayPayHandler 以消息 1 送回 PayTask 的结果
	 */
	private final Handler alipayHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			PayResult result = new PayResult((Map<String, String>) msg.obj);
			// Any status other than "9000" keeps the screen open so the user can pick another way.
			if ("9000".equals(result.getResultStatus())) {
				toast("zty_pay_success");
				finish();
			} else {
				toast("zty_pay_unfinished");
			}
			return true;
		}
	});

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceHelper.getLayoutId(this, "zty_pay"));
		// The order line is the zty_pay_order format string filled with the coin name, amount and
		// ratio, in that order.
		GameSDK sdk = GameSDK.getOkInstance();
		((TextView) findViewById(ResourceHelper.getIdId(this, "zty_pay_order"))).setText(
				getString(ResourceHelper.getStringId(this, "zty_pay_order"), sdk.coinName, sdk.requestAmount, sdk.ratio));
		ListView ways = (ListView) findViewById(ResourceHelper.getIdId(this, "zty_pay_ways"));
		// A row's position is the index used by pay and PAY_WAYS, so the zty_pay_ways array must
		// keep the same order.
		ways.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
				getResources().getStringArray(getResources().getIdentifier("zty_pay_ways", "array", getPackageName()))));
		ways.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				pay(position);
			}
		});
		// Only on a fresh start; after recreation the fragment manager restores the page itself.
		if (savedInstanceState == null && getIntent().getBooleanExtra("buoy", false)) {
			replaceFragment(new PersonalCenterFragment());
		}
	}

	/**
	 * 按选中的支付方式下单
	 */
	final void pay(int way) {
		GameSDK sdk = GameSDK.getOkInstance();
		// Each case pairs a parser for the server's order reply with the handler that continues
		// payment with the parsed object; a failed request reaches the handler's onFailure
		// instead.
		switch (way) {
			case 0:
				sdk.payOrder(PAY_WAYS[way], new PassThroughParser(), new AlipayPayHandler(alipayHandler, this));
				break;
			case 1:
				sdk.payOrder(PAY_WAYS[way], new AlipayResponseParser(), new AlipayH5PayHandler(this));
				break;
			case 2:
				sdk.payOrder(PAY_WAYS[way], reply -> JSON.parseObject(reply, HeepayOrderResponse.class), new HeepayPayHandler(this));
				break;
			case 3:
				sdk.payOrder(PAY_WAYS[way], new IpaynowOrderParser(), new IpaynowPayHandler(this));
				break;
			case 4:
				sdk.payOrder(PAY_WAYS[way], new AlipayOrderInfoParser(), new BeijingIpaynowHandler(this));
				break;
			case 5:
				sdk.payOrder(PAY_WAYS[way], reply -> JSON.parseObject(reply, WeChatOrder.class), new WeChatPayCallback(this));
				break;
			case 6:
				sdk.payOrder(PAY_WAYS[way], reply -> JSON.parseObject(reply, WxPayOrderResponse.class), new ThirdApiWxPayHandler(this));
				break;
			case 7:
				sdk.payOrder(PAY_WAYS[way], reply -> JSON.parseObject(reply, WxQuickPayOrderResponse.class), new ThirdApiWxQuickPayHandler(this));
				break;
			default:
				// Rows 8 and 9 land here: way - 2 gives message 6 or 7, queued on the new page's
				// handler before the page is switched in.
				PayWebFragment payWeb = new PayWebFragment();
				payWeb.handler.sendEmptyMessage(way - 2);
				replaceFragment(payWeb);
		}
	}

	/**
	 * 切换页面，页面盖住支付方式列表
	 */
	public void replaceFragment(BaseFragment fragment) {
		current = fragment;
		// The list is hidden, not removed, and nothing here shows it again.
		findViewById(ResourceHelper.getIdId(this, "zty_pay_list_layout")).setVisibility(View.GONE);
		getSupportFragmentManager().beginTransaction()
				.replace(ResourceHelper.getIdId(this, "zty_pay_container"), fragment)
				.commitAllowingStateLoss();
	}

	/**
	 * 汇付宝（请求 0x4850）、威富通（0x5350）的支付界面关闭后由此送回结果，未付款时告诉用户
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// RESULT_OK shows nothing here, and other request codes are ignored.
		if ((requestCode == 0x4850 || requestCode == 0x5350) && resultCode != RESULT_OK) {
			toast("zty_pay_unfinished");
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		BaseFragment shown = current;
		// Same key rule as LoginActivity: a page that returns false but switched pages still
		// consumes the key.
		if (shown instanceof LoginActivity.KeyEventListener
				&& (((LoginActivity.KeyEventListener) shown).onKeyDown(keyCode, event) || current != shown)) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Takes a string resource name and resolves its id at call time.
	 */
	private void toast(String name) {
		Toast.makeText(this, ResourceHelper.getStringId(this, name), Toast.LENGTH_SHORT).show();
	}
}
