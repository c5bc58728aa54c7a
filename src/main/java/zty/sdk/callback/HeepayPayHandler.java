/*
 * Turns a server order response into a HeepayOrder and starts a HeepayPlugin payment with it.
 * onSuccess parses the response data as JSON, keeps the order in a field and posts message 1 to an
 * inner Handler. That Handler later reads the stored order, not the message, and passes the plugin
 * a comma-joined string of order number, amount, notify URL and sign.
 */
package zty.sdk.callback;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.heepay.plugin.api.HeepayPlugin;

import zty.sdk.model.HeepayOrder;
import zty.sdk.model.HeepayOrderResponse;
import zty.sdk.utils.Util_G;

/**
 * <code>ResultCallback</code>的实现类，处理微信支付的结果。
 */
public final class HeepayPayHandler implements ResultCallback<HeepayOrderResponse> {
    private Activity activity;
    private HeepayOrder order;

    /**
     * 初始化。
     * 
     * @param activity  Activity实例
     */
    public HeepayPayHandler(Activity activity) {
        this.activity = activity;
    }

	@Override
	public final void onSuccess(HeepayOrderResponse result) {
		//将json字符串转换为实体类对象
    	order = JSON.parseObject(result.getData().toString(), HeepayOrder.class); 	 
        final String orderNo = order.getOrderNo();
        Util_G.debug_i("LINILQTEST","wechat== "+orderNo);
        
        Message message = handler.obtainMessage(1);
		message.obj = orderNo;
		message.sendToTarget();
    }
	
	/**
	 * Created with the no-argument constructor, so it delivers on the Looper of the thread that
	 * constructs this handler object.
	 */
	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(android.os.Message msg) 
		{
			String orderNo = (String) msg.obj;
			System.out.println("-----------------"+orderNo);
			
			HeepayPlugin.pay(activity,
					order.getOrderNo()+","+order.getAmount()+","+order.getNotifyUrl()+","+order.getSign());
		}
	};
    
    @Override
    public final void onFailure(int errCode, String errInfo) {
    	Toast.makeText(activity, errInfo, Toast.LENGTH_SHORT).show();
    }
}
