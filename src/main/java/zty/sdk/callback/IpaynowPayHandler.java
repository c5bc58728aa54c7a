/*
 * Takes a server order and launches the IpaynowPlugin with the order's pay-info string. An empty
 * pay-info only shows a toast asking the user to switch payment method. Otherwise the plugin is
 * initialised on the activity, given a result receiver and started. The receiver turns the
 * plugin's response code into a status toast and, on success, records a payment event and
 * optionally a purchase report. For every response code it finishes the hosting activity.
 */
package zty.sdk.callback;

import android.app.Activity;
import android.widget.Toast;

import cn.playmad.ads.gtch.google.com.playmadsdk.PlayMad;

import com.ipaynow.plugin.api.IpaynowPlugin;
import com.ipaynow.plugin.manager.route.dto.ResponseParams;
import com.ipaynow.plugin.manager.route.impl.ReceivePayResult;
import com.ss.android.common.lib.EventUtils;

import zty.sdk.game.GameSDK;
import zty.sdk.model.IpaynowOrder;
import zty.sdk.utils.StringUtil;
import zty.sdk.utils.Util_G;

/**
 * <code>ResultCallback</code>的实现类，处理现在支付（微信）的结果。
 */
public final class IpaynowPayHandler implements ResultCallback<IpaynowOrder> {
    Activity activity;
    /**
     * Replaced on each successful order, and the plugin is re-initialised with the current
     * activity every time.
     */
    private IpaynowPlugin ipaynowPlugin;
    

	public IpaynowPayHandler(Activity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onSuccess(IpaynowOrder result) {
    	String str=result.getPayInfo();
    	
    	// StringUtil.isEmpty guards the only input the plugin needs; without pay-info nothing is
    	// launched and the activity stays open.
    	if(StringUtil.isEmpty(str)){
    		Toast.makeText(activity,"请更换其它支付方式，或稍后再试。",Toast.LENGTH_SHORT).show();
    	}else{
    		ipaynowPlugin = IpaynowPlugin.getInstance().init(activity);
    		ipaynowPlugin.unCkeckEnvironment();
    		ipaynowPlugin
	                .setCustomLoading(null)
	                .setCallResultReceiver(new ReceivePayResult() {	// 设置回调监听
	                    @Override
	                    public void onIpaynowTransResult(ResponseParams responseParams) {
	                        // A null response is ignored entirely: no toast is shown and the
	                        // activity is not finished.
	                        if (responseParams != null) {
	                            String respCode = responseParams.respCode;
	                            String errorCode = responseParams.errorCode;
	                            String respMsg = responseParams.respMsg;

	                            StringBuilder stringBuffer = new StringBuilder();
	                                // Codes map as follows: "00" is success, "02" is cancelled,
	                                // "01" is failed with error code and message, and "03" is
	                                // unknown with message; any other code is echoed raw together
	                                // with its message.
	                                if (respCode.equals("00")) {
	                                    stringBuffer.append("交易状态:成功");
	                                    PlayMad.getInstance().sendSigninEvent("微信-现在支付", 1);
	                                    
	                                    // The purchase report is sent only when the SDK-wide
	                                    // sendJRTTFlag is exactly "1"; requestAmount is passed
	                                    // both as the price and as the final amount.
	                                    if(GameSDK.getOkInstance().sendJRTTFlag.equals("1")){	                                	
	                                    	Util_G.debug("今日头条上报数据");	
	                                    	EventUtils.setPurchase("支付", GameSDK.getOkInstance().coinName, GameSDK.getOkInstance().coinName, GameSDK.getOkInstance().requestAmount, "微信-现在支付", "RMB", true, GameSDK.getOkInstance().requestAmount);	                            	
	                                    }     
	                                    
	                                    activity.finish();
	                                } else if (respCode.equals("02")) {
	                                    stringBuffer.append("交易状态:取消");
	                                    activity.finish();
	                                } else if (respCode.equals("01")) {
	                                    stringBuffer.append("交易状态:失败").append("\n错误码:").append(errorCode).append("原因:"+respMsg);
	                                    activity.finish();
	                                } else if (respCode.equals("03")) {
	                                    stringBuffer.append("交易状态:未知\n").append("原因:"+respMsg);
	                                    activity.finish();
	                                } else {
	                                    stringBuffer.append("respCode=").append(respCode).append("\n").append("respMsg=").append(respMsg);
	                                    activity.finish();
	                                }
	                            

	                            Toast.makeText(activity, stringBuffer.toString(), Toast.LENGTH_LONG).show();
	                        }
	                    }
	                })
	                .pay(str);								            // 启动获取流水号与付款SDK
    	}
    }
	
	@Override
	public final void onFailure(int errCode, String errInfo) {
    	Toast.makeText(activity, errInfo, Toast.LENGTH_SHORT).show();
    }
}
