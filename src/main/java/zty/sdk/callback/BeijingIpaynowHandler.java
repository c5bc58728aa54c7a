/*
 * Launches an IpaynowPlugin payment for an order string returned by the server. An empty order
 * string shows a toast asking the user to leave the payment screen and retry. Otherwise the plugin
 * is initialised on the activity, given a result receiver and started with the string. The
 * receiver reports every response code in a toast, and only a success code closes the activity.
 */
package zty.sdk.callback;

import android.app.Activity;
import android.widget.Toast;

import com.ipaynow.plugin.api.IpaynowPlugin;
import com.ipaynow.plugin.manager.route.dto.ResponseParams;
import com.ipaynow.plugin.manager.route.impl.ReceivePayResult;

import zty.sdk.model.AlipayOrderInfo;
import zty.sdk.utils.StringUtil;
import zty.sdk.utils.Util_G;

/**
 * <code>ResultCallback</code>的实现类，处理北京现在支付（支付宝）的结果。
 */
public final class BeijingIpaynowHandler implements ResultCallback<AlipayOrderInfo> {
 
    Activity activity;

    /**
     * 初始化。
     * 
     * @param activity  Activity实例
     */
    public BeijingIpaynowHandler(Activity activity) {
        super();
        this.activity = activity;
    }

    /**
     * The no-argument form leaves activity unset, while both callbacks pass activity to Toast and
     * to the plugin.
     */
    public BeijingIpaynowHandler() {
    }

    @Override
    public final void onSuccess(AlipayOrderInfo result) {
    	
		System.out.println("-------------第三方（现在支付）支付宝返回数据");  
    	String responseData = result.getOrderInfo();
    	if(StringUtil.isEmpty(responseData)){
			Toast.makeText(activity, "您的操作过于频繁，请退出支付界面后重试！", Toast.LENGTH_SHORT).show();
		}else {
			Util_G.debug_i("LINILQTEST","北京现在支付宝请求信息："+responseData);   	
			
			IpaynowPlugin.getInstance().init(activity)
	        .setCustomLoading(null)
	        .setCallResultReceiver(new ReceivePayResult() {	// 设置回调监听
	            @Override
	            public void onIpaynowTransResult(ResponseParams responseParams) {
	                String respCode = responseParams.respCode;
	                String errorCode = responseParams.errorCode;
	                String respMsg = responseParams.respMsg;

	                StringBuilder stringBuffer = new StringBuilder();

	                // Codes map as follows: "00" is success and finishes the activity; "02" is
	                // cancelled, "01" is failed with error code and message, "03" is unknown with
	                // message, and anything else is echoed raw. All non-success cases leave the
	                // activity open.
	                if (respCode.equals("00")) {
	                    stringBuffer.append("交易状态:成功");
                        activity.finish();
	                } else if (respCode.equals("02")) {
	                    stringBuffer.append("交易状态:取消");
	                } else if (respCode.equals("01")) {
	                    stringBuffer.append("交易状态:失败").append("\n错误码:").append(errorCode).append("原因:"+respMsg);
	                } else if (respCode.equals("03")) {
	                    stringBuffer.append("交易状态:未知\n").append("原因:"+respMsg);
	                } else {
	                    stringBuffer.append("respCode=").append(respCode).append("\n").append("respMsg=").append(respMsg);
	                }

	                // Every code, including success, ends in a toast prefixed with the callback's
	                // name.
	                Toast.makeText(activity, "onIpaynowTransResult:" + stringBuffer.toString(), Toast.LENGTH_LONG).show();
	            }
	        })
	        .pay(responseData);								// 启动获取流水号与付款SDK
		
		}
    }
    
    @Override
    public final void onFailure(int errCode, String errInfo) {
        Toast.makeText(activity, errInfo, Toast.LENGTH_SHORT).show();
    }
}
