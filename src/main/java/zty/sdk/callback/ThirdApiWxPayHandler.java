/*
 * Starts a payment through ThirdApi.wxPay using the parameters of a server order. onSuccess parses
 * the response data into a ThirdPayOrder and fills the shared params map from that order and from
 * SDK-wide values such as gameName and coinName. It then posts message 1, and the inner Handler
 * later calls wxPay with that map and the shared callback. The callback closes the activity only
 * on success.
 */
package zty.sdk.callback;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.playmad.ads.gtch.google.com.playmadsdk.PlayMad;

import com.alibaba.fastjson.JSON;
import com.ss.android.common.lib.EventUtils;
import com.tbat.sdk.IThirdCallback;
import com.tbat.sdk.ThirdApi;

import java.util.HashMap;

import zty.sdk.game.GameSDK;
import zty.sdk.model.ThirdPayOrder;
import zty.sdk.model.WxPayOrderResponse;
import zty.sdk.utils.Util_G;

public final class ThirdApiWxPayHandler implements ResultCallback<WxPayOrderResponse> {
	
    private static String pricePointDesc = "道具购买";
    private static String defaultFlag = "0";
    private Activity activity;
    private ThirdPayOrder order; 
    /**
     * Rebuilt on every onSuccess and read later by wxPayHandler, so a second order arriving before
     * the message is handled replaces the first order's parameters.
     */
    private HashMap<String,String> params;
    
    /**
     * 初始化。
     * 
     * @param activity  Activity实例
     */
    public ThirdApiWxPayHandler(Activity activity) {
        this.activity = activity;
    }

	@Override
	public final void onSuccess(WxPayOrderResponse result) { 		
		//将json字符串转换为实体类对象
    	order = JSON.parseObject(result.getData().toString(), ThirdPayOrder.class); 
    	
    	params = new HashMap<String,String>();
    	params.put("channelId", order.getChannelId());
        params.put("key", order.getKey());
        params.put("appId", order.getAppId());
        params.put("appName", GameSDK.getOkInstance().gameName);
        params.put("appVersion", "3.8.8");
        params.put("packageName", activity.getPackageName());
        // The amount sent is the order's own money value from the server, not
        // GameSDK.requestAmount; the log line below treats it as cents.
        params.put("money", String.valueOf(order.getMoney()));
        System.out.println("-------------------因为拓建源支付金额单位是分"+String.valueOf(order.getMoney()));
        params.put("pricePointDec", pricePointDesc);
        params.put("pricePointName", GameSDK.getOkInstance().coinName);
        params.put("qd", order.getQd());
        params.put("cpParam", order.getCpParam());
        final String key = order.getKey();
        Util_G.debug_i("LINILQTEST","wechat== "+key);
        
        Message message = wxPayHandler.obtainMessage(1);
		message.obj = key;
		message.sendToTarget();
		
    }
    
    /**
     * Bound to the Looper of the thread that constructs this object, so wxPay runs there rather
     * than on the thread that delivered the order.
     */
    private Handler wxPayHandler = new Handler()
	{
		@Override
		public void handleMessage(android.os.Message msg) 
		{
			ThirdApi.getInstance().wxPay(activity,params, callback, false);
		}
	};
	
	/**
	 * On success it shows a toast, records a payment event, sends a purchase report only when
	 * sendJRTTFlag is "1", and finishes the activity. On failure it shows a toast, ignores the
	 * message text and leaves the activity open.
	 */
	IThirdCallback callback = new IThirdCallback() {
            @Override
            public void onPaySuccess() {
				Toast.makeText(activity, "支付成功", Toast.LENGTH_LONG).show();
				
				PlayMad.getInstance().sendSigninEvent("微信-拓建源支付", 1);
				
				if(GameSDK.getOkInstance().sendJRTTFlag.equals("1")){	                                	
				  	Util_G.debug("今日头条上报数据");	
				  	EventUtils.setPurchase("支付", GameSDK.getOkInstance().coinName, GameSDK.getOkInstance().coinName, GameSDK.getOkInstance().requestAmount, "拓建源支付-微信", "RMB", true, GameSDK.getOkInstance().requestAmount);	                            	
				}
				
				activity.finish();
            }
            @Override
            public void onPayFailed(String msg) {
				Toast.makeText(activity, "支付失败", Toast.LENGTH_LONG).show();
            }
	};
    
    @Override
    public final void onFailure(int errCode, String errInfo) {
    	Toast.makeText(activity, errInfo, Toast.LENGTH_SHORT).show();
    }
}
