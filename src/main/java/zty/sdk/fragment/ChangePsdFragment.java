package zty.sdk.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import zty.sdk.activity.LoginActivity.KeyEventListener;
import zty.sdk.parser.IntPair;
import zty.sdk.listener.ResultInfoListener;
import zty.sdk.listener.UserCallback;
import zty.sdk.model.ResultInfo;
import zty.sdk.model.UserInfo;
import zty.sdk.utils.ImageLoader;
import zty.sdk.utils.ResourceHelper;
import zty.sdk.utils.StringUtil;
import zty.sdk.utils.Util_G;

public final class ChangePsdFragment extends BaseFragment implements View.OnClickListener, KeyEventListener {
    private int mode;

    LinearLayout oldShowLayout;
    LinearLayout newShowLayout;

    private ImageView backImage;
    private LinearLayout backLayout;
    private TextView exitText;
    private ImageView newShowImage;
    private ImageView oldShowImage;
    private LinearLayout giftLayout;
    private LinearLayout realNameLayout;
    private LinearLayout messageLayout;

    private ImageView giftImage;
    private ImageView realNameImage;
    private ImageView messageImage;
    private TextView giftText;
    private TextView realNameText;
    private TextView messageText;

    EditText oldPsdEdit;
    EditText newPsdEdit;
    TextView newsNumText;
    private ImageView submitImage;

    private ImageView userImage;

