/*
 * Turns a WeChat order reply into a payment launch. An empty data string, or a status other than
 * 0, shows a retry toast. Otherwise the XML is parsed, and its token id and trade number, with the
 * amount stored on GameSDK, go to PayPlugin for an H5 WeChat payment. Request failures show the
 * server's message as a short toast.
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
import zty.sdk.model.WeChatOrder;
import zty.sdk.utils.StringUtil;
import zty.sdk.utils.Util_G;

/**
 * @ClassName: WeChatPayCallback
 * @Package zty.sdk.d.
 * wechat支付下单结果
 */
public final class WeChatPayCallback implements ResultCallback {
    private Activity activity;

    public WeChatPayCallback(Activity activity) {
        this.activity = activity;
    }

    /**
     * 服务器请求成功
     *
     * @param result
     */
    @Override
    public final void onSuccess(Object result) {
        String returnStr = ((WeChatOrder) result).getData();
        // With no order data, the user only sees a toast and no payment starts.
        if (StringUtil.isEmpty(returnStr)) {
            Toast.makeText(activity, "获取订单失败，请稍后重试", Toast.LENGTH_SHORT).show();
        } else {
            Util_G.debug_i("PAYTEST", "wechat支付请求信息：" + returnStr);
            // The data string is XML. The parsed map is read below for status, token_id and
            // out_trade_no.
            Map resultMap = XmlUtils.parse(returnStr);
            Util_G.debug("---------------" + resultMap);
            // Status "0" is the only value that starts payment. Any other status shows the failure
            // toast.
            if (((String) resultMap.get("status")).equalsIgnoreCase("0")) {
                Toast.makeText(activity, "进入微信", Toast.LENGTH_LONG).show();
                RequestMsg msg = new RequestMsg();
                // The stored amount goes through a string into a double, so 600 reaches the payment
                // request as 600.0.
                int amount = GameSDK.getOkInstance().requestAmount;
                msg.setMoney(Double.parseDouble(amount + ""));
                msg.setTokenId((String) resultMap.get("token_id"));
                msg.setOutTradeNo((String) resultMap.get("out_trade_no"));//订单号
                // The trade type selects the WAP WeChat flow that PayPlugin.unifiedH5Pay launches
                // from this activity.
                msg.setTradeType(MainApplication.PAY_WX_WAP);
                PayPlugin.unifiedH5Pay(activity, msg);
            } else {
                Toast.makeText(activity, "获取订单失败，请稍后重试", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * 服务器请求失败
     *
     * @param statusCode 状态码
     * @param errorMsg   原因
     */
    @Override
    public final void onFailure(int statusCode, String errorMsg) {
        // The status code is ignored, and the reason is shown to the user as is.
        Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show();
    }
}
