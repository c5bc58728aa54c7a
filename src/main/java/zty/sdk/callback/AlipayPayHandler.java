/*
 * Runs an Alipay payment from an order string and hands the outcome to a caller-supplied Handler.
 * onSuccess logs the string, then starts a new thread that calls PayTask.payV2 and sends its
 * return value as a message with what set to 1. The caller's handler must read that message to
 * learn the result.
 */
package zty.sdk.callback;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;

/**
 * <code>ResultCallback</code>的实现类，处理支付宝支付的结果。
 */
public final class AlipayPayHandler implements ResultCallback<String> {
    Handler handler;
    Activity activity;

    public AlipayPayHandler(Handler handler, Activity activity){
    	this.handler = handler;
    	this.activity = activity;
    }

    @Override
    public final void onSuccess(final String payInfo) {
    	Log.i("GameSDK", payInfo);
    	Runnable payRunnable = new Runnable() {
			@Override
			public void run() {
				PayTask alipay = new PayTask(activity);
				Message msg = new Message();
				msg.what = 1;
				msg.obj = alipay.payV2(payInfo, true);
				handler.sendMessage(msg);
			}
		};
		Thread payThread = new Thread(payRunnable);
		payThread.start();
    }

    @Override
    public final void onFailure(int errCode, String errInfo) {
        Toast.makeText(activity, errInfo, Toast.LENGTH_SHORT).show();
    }
}
