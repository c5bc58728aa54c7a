/*
 * Shows the floating-menu page that binds a phone number to the signed-in account, with links to
 * the gift, message, real-name, upgrade and personal-center pages. A get-code click validates the
 * phone and asks the sdk for a code. GetCodeCallback then stores the returned IdentifyCode, allows
 * submit and starts the countdown, which handleMessage drives with message 10 once a second. A
 * submit click sends the typed code inside that IdentifyCode, and BindCallback calls resetState on
 * success. The stage field, recorded from handler messages, decides where back leads and whether
 * the upgrade link shows.
 */
package zty.sdk.fragment;

import static zty.sdk.utils.ResourceHelper.getDrawableId;
import static zty.sdk.utils.ResourceHelper.getIdId;
import static zty.sdk.utils.ResourceHelper.getLayoutId;
import static zty.sdk.utils.ResourceHelper.getStringId;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import zty.sdk.activity.LoginActivity;
import zty.sdk.model.IdentifyCode;
import zty.sdk.utils.ImageLoader;
import zty.sdk.utils.ResourceHelper;
import zty.sdk.utils.StringUtil;
import zty.sdk.utils.Util_G;

public final class BuoyBindFragment extends BaseFragment implements View.OnClickListener, LoginActivity.KeyEventListener {
    private LinearLayout giftLayout;
    private LinearLayout realNameLayout;
    private LinearLayout backLayout;
    private LinearLayout messageLayout;
    private TextView giftText;
    private TextView messageText;
    private TextView realNameText;
    private TextView exitText;
    private TextView upgradeText;
    private ImageView backImage;
    private ImageView userImage;
    private ImageView giftImage;
    private ImageView messageImage;
    private ImageView realNameImage;
    private ImageView vipImage;
    private EditText phoneInput;
    private EditText codeInput;
    Button getCodeButton;
    private ImageView submitButton;
    /**
     * Trimmed phone text, refreshed on each get-code and submit click; BindCallback reports this
     * value after a successful bind.
     */
    String phone;
    /**
     * Stored by GetCodeCallback when a code request succeeds; submit writes the typed code into it
     * before sending it back.
     */
    public IdentifyCode identifyResult;
    /**
     * Only assigned here, so the check for 5 in resetState always passes.
     */
    private int initialStage = 5;
    /**
     * Set true together with identifyResult once a code request succeeds; submit refuses until
     * then, and resetState clears it.
     */
    boolean codeVerified = false;
    /**
     * Holds the last recorded stage code and starts at 0, which handleBack treats like stages 7
     * and 8.
     */
    private int stage;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            return inflater.inflate(getLayoutId(activity, "buoy_bind"), container, false);
        }else{
            return inflater.inflate(getLayoutId(activity, "buoy_bind_port"), container, false);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        exitText = (TextView) findView(getIdId(activity, "txt_exit"));
        exitText.setOnClickListener(this);
        vipImage = (ImageView) findView(getIdId(activity, "img_vip"));
        phoneInput = (EditText) findView(getIdId(activity, "et_input_phone"));
        codeInput = (EditText) findView(getIdId(activity, "et_input_code"));
        submitButton = (ImageView) findView(getIdId(activity, "bt_sub"));
        getCodeButton = (Button) findView(getIdId(activity, "get_buoy_getcode"));
        upgradeText = (TextView) findView(getIdId(activity, "txt_tg"));
        // Stage 8 hides the upgrade link, but only if that stage was recorded by the handler
        // before this point.
        if(stage == 8){
            upgradeText.setVisibility(View.GONE);
        }
        giftLayout = (LinearLayout) findView(getIdId(activity, "lin_lb"));
        giftImage = (ImageView) findView(getIdId(activity, "img_lb"));
        giftText = (TextView) findView(getIdId(activity, "txt_lb"));
        messageLayout = (LinearLayout) findView(getIdId(activity, "lin_xx"));
        messageImage = (ImageView) findView(getIdId(activity, "img_xx"));
        messageText = (TextView) findView(getIdId(activity, "txt_xx"));
        realNameLayout = (LinearLayout) findView(getIdId(activity, "lin_smrz"));
        realNameImage = (ImageView) findView(getIdId(activity, "img_smrz"));
        realNameText = (TextView) findView(getIdId(activity, "txt_smrz"));

        backImage = (ImageView) findView(getIdId(activity, "img_back"));
        backLayout = (LinearLayout) findView(getIdId(activity, "lin_back"));
        userImage = (ImageView) findView(getIdId(activity, "img_userimage"));

        userImage.setOnClickListener(this);
        backImage.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        realNameImage.setOnClickListener(this);
        giftImage.setOnClickListener(this);
        messageImage.setOnClickListener(this);
        realNameText.setOnClickListener(this);
        giftText.setOnClickListener(this);
        messageText.setOnClickListener(this);
        realNameLayout.setOnClickListener(this);
        giftLayout.setOnClickListener(this);
        messageLayout.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        upgradeText.setOnClickListener(this);
        // Account types 0 and 1 both load the VIP icon; any other type leaves the image as laid
        // out.
        if(sdk.account.getAccountType() == 0){
            ImageLoader.loadImage(sdk.account.getVipIcon(), activity, vipImage);
        }
        if(sdk.account.getAccountType() == 1){
            ImageLoader.loadImage(sdk.account.getVipIcon(), activity, vipImage);
        }
        newsNumText = (TextView) findView(getIdId(activity, "txt_news_num"));
        // newsNumText is looked up just before this request because NewsCountCallback writes the
        // unread total into it.
        sdk.selUnreadNews(sdk.account.getUserId(), sdk.account.getUserName(), new NewsCountCallback(this), activity);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is acted on, and false is returned for every key.
        switch(keyCode) {
            case KeyEvent.KEYCODE_BACK:
                handleBack();
                break;
        }
        return false;
    }

    /**
     * Stages 0, 7 and 8 go to the personal center. Stage 10 first runs resetState, which may
     * already navigate by account type, and then goes to the personal center. Any other stage does
     * nothing.
     */
    private void handleBack() {
        if(stage == 7){
           navigateTo(new PersonalCenterFragment());
        }
        if(stage == 8){
            navigateTo(new PersonalCenterFragment());
        }
        if(stage == 0){
            navigateTo(new PersonalCenterFragment());
        }
        if(stage == 10){
            resetState();
            navigateTo(new PersonalCenterFragment());
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == getIdId(activity, "img_back") || id == getIdId(activity, "lin_back")){
            handleBack();
        }else if(id == getIdId(activity, "txt_exit")){
            activity.finish();
        }else if(id == getIdId(activity, "img_userimage")){
            navigateTo(new PersonalCenterFragment());
        }else if(id == getIdId(activity, "get_buoy_getcode")){
            phone = phoneInput.getText().toString().trim();
            Util_G.debug_i("DEVTEST", "获取验证码");
            // The countdown length is set before the phone is validated, so a rejected phone also
            // sets it. Ticks only start once GetCodeCallback succeeds.
            secondsLeft = 120;
            // The trimmed phone must be exactly 11 characters. For example " 13800000000 " trims
            // to 11 and passes, while spaces inside the number still count toward the length.
            if(StringUtil.isEmpty(phone) || phone.length() != 11){
                sdk.makeToast(getResources().getString(ResourceHelper.getStringId(activity, "bind_pnum_error_str")));
            } else {
                getCodeButton.setBackgroundDrawable(activity.getResources().getDrawable(getDrawableId(activity,"yuankuang_green")));
                // Requests a code of type "bind". On success GetCodeCallback locks this button,
                // stores the IdentifyCode and schedules the first tick.
                sdk.getIdenticode(sdk.account.getUserId(), phone, sdk.account.getToken(), "bind", new GetCodeCallback(this), activity);
            }
        }else if(id == getIdId(activity, "bt_sub")){
            // The checks run in order: phone length, then whether a code request has succeeded,
            // then a non-empty code. Each failure shows its own toast and sends nothing.
            phone = phoneInput.getText().toString().trim();
            if(StringUtil.isEmpty(phone) || phone.length() != 11){
                sdk.makeToast(getResources().getString(ResourceHelper.getStringId(activity, "bind_pnum_error_str")));
            } else if (!codeVerified) {
                sdk.makeToast(getResources().getString(ResourceHelper.getStringId(activity, "bind_commit_error_str")));
            } else {
                String codeNum = codeInput.getText().toString().trim();
                if(StringUtil.isEmpty(codeNum)){
                    sdk.makeToast(getResources().getString(ResourceHelper.getStringId(activity, "bind_promit_03")));
                }else{
                    // identifyResult was stored in the same callback that set codeVerified, so it
                    // carries the data from the latest successful code request.
                    identifyResult.setCode(codeNum);
                    sdk.doIdentifyCode(identifyResult, "bind", new BindCallback(this), activity);
                }
            }
        }else if(id == getIdId(activity, "txt_tg")){
            openUpgradePage();
        }else if(id == getIdId(activity, "lin_smrz") || id == getIdId(activity, "img_smrz") || id == getIdId(activity, "txt_smrz")){
            RealNameFragment realNameFragment = new RealNameFragment();
            // Each target page gets a message code on its own handler before it is shown: 4 here,
            // 6 for the gift and message pages, and 9 in openUpgradePage.
            realNameFragment.handler.sendEmptyMessage(4);
            navigateTo(realNameFragment);
        }else if(id == getIdId(activity, "lin_lb") || id == getIdId(activity, "img_lb") || id == getIdId(activity, "txt_lb")){
            UserCenterFragment userCenterFragment = new UserCenterFragment();
            userCenterFragment.handler.sendEmptyMessage(6);
            navigateTo(userCenterFragment);
        }else if(id == getIdId(activity, "lin_xx") || id == getIdId(activity, "img_xx") || id == getIdId(activity, "txt_xx")){
            NewsCenterFragment newsCenterFragment = new NewsCenterFragment();
            newsCenterFragment.handler.sendEmptyMessage(6);
            navigateTo(newsCenterFragment);
        }

    }

    private void openUpgradePage() {
        UpgradeFragment upgradeFragment = new UpgradeFragment();
        upgradeFragment.handler.sendEmptyMessage(9);
        navigateTo(upgradeFragment);
    }


    /**
     * Called by BindCallback after a successful bind and by handleBack in stage 10. It clears the
     * code flag and the countdown and restores the button. It then navigates by account type, with
     * 1 going to upgrade and 0 to the personal center. Finally it drops any pending tick so the
     * countdown stops changing the button.
     */
    public void resetState() {
        codeVerified = false;
        secondsLeft = 0;
        resetGetCodeButton();
        if (5 == initialStage) {
            if (sdk.account.getAccountType() == 1) {
                openUpgradePage();
            }
            if(sdk.account.getAccountType() == 0){
                navigateTo(new PersonalCenterFragment());
            }
        }
        handler.removeMessages(10);
    }

    /**
     * Restores the green background, the default label and the clickability that a successful code
     * request turned off.
     */
    private void resetGetCodeButton() {
        getCodeButton.setBackgroundDrawable(activity.getResources().getDrawable(getDrawableId(activity,"yuankuang_green")));
        getCodeButton.setText(activity.getResources().getString(getStringId(activity, "bind_getcode_bt_str")));
        getCodeButton.setClickable(true);
    }

    /**
     * Seconds left in the resend countdown: set to 120 on each get-code click and to 0 by
     * resetState.
     */
    private int secondsLeft;

    @Override
    public boolean handleMessage(Message msg) {
        // Codes below 100 record the stage; code 10 is the once-a-second resend countdown tick and records none.
        if(msg.what < 100 && msg.what != 10){
            // Codes from 100 up and the tick leave stage unchanged, so a stage set earlier
            // survives the countdown.
            stage = msg.what;
        }
        switch (msg.what) {
            case 10:
                // a tick left over after the page was closed stops the countdown
                if (!isAdded()) {
                    break;
                }
                Util_G.debug_i("DEVTEST", "倒计时" + secondsLeft);
                // Each tick with time left decrements first and then shows the result, so 120
                // shows as 119 on the first tick. The tick that finds 0 toasts and restores the
                // button instead of scheduling another, about 121 seconds after the request.
                if (secondsLeft > 0) {
                    secondsLeft--;
                    getCodeButton.setTextSize(12f);
                    // The resource string is a format pattern that receives the remaining seconds.
                    String tips = String.format(getResources().getString(ResourceHelper.getStringId(activity, "bind_getcode_bt_str2")), secondsLeft);
                    getCodeButton.setText(tips);
                    handler.sendEmptyMessageDelayed(10, 1000);
                } else {
                    sdk.makeToast(getResources().getString(ResourceHelper.getStringId(activity, "bind_getcode_bt_str3")));
                    resetGetCodeButton();
                }
                break;
        }
        return false;
    }
    TextView newsNumText;
}
