/*
 * Implements the password-change screen: it inflates its layout, binds three password fields, each
 * with a show/hide icon, and validates the entries when the submit button is clicked before
 * calling sdk.changePassword. The skipOldPsd flag, read from sdk.info once the activity exists,
 * hides the old-password row and makes onClick skip reading that field. On success it updates the
 * sdk with the new password and moves to a ForgotPasswordFragment. The back key and the back icon
 * both lead to a QuickStartFragment.
 */
package zty.sdk.fragment;

import android.os.Bundle;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import zty.sdk.activity.LoginActivity;
import zty.sdk.listener.UserCallback;
import zty.sdk.model.UserInfo;
import zty.sdk.utils.ResourceHelper;
import zty.sdk.utils.StringUtil;
import zty.sdk.utils.Util_G;

public final class ChangePasswordFragment extends BaseFragment implements View.OnClickListener, LoginActivity.KeyEventListener {
    /**
     * Set only on submit when skipOldPsd is false; otherwise it keeps its earlier value, which is
     * null before any such read, and that value is what changePassword receives.
     */
    private String oldPassword;
    private String newPassword;
    private String confirmPassword;
    /**
     * True when sdk.info.getIsAuto() reported so in onActivityCreated; it controls both the hidden
     * row and the skipped old-password check in onClick.
     */
    private boolean skipOldPsd = false;
    private Button submitButton;
    EditText oldPsdInput;
    EditText newPsdInput;
    EditText confirmPsdInput;
    /**
     * Each icon starts GONE, is shown by its field's TextWatcher only while that field has text,
     * and on click flips its field between masked and plain text.
     */
    ImageView showOldPsdIcon;
    ImageView showNewPsdIcon;
    ImageView showConfirmPsdIcon;// 旧、新、确认表示密码明
    private ImageView closeButton;
    private ImageView backButton;
    private ImageView logoView;

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is resolved by name at run time; attachToRoot is false because the fragment's
        // container attaches the returned view itself.
        return inflater.inflate(ResourceHelper.getLayoutId(activity, "f_changpsd"), container, false);
    }

    @Override
    public final void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Every findView call here depends on the view already inflated in onCreateView, so these
        // lookups cannot move earlier in the lifecycle.
        logoView = (ImageView) findView(ResourceHelper.getIdId(activity, "img_mz_logo"));
        // The logo is hidden only when is_logo is exactly the string "1"; any other value keeps it
        // visible.
        if (sdk.is_logo.equals("1")) {
            logoView.setVisibility(View.GONE);
        }
        this.backButton = (ImageView) findView(ResourceHelper.getIdId(activity, "back"));
        this.closeButton = (ImageView) findView(ResourceHelper.getIdId(activity, "close"));
        this.oldPsdInput = (EditText) findView(ResourceHelper.getIdId(activity, "changpsd_psd_edx"));
        // The field read as the new password is bound to the view id changpsd_psdconfirm_edx, and
        // the confirmation field on the next line to changpsd_psd_edx2.
        this.newPsdInput = (EditText) findView(ResourceHelper.getIdId(activity, "changpsd_psdconfirm_edx"));
        this.confirmPsdInput = (EditText) findView(ResourceHelper.getIdId(activity, "changpsd_psd_edx2"));

        /*********隐藏密码********/
        this.showOldPsdIcon = (ImageView) findView(ResourceHelper.getIdId(activity, "login_showpsd_iv1"));
        this.showNewPsdIcon = (ImageView) findView(ResourceHelper.getIdId(activity, "login_showpsd_iv2"));
        this.showConfirmPsdIcon = (ImageView) findView(ResourceHelper.getIdId(activity, "login_showpsd_iv3"));
        submitButton = (Button) findView(ResourceHelper.getIdId(activity, "changpsd_submit_bt"));
        this.submitButton.setOnClickListener(this);
        this.backButton.setOnClickListener(this);/***********隐藏密码******************/
        // The fields start empty, so the icons start hidden; the watchers below reveal them once
        // text is typed.
        showOldPsdIcon.setVisibility(View.GONE);
        showNewPsdIcon.setVisibility(View.GONE);
        showConfirmPsdIcon.setVisibility(View.GONE);
        showOldPsdIcon.setOnClickListener(this);
        showNewPsdIcon.setOnClickListener(this);
        showConfirmPsdIcon.setOnClickListener(this);
        backButton.setOnClickListener(this);

        closeButton.setVisibility(View.GONE);

        oldPsdInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                Util_G.debug_i("DEVTEST", "beforeTextChanged");

                // In beforeTextChanged the field still holds the text before the edit, so this
                // check reflects the old content.
                if (StringUtil.isEmpty(oldPsdInput.getText().toString())) {
                    showOldPsdIcon.setVisibility(View.GONE);
                } else {
                    showOldPsdIcon.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                Util_G.debug_i("DEVTEST", "afterTextChanged");

                // afterTextChanged runs after the edit is applied, so its result is the visibility
                // that stays, e.g. deleting the last character leaves an empty field and hides the
                // icon.
                if (StringUtil.isEmpty(oldPsdInput.getText().toString())) {
                    showOldPsdIcon.setVisibility(View.GONE);
                } else {
                    showOldPsdIcon.setVisibility(View.VISIBLE);
                }
            }
        });
        newPsdInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                Util_G.debug_i("DEVTEST", "beforeTextChanged");

                if (StringUtil.isEmpty(newPsdInput.getText().toString())) {
                    showNewPsdIcon.setVisibility(View.GONE);
                } else {
                    showNewPsdIcon.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                Util_G.debug_i("DEVTEST", "afterTextChanged");

                if (StringUtil.isEmpty(newPsdInput.getText().toString())) {
                    showNewPsdIcon.setVisibility(View.GONE);
                } else {
                    showNewPsdIcon.setVisibility(View.VISIBLE);
                }
            }
        });
        confirmPsdInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                Util_G.debug_i("DEVTEST", "beforeTextChanged");

                if (StringUtil.isEmpty(confirmPsdInput.getText().toString())) {
                    showConfirmPsdIcon.setVisibility(View.GONE);
                } else {
                    showConfirmPsdIcon.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                Util_G.debug_i("DEVTEST", "afterTextChanged");

                if (StringUtil.isEmpty(confirmPsdInput.getText().toString())) {
                    showConfirmPsdIcon.setVisibility(View.GONE);
                } else {
                    showConfirmPsdIcon.setVisibility(View.VISIBLE);
                }
            }
        });
        final LinearLayout oldPsdRow = (LinearLayout) findView(ResourceHelper.getIdId(activity, "cc_line"));
        // With no sdk.info the old password is always required.
        if (sdk.info != null) {
            skipOldPsd = sdk.info.getIsAuto();
        } else {
            skipOldPsd = false;
        }
        if (skipOldPsd) {//老玩家直接修改密码 ，无需要填写原有密码
            // Only the old-password row is hidden; the field keeps any text, but onClick ignores
            // it while skipOldPsd is true.
            oldPsdRow.setVisibility(View.GONE);
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is handled; every other key falls through untouched.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                returnToLogin();
                break;
        }
        // Returning false even for the back key leaves the event marked as not consumed, after the
        // fragment switch has already been started.
        return false;
    }

    @Override
    public final void onClick(View v) {
        // View ids are resolved from resource names on every click and compared in turn; a click
        // matching none of them does nothing.
        int id = v.getId();
        if (id == ResourceHelper.getIdId(activity, "changpsd_submit_bt")) {
            if (skipOldPsd == false) { //普通玩家修改密码
                oldPassword = oldPsdInput.getText().toString().trim();
                // Input is trimmed first, so a field of only spaces counts as empty.
                if (oldPassword.trim().length() == 0) {
                    sdk.makeToast(getResources().getString(ResourceHelper.getStringId(activity, "changepsd_psd_et_str0")));
                    return;
                }
            }
            // Checks run in a fixed order and stop at the first failure, showing one toast: old
            // empty, new empty, new short, confirm empty, confirm short, mismatch.
            newPassword = newPsdInput.getText().toString().trim();
            if (newPassword.trim().length() == 0) {
                sdk.makeToast(getResources().getString(ResourceHelper.getStringId(activity, "changepsd_psd_et_str2")));
                return;
            } else if (newPassword.trim().length() < 6) {
                sdk.makeToast(getResources().getString(ResourceHelper.getStringId(activity, "regist_commit_notice2")));
                return;
            }
            confirmPassword = confirmPsdInput.getText().toString().trim();
            if (confirmPassword.trim().length() == 0) {
                sdk.makeToast(getResources().getString(ResourceHelper.getStringId(activity, "changepsd_psd_et_str2")));
                return;
            } else if (confirmPassword.trim().length() < 6) {
                sdk.makeToast(getResources().getString(ResourceHelper.getStringId(activity, "regist_commit_notice2")));
                return;
            }
            // The comparison is case-sensitive and uses the trimmed values, so "Abc123 " and
            // "Abc123" match, while "abc123" and "Abc123" do not.
            if (!newPassword.equals(confirmPassword)) {
                sdk.makeToast(getResources().getString(ResourceHelper.getStringId(activity, "changepsd_psd_et_str3")));
                return;
            }
            // A final local is captured by the callback, so a later submit that reassigns
            // newPassword cannot change the value this request reports on success.
            final String submittedPassword = newPassword;
            sdk.changePassword(this.sdk.account.getUserName(), oldPassword, submittedPassword, new UserCallback() {
                @Override
                public final void onUserInfo(UserInfo userInfo) {
                    sdk.makeToast(activity.getResources().getString(ResourceHelper.getStringId(activity, "changepsd_psd_suc_str")));
                    // The sdk is told the new password only after the server call succeeds, even
                    // when the user has left this screen meanwhile; only a screen still shown moves on.
                    sdk.onPsdChange(submittedPassword);
                    if (!isAdded()) {
                        return;
                    }
                    ForgotPasswordFragment fragment = new ForgotPasswordFragment();
                    // The message is queued on the new fragment's handler before the switch, so it
                    // is already pending when the fragment is shown.
                    fragment.handler.sendEmptyMessage(2);
                    navigateTo(fragment);
                }

                @Override
                public final void onFailure(String message) {
                    // The failure text from the callback is shown as is; the fields keep their
                    // contents for another try.
                    sdk.makeToast(message);
                }
            });
        }
        else if (id == ResourceHelper.getIdId(activity, "login_showpsd_iv1")) {
            // The current transformation method tells which state the field is in; the icon image
            // is changed together with it so they stay in step.
            TransformationMethod method1 = oldPsdInput.getTransformationMethod();
            // 显示状态 改变为隐藏状态
            if (method1 instanceof HideReturnsTransformationMethod) {
                oldPsdInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                showOldPsdIcon.setImageDrawable(activity.getResources().getDrawable(ResourceHelper.getDrawableId(activity, "chakanpwd")));
            }
            // 隐藏状态 改变为显示状态
            else if (method1 instanceof PasswordTransformationMethod) {
                oldPsdInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                showOldPsdIcon.setImageDrawable(activity.getResources().getDrawable((ResourceHelper.getDrawableId(activity, "buchakan"))));
            }
        }
        else if (id == ResourceHelper.getIdId(activity, "login_showpsd_iv2")) {
            TransformationMethod method2 = newPsdInput.getTransformationMethod();
            // 显示状态 改变为隐藏状态
            if (method2 instanceof HideReturnsTransformationMethod) {
                newPsdInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                showNewPsdIcon.setImageDrawable(activity.getResources().getDrawable(ResourceHelper.getDrawableId(activity, "chakanpwd")));
            }
            // 隐藏状态 改变为显示状态
            else if (method2 instanceof PasswordTransformationMethod) {
                newPsdInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                showNewPsdIcon.setImageDrawable(activity.getResources().getDrawable((ResourceHelper.getDrawableId(activity, "buchakan"))));
            }
        }
        else if (id == ResourceHelper.getIdId(activity, "login_showpsd_iv3")) {
            TransformationMethod method3 = confirmPsdInput.getTransformationMethod();
            // 显示状态 改变为隐藏状态
            if (method3 instanceof HideReturnsTransformationMethod) {
                confirmPsdInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                showConfirmPsdIcon.setImageDrawable(activity.getResources().getDrawable(ResourceHelper.getDrawableId(activity, "chakanpwd")));
            }
            // 隐藏状态 改变为显示状态
            else if (method3 instanceof PasswordTransformationMethod) {
                confirmPsdInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                showConfirmPsdIcon.setImageDrawable(activity.getResources().getDrawable((ResourceHelper.getDrawableId(activity, "buchakan"))));
            }
        }
        else if (id == ResourceHelper.getIdId(activity, "back")) {
            returnToLogin();
        }

    }

    /*****
     * 操作其他界面
     ******/

    private void returnToLogin() {
        // Shared by the back key and the back icon: both replace this screen with a new
        // QuickStartFragment without submitting anything.
        this.navigateTo(new QuickStartFragment());
    }
}
