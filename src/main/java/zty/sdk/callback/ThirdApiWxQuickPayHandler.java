/*
 * Handles the quick-pay order and drives a ThirdApi.wxPay flow with its own event labels.
 * onSuccess converts the response data to a ThirdPayOrder, stores it, builds the params map and
 * posts message 1. wxPayHandler then hands that map and the shared callback to ThirdApi.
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
import zty.sdk.model.WxQuickPayOrderResponse;
import zty.sdk.utils.Util_G;

public final class ThirdApiWxQuickPayHandler implements ResultCallback<WxQuickPayOrderResponse> {
	
    private static String pricePointDesc = "道具购买";
    private static String defaultFlag = "0";
    private Activity activity;
    private ThirdPayOrder order; 
    /**
     * Written in onSuccess and read when the queued message is handled, so it must be filled
     * before the message is sent.
     */
    private HashMap<String,String> params;
    
    /**
     * 初始化。
     * 
     * @param activity  Activity实例
     */
    public ThirdApiWxQuickPayHandler(Activity activity) {
		super();
		this.activity = activity;
	}

    @Override
    public final void onSuccess(WxQuickPayOrderResponse result) { 		
		//将json字符串转换为实体类对象
    	order = JSON.parseObject(result.getData().toString(), ThirdPayOrder.class); 
    	params = new HashMap<String,String>();
    	params.put("channelId", order.getChannelId());
        params.put("key", order.getKey());
        params.put("appId", order.getAppId());
        params.put("appName", GameSDK.getOkInstance().gameName);
        params.put("appVersion", "3.8.8");
        params.put("packageName", activity.getPackageName());
        // The money value comes from the parsed order and is converted with String.valueOf;
        // GameSDK.requestAmount is used only in the purchase report.
        params.put("money", String.valueOf(order.getMoney()));
        System.out.println("--------------------因为掌支付金额单位是分"+String.valueOf(order.getMoney()));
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
     * Uses the no-argument Handler constructor, so wxPay is invoked on the Looper of the thread
     * that created this handler object.
     */
    private Handler wxPayHandler = new Handler()
	{	
		@Override
		public void handleMessage(android.os.Message msg) 
		{

		System.out.println("--------------"+msg);		
		System.out.println("--------------"+params);
			ThirdApi.getInstance().wxPay(activity,params, callback, false);
		}
	};
	
	/**
	 * On success it shows a toast, records a payment event, sends a purchase report only when
	 * sendJRTTFlag equals "1", and then finishes the activity. On failure only a toast is shown
	 * and the activity remains open.
	 */
	IThirdCallback callback = new IThirdCallback() {
            @Override
            public void onPaySuccess() {
				Toast.makeText(activity, "支付成功", Toast.LENGTH_LONG).show();
				
				PlayMad.getInstance().sendSigninEvent("微信-掌支付", 1);
				
				if(GameSDK.getOkInstance().sendJRTTFlag.equals("1")){	                                	
				  	Util_G.debug("今日头条上报数据");	
				  	EventUtils.setPurchase("支付", GameSDK.getOkInstance().coinName, GameSDK.getOkInstance().coinName, GameSDK.getOkInstance().requestAmount, "掌支付-微信", "RMB", true, GameSDK.getOkInstance().requestAmount);	                            	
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
