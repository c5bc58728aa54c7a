/*
 * Shows a screen where the signed-in account can be upgraded to a new user name and password, with
 * links to the personal center, agreement, real-name, gift and message pages. The layout is chosen
 * by orientation, and views are looked up and wired in onActivityCreated, which also requests the
 * unread-news count for a badge. onClick dispatches on the clicked view's resource id; the submit
 * path checks the input, calls sdk.Upgrade and, on success, saves a new AccountInfo and moves on.
 * handleMessage records an entry code below 100, and handleBack, reached from the back views or
 * the back key, uses that code to decide where to go.
 */
package zty.sdk.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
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

import zty.sdk.activity.LoginActivity;
import zty.sdk.listener.MessageListener;
import zty.sdk.listener.ResultInfoListener;
import zty.sdk.model.AccountInfo;
import zty.sdk.model.FeedbackMessage;
import zty.sdk.model.HoverStatusInfo;
import zty.sdk.model.ResultInfo;
import zty.sdk.parser.IntPair;
import zty.sdk.utils.DialogUtil;
import zty.sdk.utils.ImageLoader;
import zty.sdk.utils.ResourceHelper;
import zty.sdk.utils.StringUtil;
import zty.sdk.utils.Util_G;

public final class UpgradeFragment
      extends BaseFragment
      implements View.OnClickListener, LoginActivity.KeyEventListener {

    // Code of the page that opened this screen, taken from messages below 100
    private int entryType;
    /**
     * The name field, the clear icon, the show-password icon and the badge are package-visible;
     * the text watchers and the news callback below read them through UpgradeFragment.this.
     */
    EditText nameEdit;
    EditText passwordEdit;
    ImageView deleteIcon;
    private TextView exitText;
    ImageView showPasswordIcon;
    private ImageView submitButton;
    private LinearLayout giftLayout;
    private TextView agreementText;
    private LinearLayout messageLayout;
    private LinearLayout realNameLayout;
    private ImageView realNameIcon;
    private ImageView giftIcon;
    private ImageView messageIcon;
    private TextView realNameText;
    private TextView giftText;
    private TextView messageText;
    private LinearLayout backLayout;
    private ImageView backIcon;
    private ImageView userImage;
    private ImageView vipImage;
    TextView newsCountText;

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Landscape gets the buoy_upgrade layout. Every other orientation, including portrait and
        // undefined, gets buoy_upgrade_port, so both layouts must define every id looked up in
        // onActivityCreated.
        return this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ?
              inflater.inflate(ResourceHelper.getLayoutId(activity, "buoy_upgrade"), container, false) :
              inflater.inflate(ResourceHelper.getLayoutId(activity, "buoy_upgrade_port"), container, false);
    }

    @Override
    public final void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Each view is found by a resource name resolved at runtime through ResourceHelper. If a
        // name is missing from the inflated layout, the later setOnClickListener call on that view
        // is where the failure surfaces.
        this.exitText = (TextView)this.findView(ResourceHelper.getIdId(activity, "txt_exit"));
        this.exitText.setOnClickListener(this);
        this.vipImage = (ImageView)this.findView(ResourceHelper.getIdId(activity, "img_vip"));
        this.deleteIcon = (ImageView)this.findView(ResourceHelper.getIdId(activity, "login_delete_iv"));
        this.showPasswordIcon = (ImageView)this.findView(ResourceHelper.getIdId(activity, "login_showpsd_iv"));
        this.nameEdit = (EditText)this.findView(ResourceHelper.getIdId(activity, "login_name_et"));
        this.passwordEdit = (EditText)this.findView(ResourceHelper.getIdId(activity, "login_psd_et"));
        this.submitButton = (ImageView)this.findView(ResourceHelper.getIdId(activity, "bt_sub"));
        this.agreementText = (TextView)this.findView(ResourceHelper.getIdId(activity, "txt_zcxy"));
        this.giftLayout = (LinearLayout)this.findView(ResourceHelper.getIdId(activity, "lin_lb"));
        this.giftIcon = (ImageView)this.findView(ResourceHelper.getIdId(activity, "img_lb"));
        this.giftText = (TextView)this.findView(ResourceHelper.getIdId(activity, "txt_lb"));
        this.messageLayout = (LinearLayout)this.findView(ResourceHelper.getIdId(activity, "lin_xx"));
        this.messageIcon = (ImageView)this.findView(ResourceHelper.getIdId(activity, "img_xx"));
        this.messageText = (TextView)this.findView(ResourceHelper.getIdId(activity, "txt_xx"));
        this.realNameLayout = (LinearLayout)this.findView(ResourceHelper.getIdId(activity, "lin_smrz"));
        this.realNameIcon = (ImageView)this.findView(ResourceHelper.getIdId(activity, "img_smrz"));
        this.realNameText = (TextView)this.findView(ResourceHelper.getIdId(activity, "txt_smrz"));
        this.backIcon = (ImageView)this.findView(ResourceHelper.getIdId(activity, "img_back"));
        this.backLayout = (LinearLayout)this.findView(ResourceHelper.getIdId(activity, "lin_back"));
        this.userImage = (ImageView)this.findView(ResourceHelper.getIdId(activity, "img_userimage"));
        // The icon, the text and the enclosing layout of each shortcut group all share this
        // listener, so a tap anywhere in a group reaches the same branch of onClick.
        this.agreementText.setOnClickListener(this);
        this.userImage.setOnClickListener(this);
        this.backIcon.setOnClickListener(this);
        this.backLayout.setOnClickListener(this);
        this.realNameIcon.setOnClickListener(this);
        this.giftIcon.setOnClickListener(this);
        this.messageIcon.setOnClickListener(this);
        this.realNameText.setOnClickListener(this);
        this.giftText.setOnClickListener(this);
        this.messageText.setOnClickListener(this);
        this.realNameLayout.setOnClickListener(this);
        this.giftLayout.setOnClickListener(this);
        this.messageLayout.setOnClickListener(this);
        this.deleteIcon.setOnClickListener(this);
        this.showPasswordIcon.setOnClickListener(this);
        this.submitButton.setOnClickListener(this);
        // Keeps the clear icon in step with the name field: it is hidden while the field is empty
        // and shown otherwise.
        this.nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public final void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Util_G.debug_i("LINILQTEST", "beforeTextChanged");
                // In beforeTextChanged the field still holds the old text, so this check reflects
                // the state before the edit. The check in afterTextChanged sees the new text and
                // decides the final visibility.
                if (StringUtil.isEmpty(UpgradeFragment.this.nameEdit.getText().toString())) {
                    UpgradeFragment.this.deleteIcon.setVisibility(View.GONE);
                } else {
                    UpgradeFragment.this.deleteIcon.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public final void afterTextChanged(Editable s) {
                Util_G.debug_i("LINILQTEST", "afterTextChanged");
                if (StringUtil.isEmpty(UpgradeFragment.this.nameEdit.getText().toString())) {
                    UpgradeFragment.this.deleteIcon.setVisibility(View.GONE);
                } else {
                    UpgradeFragment.this.deleteIcon.setVisibility(View.VISIBLE);
                }
            }
        });
        // Does the same for the password field, showing the show-password toggle only while some
        // password text is present.
        this.passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public final void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (StringUtil.isEmpty(UpgradeFragment.this.passwordEdit.getText().toString())) {
                    UpgradeFragment.this.showPasswordIcon.setVisibility(View.GONE);
                } else {
                    UpgradeFragment.this.showPasswordIcon.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public final void afterTextChanged(Editable s) {
                if (StringUtil.isEmpty(UpgradeFragment.this.passwordEdit.getText().toString())) {
                    UpgradeFragment.this.showPasswordIcon.setVisibility(View.GONE);
                } else {
                    UpgradeFragment.this.showPasswordIcon.setVisibility(View.VISIBLE);
                }
            }
        });
        // Both vip types, 0 and 1, load the icon from the same URL into vipImage; any other type
        // leaves the image as the layout set it.
        if (sdk.account.getVipType() == 0) {
            ImageLoader.loadImage(sdk.account.getVipIconUrl(), this.activity, this.vipImage);
        }
        if (sdk.account.getVipType() == 1) {
            ImageLoader.loadImage(sdk.account.getVipIconUrl(), this.activity, this.vipImage);
        }
        this.newsCountText = (TextView)this.findView(ResourceHelper.getIdId(activity, "txt_news_num"));
        // Asks for unread news for the current account and fills the badge from the reply; the
        // listener is the only place newsCountText changes.
        sdk.selUnreadNews(sdk.account.getUserId(), sdk.account.getUserName(), new ResultInfoListener() {
            @Override
            public final void onResultInfo(ResultInfo resultInfo) {
                if (resultInfo.isRet()) {
                    // The rows are parsed as a pair of counts and summed. For example, first 2 and
                    // second 3 set the badge to "5" and make it visible. A total of 0 leaves the
                    // badge's visibility as the layout had it.
                    IntPair pair = JSON.parseObject(resultInfo.getRows().toString(), IntPair.class);
                    Util_G.debug(pair.getFirst());
                    Util_G.debug(pair.getSecond());
                    int totalCount = pair.getFirst() + pair.getSecond();
                    Util_G.debug(totalCount);
                    if (totalCount != 0) {
                        UpgradeFragment.this.newsCountText.setVisibility(View.VISIBLE);
                        UpgradeFragment.this.newsCountText.setText(String.valueOf(totalCount));
                    }
                } else {
                    // A reply that reports failure only shows its message; the badge is not
                    // touched.
                    sdk.makeToast(resultInfo.getMsg());
                }
            }

            @Override
            public final void onFailure(String message) {
                sdk.makeToast(message);
            }
        }, this.activity);
    }

    @Override
    public final void onClick(View v) {

        int id = v.getId();
        // Ids are resolved by name on every click and compared in turn. The first match wins, and
        // a click on a view matching no branch does nothing.
        if (id == ResourceHelper.getIdId(this.activity, "img_back") || id == ResourceHelper.getIdId(this.activity, "lin_back")) {

            this.handleBack();
        } else {
            if (id == ResourceHelper.getIdId(this.activity, "txt_exit")) {

                // Finishing the host activity closes this screen together with everything else
                // that activity shows.
                this.activity.finish();
            } else {
                if (id == ResourceHelper.getIdId(this.activity, "txt_zcxy")) {

                    this.navigateTo(new AgreementFragment2());
                } else {
                    if (id == ResourceHelper.getIdId(this.activity, "img_userimage")) {

                        this.navigateTo(new PersonalCenterFragment());
                    } else {
                        if (id == ResourceHelper.getIdId(this.activity, "login_showpsd_iv")) {

                            // Flips the masking of the password field and swaps the toggle icon to
                            // match. A transformation of any other type, or none, leaves both
                            // unchanged.
                            TransformationMethod method = this.passwordEdit.getTransformationMethod();
                            if (method instanceof HideReturnsTransformationMethod) {

                                this.passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                                this.showPasswordIcon.setImageDrawable(this.activity.getResources().getDrawable(ResourceHelper.getDrawableId(this.activity, "chakanpwd")));
                            } else {
                                if (method instanceof PasswordTransformationMethod) {
                                    this.passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                                    this.showPasswordIcon.setImageDrawable(this.activity.getResources().getDrawable(ResourceHelper.getDrawableId(this.activity, "buchakan")));
                                }
                            }
                        } else {
                            if (id == ResourceHelper.getIdId(this.activity, "login_delete_iv")) {
                                // Clears both fields and puts the password back into masked form.
                                // The show-password icon drawable is not reset here, although the
                                // watcher hides it once the password is empty.
                                this.passwordEdit.setText("");
                                this.nameEdit.setText("");
                                this.passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                            } else {
                                if (id == ResourceHelper.getIdId(this.activity, "bt_sub")) {
                                    // The checks run in order on trimmed text and stop at the
                                    // first failure: empty name, all-digit name, empty password,
                                    // then a password shorter than 6. For example, "abc" with
                                    // "12345" is rejected for length, while "abc" with "123456"
                                    // passes.
                                    if (this.nameEdit.getText().toString().trim().length() == 0) {
                                        sdk.makeToast("用户名不能为空");
                                    } else if (TextUtils.isDigitsOnly(this.nameEdit.getText().toString().trim())) {
                                        sdk.makeToast("不能使用纯数字");
                                    } else if (this.passwordEdit.getText().toString().trim().length() == 0) {
                                        sdk.makeToast("密码不能为空");
                                    } else if (this.passwordEdit.getText().toString().trim().length() < 6) {
                                        sdk.makeToast("密码必须大于6位");
                                    } else if (!StringUtil.isEmpty(this.nameEdit.getText().toString().trim()) && !StringUtil.isEmpty(this.passwordEdit.getText().toString().trim())) {
                                        // Sends the current account's stored name, password and
                                        // user id together with the trimmed new name and password,
                                        // so sdk.account must already hold the logged-in account.
                                        sdk.Upgrade(sdk.account.getUserName(), sdk.account.getPassword(), this.nameEdit.getText().toString().trim(), this.passwordEdit.getText().toString().trim(), sdk.account.getUserId(), new MessageListener() {
                                            @Override
                                            public final void onMessage(FeedbackMessage feedbackMessage) {
                                                // The reply rows are parsed as a HoverStatusInfo. A
                                                // null result counts as an unsuccessful upgrade and
                                                // only shows the server message.
                                                HoverStatusInfo hoverStatusInfo = JSON.parseObject(feedbackMessage.getRows().toString(), HoverStatusInfo.class);
                                                if (hoverStatusInfo == null) {
                                                    sdk.makeToast(feedbackMessage.getMsg());
                                                } else {
                                                    Util_G.debug("悬浮按钮的状态是" + hoverStatusInfo.getHoverFlag());
                                                    // Stores the returned hover flag on the shared sdk
                                                    // object before the new account is saved.
                                                    sdk.isHoverFlag = hoverStatusInfo.getHoverFlag();
                                                    // Builds the account to save from the reply.
                                                    // setUserId is called three times, and the last
                                                    // call, with Integer.valueOf of getUserId, decides
                                                    // the stored id.
                                                    AccountInfo accountInfo = new AccountInfo();
                                                    accountInfo.setUserId(hoverStatusInfo.getUserId());
                                                    accountInfo.setUserName(hoverStatusInfo.getUserName());
                                                    accountInfo.setUserId(hoverStatusInfo.getAccountId());
                                                    accountInfo.setToken(hoverStatusInfo.getToken());
                                                    accountInfo.setNickName(hoverStatusInfo.getNickName());
                                                    accountInfo.setPassword(hoverStatusInfo.getPassword());
                                                    accountInfo.setUserId(Integer.valueOf(hoverStatusInfo.getUserId()));
                                                    accountInfo.setVipLevel(String.valueOf(hoverStatusInfo.getVipLevel()));
                                                    accountInfo.setLoginType(hoverStatusInfo.getLoginType());
                                                    sdk.saveLoginAccount(accountInfo);
                                                    // Both navigations are requested one after the
                                                    // other, the save-account page first and then the
                                                    // personal center.
                                                    UpgradeFragment.this.navigateTo(new SaveAccountFragment());
                                                    UpgradeFragment.this.navigateTo(new PersonalCenterFragment());
                                                }
                                            }

                                            @Override
                                            public final void onFailure(String message) {
                                                // A failed request shows its message and switches to
                                                // the registration page instead of staying on this
                                                // form.
                                                sdk.makeToast(message);
                                                UpgradeFragment.this.navigateTo(new RegistFragment());
                                            }
                                        });
                                    } else {
                                        sdk.makeToast(this.getResources().getString(ResourceHelper.getStringId(this.activity, "login_commit_notice1")));
                                    }
                                } else {
                                    // The test is inverted: any of the three real-name ids skips
                                    // this branch and reaches the else at the bottom. Every other
                                    // id is then checked against the gift group and then the
                                    // message group.
                                    if (id != ResourceHelper.getIdId(this.activity, "lin_smrz") && id != ResourceHelper.getIdId(this.activity, "img_smrz") && id != ResourceHelper.getIdId(this.activity, "txt_smrz")) {
                                        if (id == ResourceHelper.getIdId(this.activity, "lin_lb") || id == ResourceHelper.getIdId(this.activity, "img_lb") || id == ResourceHelper.getIdId(this.activity, "txt_lb")) {
                                            UserCenterFragment userCenterFragment = new UserCenterFragment();
                                            // Code 7 is sent to the new fragment's handler before
                                            // it is shown, the same way an entry code reaches
                                            // handleMessage in this class.
                                            userCenterFragment.handler.sendEmptyMessage(7);
                                            this.navigateTo(userCenterFragment);
                                        } else {
                                            if (id == ResourceHelper.getIdId(this.activity, "lin_xx") || id == ResourceHelper.getIdId(this.activity, "img_xx") || id == ResourceHelper.getIdId(this.activity, "txt_xx")) {
                                                NewsCenterFragment newsCenterFragment = new NewsCenterFragment();
                                                newsCenterFragment.handler.sendEmptyMessage(7);
                                                this.navigateTo(newsCenterFragment);
                                            }
                                        }

                                    } else {
                                        RealNameFragment realNameFragment = new RealNameFragment();
                                        // The real-name page is given code 5 instead of the 7 sent
                                        // by the gift and message shortcuts.
                                        realNameFragment.handler.sendEmptyMessage(5);
                                        this.navigateTo(realNameFragment);
                                    }
                                }
                            }
                        }

                    }
                }

            }

        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key triggers handleBack. The method returns false for every key, the back
        // key included.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                this.handleBack();
                break;
        }

        return false;
    }

    // Entry codes 7 and 8 return to the personal center; 0 and 9 ask first
    private void handleBack() {
        // Codes 7 and 8 do not return after navigating, but the later checks for 9 and 0 cannot
        // match then. Any code not tested here, such as 5, makes back do nothing.
        if (this.entryType == 7) {
            this.navigateTo(new PersonalCenterFragment());
        }

        if (this.entryType == 8) {
            this.navigateTo(new PersonalCenterFragment());
        }
        if (this.entryType == 9) {
            // Codes 9 and 0 show a confirmation dialog with the bind_dialog_notice_str2 text
            // instead of leaving at once. 0 is also the value entryType has before any message
            // arrives.
            DialogUtil.DialogCallback[] items = this.createDialogItems();
            DialogUtil.showDialog(this.activity, this.getResources().getString(ResourceHelper.getStringId(this.activity, "bind_dialog_notice_str2")), items, 3);
            return;
        }
        if (this.entryType == 0) {
            DialogUtil.DialogCallback[] items = this.createDialogItems();
            DialogUtil.showDialog(this.activity, this.getResources().getString(ResourceHelper.getStringId(this.activity, "bind_dialog_notice_str2")), items, 3);
        }

    }

    /**
     * Builds the two dialog actions in order: the first goes to the personal center, and the
     * second does nothing, so the user stays on this screen.
     */
    private DialogUtil.DialogCallback[] createDialogItems() {

        return new DialogUtil.DialogCallback[]{new DialogUtil.DialogCallback() {
            @Override
            public final void onClick() {
                UpgradeFragment.this.navigateTo(new PersonalCenterFragment());
            }
        }, new DialogUtil.DialogCallback() {
            @Override
            public final void onClick() {
            }
        }};
    }

    @Override
    public final boolean handleMessage(Message msg) {
        // Only codes below 100 are kept as the entry code, and the latest such message overwrites
        // the previous one. Every message, whatever its code, is still passed to the base class.
        if (msg.what < 100) {
            this.entryType = msg.what;
        }

        return super.handleMessage(msg);
    }



}