    private ImageView vipImage;

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int orientation = getResources().getConfiguration().orientation;
        return (orientation == Configuration.ORIENTATION_LANDSCAPE) ? inflater.inflate(ResourceHelper.getLayoutId(activity, "buoychange_psd"), container, false) :
                inflater.inflate(ResourceHelper.getLayoutId(activity, "buoychange_psd_port"), container, false);
    }

    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        this.exitText = (TextView) findView(ResourceHelper.getIdId(activity, "txt_exit"));
        this.exitText.setOnClickListener(this);
        this.giftLayout = (LinearLayout) findView(ResourceHelper.getIdId(activity, "lin_lb"));
        this.giftImage = (ImageView) findView(ResourceHelper.getIdId(activity, "img_lb"));
        this.giftText = (TextView) findView(ResourceHelper.getIdId(activity, "txt_lb"));
        this.vipImage = (ImageView) findView(ResourceHelper.getIdId(activity, "img_vip"));
        this.messageLayout = (LinearLayout) findView(ResourceHelper.getIdId(activity, "lin_xx"));
        this.messageImage = (ImageView) findView(ResourceHelper.getIdId(activity, "img_xx"));
        this.messageText = (TextView) findView(ResourceHelper.getIdId(activity, "txt_xx"));
        this.realNameLayout = (LinearLayout) findView(ResourceHelper.getIdId(activity, "lin_smrz"));
        this.realNameImage = (ImageView) findView(ResourceHelper.getIdId(activity, "img_smrz"));
        this.realNameText = (TextView) findView(ResourceHelper.getIdId(activity, "txt_smrz"));
        this.backImage = (ImageView) findView(ResourceHelper.getIdId(activity, "img_back"));
        this.backLayout = (LinearLayout) findView(ResourceHelper.getIdId(activity, "lin_back"));
        this.backImage.setOnClickListener(this);
        this.backLayout.setOnClickListener(this);
        this.realNameImage.setOnClickListener(this);
        this.giftImage.setOnClickListener(this);
        this.messageImage.setOnClickListener(this);
        this.realNameText.setOnClickListener(this);
        this.giftText.setOnClickListener(this);
        this.messageText.setOnClickListener(this);
        this.realNameLayout.setOnClickListener(this);
        this.giftLayout.setOnClickListener(this);
        this.messageLayout.setOnClickListener(this);
        this.oldPsdEdit = (EditText) findView(ResourceHelper.getIdId(activity, "et_oldpsd"));
        this.newPsdEdit = (EditText) findView(ResourceHelper.getIdId(activity, "et_newpsd"));
        this.submitImage = (ImageView) findView(ResourceHelper.getIdId(activity, "img_bt_sub"));
        this.oldShowImage = (ImageView) findView(ResourceHelper.getIdId(activity, "img_oldshow"));
        this.newShowImage = (ImageView) findView(ResourceHelper.getIdId(activity, "img_newshow"));
        this.oldShowLayout = (LinearLayout) findView(ResourceHelper.getIdId(activity, "lin_oldshow"));
        this.newShowLayout = (LinearLayout) findView(ResourceHelper.getIdId(activity, "lin_newshow"));
        this.userImage = (ImageView) findView(ResourceHelper.getIdId(activity, "img_userimage"));
        this.userImage.setOnClickListener(this);
        this.oldShowLayout.setVisibility(View.GONE);
        this.newShowLayout.setVisibility(View.GONE);
        this.oldShowLayout.setOnClickListener(this);
        this.newShowLayout.setOnClickListener(this);
        this.oldShowImage.setOnClickListener(this);
        this.newShowImage.setOnClickListener(this);
        this.submitImage.setOnClickListener(this);
        this.oldPsdEdit.addTextChangedListener(new TextWatcher() {
            public final void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Util_G.debug_i("LINILQTEST", "beforeTextChanged");
                if (StringUtil.isEmpty(ChangePsdFragment.this.oldPsdEdit.getText().toString())) {
                    ChangePsdFragment.this.oldShowLayout.setVisibility(View.GONE);
                } else {
                    ChangePsdFragment.this.oldShowLayout.setVisibility(View.VISIBLE);
                }
            }

            public final void afterTextChanged(Editable s) {
                Util_G.debug_i("LINILQTEST", "afterTextChanged");
                if (StringUtil.isEmpty(ChangePsdFragment.this.oldPsdEdit.getText().toString())) {
                    ChangePsdFragment.this.oldShowLayout.setVisibility(View.GONE);
                } else {
                    ChangePsdFragment.this.oldShowLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        this.newPsdEdit.addTextChangedListener(new TextWatcher() {
            public final void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Util_G.debug_i("LINILQTEST", "beforeTextChanged");
                if (StringUtil.isEmpty(ChangePsdFragment.this.newPsdEdit.getText().toString())) {
                    ChangePsdFragment.this.newShowLayout.setVisibility(View.GONE);
                } else {
                    ChangePsdFragment.this.newShowLayout.setVisibility(View.VISIBLE);
                }
            }

            public final void afterTextChanged(Editable s) {
                Util_G.debug_i("LINILQTEST", "afterTextChanged");
                if (StringUtil.isEmpty(ChangePsdFragment.this.newPsdEdit.getText().toString())) {
                    ChangePsdFragment.this.newShowLayout.setVisibility(View.GONE);
                } else {
                    ChangePsdFragment.this.newShowLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        if (sdk.account.getAccountType() == 0) {
            ImageLoader.loadImage(sdk.account.getVipIcon(), activity, this.vipImage);
        }
        if (sdk.account.getAccountType() == 1) {
            ImageLoader.loadImage(sdk.account.getVipIcon(), activity, this.vipImage);
        }
        this.newsNumText = (TextView) findView(ResourceHelper.getIdId(activity, "txt_news_num"));

        sdk.selUnreadNews(sdk.account.getAccountId(), sdk.account.getAccount(), new ResultInfoListener() {
            @Override
            public final void onResultInfo(ResultInfo resultInfo) {
                if (resultInfo.isRet()) {
                    IntPair intPair = JSON.parseObject(resultInfo.getRows().toString(), IntPair.class);
                    Util_G.debug(intPair.getFirst());
                    Util_G.debug(intPair.getSecond());
                    int sum = intPair.getFirst() + intPair.getSecond();
                    Util_G.debug(sum);
                    if (sum == 0) return;
                    newsNumText.setVisibility(View.VISIBLE);
                    newsNumText.setText(String.valueOf(sum));
                } else {
                    sdk.makeToast(resultInfo.getMsg());
                }
            }

            @Override
            public final void onFailure(String message) {
                sdk.makeToast(message);
            }
        }, activity);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                goBack();
                break;
        }
        return false;
    }

    private void goBack() {
        if (this.mode == 4) {
            navigateTo(new PersonalCenterFragment());
        }
    }

    @Override
    public final boolean handleMessage(Message message) {
        if (message.what < 100) {
            this.mode = message.what;
        }
        return super.handleMessage(message);
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();
        if (id == ResourceHelper.getIdId(this.activity, "img_back")||
                id == ResourceHelper.getIdId(this.activity, "lin_back")) {
            goBack();
        } else if (id == ResourceHelper.getIdId(this.activity, "txt_exit")) {
            this.activity.finish();
        } else if (id == ResourceHelper.getIdId(this.activity, "img_userimage")) {
            navigateTo(new PersonalCenterFragment());
        } else if (id == ResourceHelper.getIdId(this.activity, "img_bt_sub")) {
            String oldPsd = this.oldPsdEdit.getText().toString().trim();
            final String newPsd = this.newPsdEdit.getText().toString().trim();
            if (oldPsd.trim().length() == 0) {
                this.sdk.makeToast(getResources().getString(ResourceHelper.getStringId(this.activity, "changepsd_psd_et_str0")));
            } else if (newPsd.trim().length() == 0) {
                this.sdk.makeToast(getResources().getString(ResourceHelper.getStringId(this.activity, "changepsd_psd_et_str2")));
            } else if (newPsd.trim().length() < 6) {
                this.sdk.makeToast(getResources().getString(ResourceHelper.getStringId(this.activity, "regist_commit_notice2")));
            } else if (newPsd.equals(this.sdk.account.getPassword())) {
                this.sdk.makeToast(getResources().getString(ResourceHelper.getStringId(this.activity, "changepsd_psd_et_str4")));
            } else {
                this.sdk.changePassword(this.sdk.account.getAccount(), oldPsd, newPsd, new UserCallback() {
                    @Override
                    public final void onUserInfo(UserInfo userInfo) {
                        ChangePsdFragment.this.sdk.makeToast(ChangePsdFragment.this.getResources().getString(ResourceHelper.getStringId(ChangePsdFragment.this.activity, "changepsd_psd_suc_str")));
                        ChangePsdFragment.this.sdk.onPsdChange(newPsd);
                        ChangePsdFragment.this.navigateTo(new PersonalCenterFragment());
                    }

                    @Override
                    public final void onFailure(String message) {
                        ChangePsdFragment.this.sdk.makeToast(message);
                    }
                });
            }
        } else if (id == ResourceHelper.getIdId(this.activity, "lin_oldshow") ||
                id == ResourceHelper.getIdId(this.activity, "img_oldshow")) {
            EditText editText = this.oldPsdEdit;
            TransformationMethod method = editText.getTransformationMethod();
            if (method instanceof HideReturnsTransformationMethod) {
                editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                this.oldShowImage.setImageDrawable(this.activity.getResources().getDrawable(ResourceHelper.getDrawableId(this.activity, "chakanpwd")));
            } else if (method instanceof PasswordTransformationMethod) {
                editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                this.oldShowImage.setImageDrawable(this.activity.getResources().getDrawable(ResourceHelper.getDrawableId(this.activity, "buchakan")));
            }
        } else if (id == ResourceHelper.getIdId(this.activity, "lin_newshow") ||
                id == ResourceHelper.getIdId(this.activity, "img_newshow")) {
            EditText editText = this.newPsdEdit;
            TransformationMethod method = editText.getTransformationMethod();
            if (method instanceof HideReturnsTransformationMethod) {
                editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                this.newShowImage.setImageDrawable(this.activity.getResources().getDrawable(ResourceHelper.getDrawableId(this.activity, "chakanpwd")));
            } else if (method instanceof PasswordTransformationMethod) {
                editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                this.newShowImage.setImageDrawable(this.activity.getResources().getDrawable(ResourceHelper.getDrawableId(this.activity, "buchakan")));
            }
        } else if (id == ResourceHelper.getIdId(this.activity, "lin_smrz") ||
                id == ResourceHelper.getIdId(this.activity, "img_smrz") ||
                id == ResourceHelper.getIdId(this.activity, "txt_smrz")) {
            RealNameFragment realNameFragment = new RealNameFragment();
            realNameFragment.handler.sendEmptyMessage(6);
            navigateTo(realNameFragment);
        } else if (id == ResourceHelper.getIdId(this.activity, "lin_lb") ||
                id == ResourceHelper.getIdId(this.activity, "img_lb") ||
                id == ResourceHelper.getIdId(this.activity, "txt_lb")) {
            UserCenterFragment userCenterFragment = new UserCenterFragment();
            userCenterFragment.handler.sendEmptyMessage(4);
            navigateTo(userCenterFragment);
        } else if (id == ResourceHelper.getIdId(this.activity, "lin_xx") ||
                id == ResourceHelper.getIdId(this.activity, "img_xx") ||
                id == ResourceHelper.getIdId(this.activity, "txt_xx")) {
            NewsCenterFragment newsCenterFragment = new NewsCenterFragment();
            newsCenterFragment.handler.sendEmptyMessage(4);
            navigateTo(newsCenterFragment);
        }
    }
}
