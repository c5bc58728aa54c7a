package zty.sdk.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import zty.sdk.activity.LoginActivity;
import zty.sdk.listener.ResultInfoListener;
import zty.sdk.model.ResultInfo;
import zty.sdk.parser.IntPair;
import zty.sdk.utils.ImageLoader;
import zty.sdk.utils.ResourceHelper;
import zty.sdk.utils.Util_G;

public final class RealNameFragment extends BaseFragment implements View.OnClickListener,LoginActivity.KeyEventListener{
    private LinearLayout messageLayout, giftLayout, realNameLayout, backLayout;
    private ImageView messageIcon, giftIcon, realNameIcon, backIcon;
    private TextView messageText, giftText, realNameText, exitText;
    WebView webView;
    ProgressBar progressBar;
    private ImageView vipIcon, userImage;
    TextView newsNumText;
    private int state;

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
        int orientation = getResources().getConfiguration().orientation;
        if(orientation==Configuration.ORIENTATION_LANDSCAPE){
            return inflater.inflate(ResourceHelper.getLayoutId(activity, "buoy_realname"), container, false);
        }
        else{
            return inflater.inflate(ResourceHelper.getLayoutId(activity, "buoy_realname_port"), container, false);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        exitText = (TextView) findView(ResourceHelper.getIdId(activity, "txt_exit"));
        exitText.setOnClickListener(this);
        webView = (WebView) findView(ResourceHelper.getIdId(activity, "web_realname"));
        progressBar = (ProgressBar)findView(ResourceHelper.getIdId(activity, "pb"));
        progressBar.setMax(100);
        vipIcon = (ImageView) findView(ResourceHelper.getIdId(activity, "img_vip"));
        giftLayout = (LinearLayout) findView(ResourceHelper.getIdId(activity, "lin_lb"));
        giftIcon = (ImageView) findView(ResourceHelper.getIdId(activity, "img_lb"));
        giftText = (TextView) findView(ResourceHelper.getIdId(activity, "txt_lb"));
        messageLayout = (LinearLayout) findView(ResourceHelper.getIdId(activity, "lin_xx"));
        messageIcon = (ImageView) findView(ResourceHelper.getIdId(activity, "img_xx"));
        messageText = (TextView) findView(ResourceHelper.getIdId(activity, "txt_xx"));
        realNameLayout = (LinearLayout) findView(ResourceHelper.getIdId(activity, "lin_smrz"));
        realNameIcon = (ImageView) findView(ResourceHelper.getIdId(activity, "img_smrz"));
        realNameText = (TextView) findView(ResourceHelper.getIdId(activity, "txt_smrz"));
        backIcon = (ImageView) findView(ResourceHelper.getIdId(activity, "img_back"));
        backLayout = (LinearLayout) findView(ResourceHelper.getIdId(activity, "lin_back"));
        userImage = (ImageView) findView(ResourceHelper.getIdId(activity, "img_userimage"));
        userImage.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        realNameIcon.setOnClickListener(this);
        giftIcon.setOnClickListener(this);
        messageIcon.setOnClickListener(this);
        realNameText.setOnClickListener(this);
        giftText.setOnClickListener(this);
        messageText.setOnClickListener(this);
        realNameLayout.setOnClickListener(this);
        giftLayout.setOnClickListener(this);
        messageLayout.setOnClickListener(this);

        if (sdk.account.getVipType()== 0 ) {
            ImageLoader.loadImage(sdk.account.getVipIcon(), activity, vipIcon);
        }

        if (sdk.account.getVipType()== 1) {
            ImageLoader.loadImage(sdk.account.getVipIcon(), activity, vipIcon);
        }

         //拿未读消息数据
         newsNumText = (TextView) findView(ResourceHelper.getIdId(activity,"txt_news_num"));
           sdk.selUnreadNews(sdk.account.getUserId(), sdk.account.getUserName(), new ResultInfoListener() {
               @Override
               public void onResultInfo(ResultInfo resultInfo) {
                   if (resultInfo.isRet()) {
                       IntPair pair = JSON.parseObject(resultInfo.getRows().toString(), IntPair.class);
                       Util_G.debug(pair.getFirst());
                       Util_G.debug(pair.getSecond());
                       int unreadCount = pair.getFirst()+pair.getSecond();
                       Util_G.debug(unreadCount);
                       if(unreadCount !=0){
                           newsNumText.setVisibility(View.VISIBLE);
                           newsNumText.setText(String.valueOf(unreadCount));
                       }
                   } else {
                       sdk.makeToast(resultInfo.getMsg());
                   }
               }
               @Override
               public void onFailure(String msg) {
                   sdk.makeToast(msg);
               }
           }, activity);

            webView.loadUrl("http://gm.game-portal.example:8088/portal/realNameAuthentication/index.do?muzhiName="+Uri.encode(sdk.account.getUserName())+"&game_id="+sdk.gameId);
            webView.getSettings().setSupportZoom(false);
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebChromeClient(new WebChromeClient(){
                @Override
                public void onProgressChanged(WebView view, int progress) {
                    progressBar.setProgress(progress);
                    if(progress ==  100){
                        progressBar.setVisibility(View.GONE);
                    }
                    super.onProgressChanged(view, progress);
                }
            });
            webView.setWebViewClient(new WebViewClient(){
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    if(url.contains("usfun://")) {
                        System.out.println("--------------" + url);
                        PersonalCenterFragment personalCenterFragment = new PersonalCenterFragment();
                        personalCenterFragment.handler.sendEmptyMessage(23);
                        navigateTo(personalCenterFragment);
                        view.loadUrl(url);
                        return true;
                    }
                    else if(url.startsWith("http:") || url.startsWith("https:") ) {
                        view.loadUrl(url);
                        return false;
                    }else{
                        // Otherwise allow the OS to handle it
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            // no installed app handles the link; the page stays as it is
                        }
                        return true;
                    }
                }
                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                    webView.loadUrl("");
                    Util_G.debug(errorCode);
                    if (errorCode == WebViewClient.ERROR_HOST_LOOKUP) {
                        Util_G.debug("没有网络啦..");
                        sdk.makeToast("请连接网络后重试");
                    }
                }
            });
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                navigateBack();
                break;
            default:
                break;
        }
        return false;
    }

    private void navigateBack() {
        if (state == 0) {//PersonalCenterFragment
            navigateTo(new PersonalCenterFragment());
        }
        if (state == 1) {//UserCenterFragment
            navigateTo(new UserCenterFragment());
        }
        if (state == 2) {//NewsCenterFragment
            navigateTo(new NewsCenterFragment());
        }
        if (state == 3) {//RechargeFragment
            navigateTo(new RechargeFragment());
        }
        if (state == 4) {//BuoyBindFragment
            navigateTo(new BuoyBindFragment());
        }
        if (state == 5) {//UpgradeFragment
            navigateTo(new UpgradeFragment());
        }
        if (state == 6) {//ChangePsdFragment
            navigateTo(new ChangePsdFragment());
        }
        if (state == 7 ) {//PayRecordFragment
           navigateTo(new PayRecordFragment());
        }
        else if (state == 8) {//AgreementFragment2
            navigateTo(new AgreementFragment2());
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what < 100) {
            state = msg.what;
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceHelper.getIdId(activity, "img_back")|| id == ResourceHelper.getIdId(activity, "lin_back")) {
            navigateBack();
        }
        else if(id == ResourceHelper.getIdId(activity, "txt_exit")){
            activity.finish();
        }
        else if (id == ResourceHelper.getIdId(activity, "img_userimage")) {
            PersonalCenterFragment personalCenterFragment = new PersonalCenterFragment();
            navigateTo(personalCenterFragment);
        }
        else if (id == ResourceHelper.getIdId(activity, "lin_smrz")||id == ResourceHelper.getIdId(activity, "img_smrz")||id == ResourceHelper.getIdId(activity, "txt_smrz")) {
            //已在实名认证页，不跳转
        }
        else if(id == ResourceHelper.getIdId(activity, "lin_lb")||id == ResourceHelper.getIdId(activity, "img_lb")||id == ResourceHelper.getIdId(activity, "txt_lb")){
            UserCenterFragment userCenterFragment = new UserCenterFragment();
            userCenterFragment.handler.sendEmptyMessage(5);
            navigateTo(userCenterFragment);
        }
        else if(id == ResourceHelper.getIdId(activity, "lin_xx")||id == ResourceHelper.getIdId(activity, "img_xx")||id == ResourceHelper.getIdId(activity, "txt_xx")){
            NewsCenterFragment newsCenterFragment = new NewsCenterFragment();
            newsCenterFragment.handler.sendEmptyMessage(5);
            navigateTo(newsCenterFragment);
        }
    }
}
