/*
 * Base for the SDK's fragments. On attach it stores the host activity and the GameSDK instance,
 * and its Handler routes messages to handleMessage so subclasses can receive setup values. It also
 * offers fragment replacement through the host, view lookup and AppLog page statistics.
 */
package zty.sdk.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;

import com.ss.android.common.applog.AppLog;

import zty.sdk.activity.LoginActivity;
import zty.sdk.activity.PaymentActivity;
import zty.sdk.game.GameSDK;

public class BaseFragment extends Fragment implements Handler.Callback {
	
	public Activity activity;
	
	public GameSDK sdk;
	
	/**
	 * Built with this fragment as callback, so messages sent to it run handleMessage on the looper
	 * of the thread that created the fragment.
	 */
	public Handler handler = new Handler(this);
	
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		activity = getActivity();
		sdk = GameSDK.getOkInstance();
	}

	@Override
	public boolean handleMessage(Message msg) {
		// False means not handled; subclasses override this to read their values from msg.what.
		return false;
	}

	/**
	 * 切换页面
	 */
	public final void navigateTo(BaseFragment fragment) {
		// Only a LoginActivity or PaymentActivity host can swap fragments; with any other host the
		// call does nothing.
		if(activity instanceof LoginActivity){
			((LoginActivity) super.getActivity()).replaceFragment(fragment);
		}else if(super.getActivity() instanceof PaymentActivity){
			((PaymentActivity) super.getActivity()).replaceFragment(fragment);
		}
	}

	/**
	 * 根据id 查找控件
	 */
	public final <T extends View> T findView(int resid){
		Activity activity = getActivity();
		// Searches the whole activity window rather than this fragment's own view, and returns
		// null when no activity is attached; the cast is unchecked, so a wrong T fails at the
		// caller.
		return (T) (activity == null ? null : activity.findViewById(resid));
	}

	/**
	 * 统计，退出页面
	 */
	@Override
	public void onPause() {
		super.onPause();
		System.out.println("------------执行onPause");
		AppLog.onPause(activity);
	    
	}

	/**
	 * 统计，进入页面
	 */
	@Override
	public void onResume() {
		super.onResume();
		System.out.println("------------执行onResume");
		AppLog.onResume(activity);
	}
	
	
	
	
	
}
