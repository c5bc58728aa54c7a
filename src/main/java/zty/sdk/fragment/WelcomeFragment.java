/*
 * Greets the user after login and then starts the real-name check. onActivityCreated builds a
 * banner with a VIP icon picked from the account's VIP type and level, adds the account name, and
 * shows it as a top toast. On the first entry, an announcement dialog is shown when noturl is set,
 * and verifyRealName runs from the dialog's callback; otherwise verifyRealName runs at once.
 * verifyRealName then either moves to the real-name page or finishes the host activity. Meanwhile
 * the back key is held, so the user cannot leave in between.
 */
package zty.sdk.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import zty.sdk.activity.LoginActivity;
import zty.sdk.listener.ConfirmListener;
import zty.sdk.utils.DialogUtil;
import zty.sdk.utils.ResourceHelper;
import zty.sdk.utils.StringUtil;

/***
 * welcome 页面处理 ，提示条等
 * 
 *
 */
public final class WelcomeFragment extends BaseFragment implements LoginActivity.KeyEventListener {
	
	private ImageView vipIcon;


	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Passing a root makes inflate attach welcome_login to the view group with id
		// welcome_login_start and return that group, so later lookups and the toast use the group;
		// when the group is not found, the inflated layout's own root is returned.
		View welcome = getLayoutInflater(null).inflate(ResourceHelper.getLayoutId(activity, "welcome_login"), (ViewGroup) findView(ResourceHelper.getIdId(activity, "welcome_login_start")));
		vipIcon = welcome.findViewById(ResourceHelper.getIdId(activity, "imageView1"));
		//vip 等级图标
		if(sdk.account.getVipType() == 0){
			// Type 0 maps level "0" or the text "null" to zsvip_0, and "1" to "12" to zsvip_1 to
			// zsvip_12; any other level matches no branch and keeps the layout's own image.
			if(sdk.account.getVipLevel().equals("0") || sdk.account.getVipLevel().equals("null")){
				vipIcon.setImageDrawable(activity.getResources().getDrawable(ResourceHelper.getDrawableId(activity, "zsvip_0")));
			}
			if(sdk.account.getVipLevel().equals("1")){
				vipIcon.setImageDrawable(activity.getResources().getDrawable(ResourceHelper.getDrawableId(activity, "zsvip_1")));
			}
			if(sdk.account.getVipLevel().equals("2")){
				vipIcon.setImageDrawable(activity.getResources().getDrawable(ResourceHelper.getDrawableId(activity, "zsvip_2")));
			}
			if(sdk.account.getVipLevel().equals("3")){
				vipIcon.setImageDrawable(activity.getResources().getDrawable(ResourceHelper.getDrawableId(activity, "zsvip_3")));
			}
			if(sdk.account.getVipLevel().equals("4")){
				vipIcon.setImageDrawable(activity.getResources().getDrawable(ResourceHelper.getDrawableId(activity, "zsvip_4")));
			}
			if(sdk.account.getVipLevel().equals("5")){
				vipIcon.setImageDrawable(activity.getResources().getDrawable(ResourceHelper.getDrawableId(activity, "zsvip_5")));
			}
			if(sdk.account.getVipLevel().equals("6")){
				vipIcon.setImageDrawable(activity.getResources().getDrawable(ResourceHelper.getDrawableId(activity, "zsvip_6")));
			}
			if(sdk.account.getVipLevel().equals("7")){
				vipIcon.setImageDrawable(activity.getResources().getDrawable(ResourceHelper.getDrawableId(activity, "zsvip_7")));
			}
			if(sdk.account.getVipLevel().equals("8")){
				vipIcon.setImageDrawable(activity.getResources().getDrawable(ResourceHelper.getDrawableId(activity, "zsvip_8")));
			}
			if(sdk.account.getVipLevel().equals("9")){
				vipIcon.setImageDrawable(activity.getResources().getDrawable(ResourceHelper.getDrawableId(activity, "zsvip_9")));
			}
			if(sdk.account.getVipLevel().equals("10")){
				vipIcon.setImageDrawable(activity.getResources().getDrawable(ResourceHelper.getDrawableId(activity, "zsvip_10")));
			}
			if(sdk.account.getVipLevel().equals("11")){
				vipIcon.setImageDrawable(activity.getResources().getDrawable(ResourceHelper.getDrawableId(activity, "zsvip_11")));
			}
			if(sdk.account.getVipLevel().equals("12")){
				vipIcon.setImageDrawable(activity.getResources().getDrawable(ResourceHelper.getDrawableId(activity, "zsvip_12")));
			}
		}
		//分区VIP
		if(sdk.account.getVipType() == 1){
			// Type 1 uses the same level rules with the fzsvip_ images, so level "7" shows
			// fzsvip_7; other VIP types leave the icon unchanged.
			if(sdk.account.getVipLevel().equals("0") || sdk.account.getVipLevel().equals("null")){
				vipIcon.setImageDrawable(activity.getResources().getDrawable(ResourceHelper.getDrawableId(activity, "fzsvip_0")));
			}
			if(sdk.account.getVipLevel().equals("1")){
				vipIcon.setImageDrawable(activity.getResources().getDrawable(ResourceHelper.getDrawableId(activity, "fzsvip_1")));
			}
			if(sdk.account.getVipLevel().equals("2")){
				vipIcon.setImageDrawable(activity.getResources().getDrawable(ResourceHelper.getDrawableId(activity, "fzsvip_2")));
			}
			if(sdk.account.getVipLevel().equals("3")){
				vipIcon.setImageDrawable(activity.getResources().getDrawable(ResourceHelper.getDrawableId(activity, "fzsvip_3")));
			}
			if(sdk.account.getVipLevel().equals("4")){
				vipIcon.setImageDrawable(activity.getResources().getDrawable(ResourceHelper.getDrawableId(activity, "fzsvip_4")));
			}
			if(sdk.account.getVipLevel().equals("5")){
				vipIcon.setImageDrawable(activity.getResources().getDrawable(ResourceHelper.getDrawableId(activity, "fzsvip_5")));
			}
			if(sdk.account.getVipLevel().equals("6")){
				vipIcon.setImageDrawable(activity.getResources().getDrawable(ResourceHelper.getDrawableId(activity, "fzsvip_6")));
			}
			if(sdk.account.getVipLevel().equals("7")){
				vipIcon.setImageDrawable(activity.getResources().getDrawable(ResourceHelper.getDrawableId(activity, "fzsvip_7")));
			}
			if(sdk.account.getVipLevel().equals("8")){
				vipIcon.setImageDrawable(activity.getResources().getDrawable(ResourceHelper.getDrawableId(activity, "fzsvip_8")));
			}
			if(sdk.account.getVipLevel().equals("9")){
				vipIcon.setImageDrawable(activity.getResources().getDrawable(ResourceHelper.getDrawableId(activity, "fzsvip_9")));
			}
			if(sdk.account.getVipLevel().equals("10")){
				vipIcon.setImageDrawable(activity.getResources().getDrawable(ResourceHelper.getDrawableId(activity, "fzsvip_10")));
			}
			if(sdk.account.getVipLevel().equals("11")){
				vipIcon.setImageDrawable(activity.getResources().getDrawable(ResourceHelper.getDrawableId(activity, "fzsvip_11")));
			}
			if(sdk.account.getVipLevel().equals("12")){
				vipIcon.setImageDrawable(activity.getResources().getDrawable(ResourceHelper.getDrawableId(activity, "fzsvip_12")));
			}
		}
		
