/*
 * Opens a payment page in a WebView for the current order. onActivityCreated builds a JSON order
 * from GameSDK fields plus an MD5 sign, Base64-encodes it onto a server URL chosen by payWay, and
 * then watches navigation. A WeChat pay link is handed to the system, and a close link ends the
 * host activity. payWay is set only by handleMessage, so the message with what 6 or 7 has to be
 * handled before onActivityCreated.
 */
package zty.sdk.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.net.URLEncoder;

import org.json.JSONObject;

import zty.sdk.codec.Base642;
import zty.sdk.game.Constants;
import zty.sdk.utils.Md5Util;
import zty.sdk.utils.ResourceHelper;

@SuppressLint("SetJavaScriptEnabled")
public final class PayWebFragment extends BaseFragment {

	private WebView payWebView;
	
	/**
	 * Holds "bbnwxpay" or "wxofficialpay" once handleMessage has run; null before that.
	 */
	String payWay;

	@Nullable
	@Override
	public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(ResourceHelper.getLayoutId(activity, "webwx_pay"), container, false);
	}


	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		payWebView = (WebView) findView(ResourceHelper.getIdId(activity, "webwxpay"));
		JSONObject payResult = new JSONObject();
		try{

			payResult.put("level", sdk.level);//角色等级
			payResult.put("game_server_id", sdk.serverId);//游戏服务器ID
			payResult.put("tradeID", "");//交易的流水号
			payResult.put("ver", "3.8.8");

			//验签(游戏id+渠道id+用户id+金额+密钥)
			String paramSign = String.valueOf(sdk.gameId)+sdk.packetId+sdk.account.getUserId() + sdk.requestAmount+"YOUR_SIGN_KEY";
			paramSign = Md5Util.md5WithCharset(paramSign, "UTF-8");
			System.out.println("sign=" + paramSign);
			payResult.put("sign", paramSign);

			payResult.put("total_fee", sdk.requestAmount);
			payResult.put("ratio", sdk.ratio);
			// URL-encoded before going into the JSON, so the JSON carries percent escapes for the
			// coin name rather than its raw text.
			payResult.put("coin_name", URLEncoder.encode(sdk.coinName, "UTF-8"));
			payResult.put("cp_verify_host", sdk.cp_verify_host);
			payResult.put("cp_order_id", sdk.cpOrderId);//cp订单号
			payResult.put("user_id", sdk.account.getUserId());//用户id

			payResult.put("payway", payWay);//支付方式

			payResult.put("game_id", sdk.gameId);//游戏id
			payResult.put("device_id", sdk.deviceId);//设备号
			payResult.put("packet_id", sdk.packetId);//渠道ID
			
		} catch(Exception e){}
		payWebView.getSettings().setJavaScriptEnabled(true);  
		payWebView.getSettings().setSupportZoom(true);  
		payWebView.getSettings().setBuiltInZoomControls(true);  
		String url = null;
		// Only these two pay ways choose an endpoint; both take the encoded order as the
		// payorderjson parameter.
		if(payWay.equals("wxofficialpay")){
			url = Constants.SERVER_URL + "/wxofficial/order.do?isMzCharge=0&payorderjson=";
		}else if(payWay.equals("bbnwxpay")){
			url = Constants.SERVER_URL + "/param/ThirdPay/CreateOrder.jsp?isMzCharge=0&payorderjson=";
		}
		System.out.println("请求地址是："+url+payResult.toString());
		// The JSON text is turned into bytes with the platform default charset and Base642-encoded
		// before being appended to the URL.
		payWebView.loadUrl(url+Base642.encode(payResult.toString().getBytes()));  

		payWebView.setWebChromeClient(new WebChromeClient());
		payWebView.setWebViewClient(new WebViewClient() {
			public final boolean shouldOverrideUrlLoading(WebView view, String url) {
				//注意这里的前缀要和跳转的地址的前缀相同  
				if (url.contains("weixin://wap/pay?")) {
					if(payWay.equals("wxofficialpay")){
						System.out.println(url);
						Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
						startActivity(intent);
						activity.finish();
					}else{
						System.out.println(url);
						Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
						startActivity(intent);
						activity.finish();
					}

					return true;
				}else if (url.contains("hm://close")) {
					System.out.println("--------------"+url);
					// Finishes the host activity but returns false, so the WebView still goes on
					// with the close URL.
					activity.finish();
				}
				return false;
			}
		});
	}

	
	@Override
	public final boolean handleMessage(Message msg) {  
		int what = msg.what;
		if (what < 100) {
			// Other values below 100 leave payWay unchanged.
			if(msg.what == 6){
				payWay = "bbnwxpay";
			}else if(msg.what == 7){
				payWay = "wxofficialpay";
			}
		}
		return super.handleMessage(msg);
	}

}
