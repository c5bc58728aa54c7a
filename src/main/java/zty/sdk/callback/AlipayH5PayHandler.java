/*
 * Receives the server's XML reply for an Alipay H5 order and opens PayPlugin's unified H5 payment
 * with the returned token. An empty reply, or any status other than "0", ends in a failure toast.
 * Status "0" builds a RequestMsg from token_id and the SDK-wide requestAmount.
 */
package zty.sdk.callback;

import android.app.Activity;
import android.widget.Toast;

import com.switfpass.pay.MainApplication;
import com.switfpass.pay.activity.PayPlugin;
import com.switfpass.pay.bean.RequestMsg;
import com.switfpass.pay.utils.XmlUtils;

import java.util.Map;

import zty.sdk.game.GameSDK;
import zty.sdk.model.AlipayResponse;
import zty.sdk.utils.StringUtil;
import zty.sdk.utils.Util_G;

/**
 * <code>ResultCallback</code>的实现类，处理支付宝H5支付的结果。
 */
public final class AlipayH5PayHandler implements ResultCallback<AlipayResponse> {
 
    private Activity activity;

    /**
     * 初始化。
     * 
     * @param activity  Activity实例
     */
    public AlipayH5PayHandler(Activity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onSuccess(AlipayResponse result) {
    	
		System.out.println("-------------第三方支付宝返回数据");  
    	String responseData = result.getResponseData();

    	if(StringUtil.isEmpty(responseData)){
			Toast.makeText(activity, "获取订单失败，请稍后重试", Toast.LENGTH_SHORT).show();
		}else {
			Util_G.debug_i("LINILQTEST","wechat支付请求信息："+responseData);
			Map<String,String> map = XmlUtils.parse(responseData);
			
			// equalsIgnoreCase is called on the map value, so the reply must contain a status
			// element.
			if(map.get("status").equalsIgnoreCase("0")){
				Toast.makeText(activity, "加载支付宝", Toast.LENGTH_LONG).show();
				RequestMsg msg = new RequestMsg();
				// The amount goes through a string into a double; for 600 the money becomes 600.0.
				int moneyInCent = GameSDK.getOkInstance().requestAmount;
		        msg.setMoney(Double.parseDouble(new StringBuilder().append(moneyInCent).toString()));
		        msg.setTokenId(map.get("token_id")); 
		        // The trade type selects the newer Alipay WAP mode defined by MainApplication.
		        msg.setTradeType(MainApplication.PAY_NEW_ZFB_WAP);
		        PayPlugin.unifiedH5Pay(activity, msg);
		       
			}else{
				Toast.makeText(activity, "获取订单失败，请稍后重试", Toast.LENGTH_LONG).show();
			}
		
		}
    }
    
    @Override
    public final void onFailure(int errCode, String errInfo) {
        Toast.makeText(activity, errInfo, Toast.LENGTH_SHORT).show();
    }
}