		TextView txtAdmin = (TextView) welcome.findViewById(ResourceHelper.getIdId(activity, "txt_admin"));
		// A null or empty user name falls back to the user id.
		if(sdk.account.getUserName() != null && !sdk.account.getUserName().equals("")){
			txtAdmin.setText(sdk.account.getUserName());
		}else{
			txtAdmin.setText(sdk.account.getUserId());
		}
		// When the activity is already finishing, nothing more runs: no banner, no announcement
		// and no real-name check.
		if(!activity.isFinishing()){
			Toast toast = new Toast(getContext());
			toast.setGravity(Gravity.TOP, 0, 0);
			toast.setDuration(Toast.LENGTH_SHORT);
			// The banner view becomes the toast's content, shown briefly at the top of the screen.
			toast.setView(welcome);
			toast.show();

			if(sdk.isFirstIn){
				final String noturl = sdk.noturl;
				//如果公告内容不为空
				if (!StringUtil.isEmpty(noturl)) {
					//弹出公告
					System.out.println("activity"+activity);
					// The real-name check waits for the dialog callback, so it starts only after
					// the user clicks; with no announcement it starts right away.
					DialogUtil.showDialog(activity, noturl, new DialogUtil.DialogCallback() {
						@Override
						public final void onClick() {
							verifyRealName();
						}
					});
				}else{
			//开始判断实名认证
			verifyRealName();
			}
				// Cleared on every first entry, right after the dialog is shown and before the
				// user clicks, so the same announcement is not offered again while the sdk keeps
				// this value.
				sdk.noturl = "";
		}else{
			// Not the first entry: no announcement, straight to the real-name check.
			verifyRealName();
		}
		}
	}
	/**
	 * 实名认证检查，sdk.isRealName 为 true 时进入实名认证页面
	 */
	final void verifyRealName() {
		// The outcome is read from the sdk.isRealName field inside onSuccess: true sets is_show
		// and opens RealNameFragment2, false finishes the activity; onCancel also finishes it, so
		// every outcome leaves this page.
		sdk.isRealName(null, activity, new ConfirmListener() {
			@Override
			public final void onSuccess() {
				if(sdk.isRealName){
					//显示实名认证页面
					sdk.is_show = true;
					RealNameFragment2 realNameFragment = new RealNameFragment2();
					navigateTo(realNameFragment);
				}else{
					//否则直接销毁窗口
					activity.finish();
				}
			}
			@Override
			public final void onCancel() {
				//失败时也销毁窗口
				activity.finish();
			}
		});
	}
	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true for the first back event marks it handled, so the user cannot back out of
		// this page; repeats and other keys return false.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			//拦截返回键
			return true;
		}
		return false;
	}

}
