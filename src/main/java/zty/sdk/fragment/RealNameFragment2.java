/*
 * Shows a real-name verification form, but only while the SDK's is_show flag is set, and sends the
 * entered name and ID-card number to the SDK. onCreateView picks a landscape or portrait layout,
 * and onActivityCreated binds the views and hides controls according to SDK flags. Tapping the
 * card image runs submit, which checks the input locally before calling subCard. The subCard
 * callback turns the result code into a toast and either finishes the activity or clears the
 * inputs. Closing, result code 0 or a non-forced back press clear the shared is_show flag.
 */
package zty.sdk.fragment;

import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import zty.sdk.activity.LoginActivity;
import zty.sdk.listener.CardListener;
import zty.sdk.model.CardInfo;
import zty.sdk.utils.IdCardUtils;
import zty.sdk.utils.ResourceHelper;
import zty.sdk.utils.WebDialog;

/**
 * Serves as the click listener for the close button and the agreement link, and as a LoginActivity
 * key listener so the host can pass back presses here.
 */
public final class RealNameFragment2 extends BaseFragment implements View.OnClickListener, LoginActivity.KeyEventListener {
    private TextView tipText;
    private TextView agreementText;
    private LinearLayout serviceLayout;
    private EditText nameInput;
    private EditText idCardInput;
    private ImageView cardImage;
    private ImageView closeButton;
    private ImageView backButton;
    /**
     * Passed to subCard as its boolean argument; onActivityCreated sets it true whenever is_show
     * is set.
     */
    private boolean authFlag = false;
    /**
     * Holds the raw name text captured when submit finds the trimmed name empty; nothing reads it.
     */
    private String pendingName;
    private String accountName;
    private String gameId;
    /**
     * realName and idCardNumber are trimmed copies of the inputs, taken only after every check has
     * passed.
     */
    private String realName;
    private String idCardNumber;

    @Override
    @Nullable
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (this.sdk.is_show) {
            // Landscape selects realname_land; any other orientation selects realname_port.
            return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? inflater.inflate(ResourceHelper.getLayoutId(this.activity, "realname_land"), container, false) : inflater.inflate(ResourceHelper.getLayoutId(this.activity, "realname_port"), container, false);
        } else {
            return null;
        }
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without is_show onCreateView gave no view, so there is nothing to bind.
        if (this.getView() == null) {
            return;
        }
        this.closeButton = (ImageView)this.findView(ResourceHelper.getIdId(this.activity, "close"));
        this.backButton = (ImageView)this.findView(ResourceHelper.getIdId(this.activity, "back"));
        this.serviceLayout = (LinearLayout)this.findView(ResourceHelper.getIdId(this.activity, "lin_sqs"));
        this.tipText = (TextView)this.findView(ResourceHelper.getIdId(this.activity, "TextView01"));
        // Close and back get a listener only when is_show is set; otherwise taps on them do
        // nothing.
        if (this.sdk.is_show) {
            this.closeButton.setOnClickListener(this);
            this.backButton.setOnClickListener(this);
        }

        // is_logo must be non-null; the value "1" hides the service section and puts a fixed help
        // message in the tip text.
        if (this.sdk.is_logo.equals("1")) {
            this.serviceLayout.setVisibility(View.GONE);
            this.tipText.setText("如需帮助，请联系客服。QQ：10000000");
        }

        // Also hidden when isRealAuthorization is false, so either condition alone is enough to
        // hide the section.
        if (!this.sdk.isRealAuthorization) {
            this.serviceLayout.setVisibility(View.GONE);
        }

        this.nameInput = (EditText)this.findView(ResourceHelper.getIdId(this.activity, "et_Name"));
        this.idCardInput = (EditText)this.findView(ResourceHelper.getIdId(this.activity, "et_Card"));
        this.agreementText = (TextView)this.findView(ResourceHelper.getIdId(this.activity, "txt_real_agreement"));
        this.cardImage = (ImageView)this.findView(ResourceHelper.getIdId(this.activity, "img_card_smt"));
        this.agreementText.setOnClickListener(this);
        // Tapping the card image is the only way the code reaches submit.
        this.cardImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                RealNameFragment2.this.submit();
            }
        });

        // With is_show set, the back button is hidden and authFlag becomes true for the later
        // subCard call.
        if (this.sdk.is_show) {
            this.authFlag = true;
            this.backButton.setVisibility(View.GONE);
        }

        // Forced authentication also hides close, so the form shows no close control at all.
        if (this.sdk.isForceAuthen && this.sdk.is_show) {
            this.closeButton.setVisibility(View.GONE);
        }

    }

    /**
     * Checks run in this order: trimmed name not empty, characters of the untrimmed name, ID not
     * empty, ID format. The first failure shows a toast and returns before any network call.
     */
    protected final void submit() {
        String text;
        if (this.nameInput.getText().toString().trim().length() != 0) {
            text = this.nameInput.getText().toString();
            // The untrimmed text is checked char by char, so a space (BASIC_LATIN) fails. "张三"
            // passes, while " 张三" or "Zhang" is rejected at its first char.
            char[] chars = text.toCharArray();

            // Only CJK ideographs and CJK/full-width punctuation are accepted in a name
            boolean valid = true;
            for(int index = 0; index < text.length(); ++index) {
                Character.UnicodeBlock block = Character.UnicodeBlock.of(chars[index]);
                boolean inBlock;
                if (block != Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS && block != Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS && block != Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A && block != Character.UnicodeBlock.GENERAL_PUNCTUATION && block != Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION && block != Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS) {
                    inBlock = false;
                } else {
                    inBlock = true;
                }

                if (!inBlock) {
                    valid = false;
                    break;
                }
            }

            if (!valid) {
                Toast.makeText(this.getContext(), "请输入合法汉字！", Toast.LENGTH_SHORT).show();
                return;
            }

            if (this.idCardInput.getText().toString().trim().length() == 0) {
                Toast.makeText(this.getContext(), "身份证号不能为空！", Toast.LENGTH_SHORT).show();
                return;
            }

            if (this.idCardInput.getText().toString().trim().length() != 0) {
                // A result equal to the trimmed input counts as valid. Any other string is treated
                // as an error message and shown as the toast.
                text = IdCardUtils.validate(this.idCardInput.getText().toString().trim());
                if (!this.idCardInput.getText().toString().trim().equals(text)) {
                    Toast.makeText(this.getContext(), text, Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            // accountName is read from sdk.account, which must be set at this point.
            this.accountName = this.sdk.account.getAccountName();
            this.gameId = this.sdk.gameId;
            this.realName = this.nameInput.getText().toString().trim();
            this.idCardNumber = this.idCardInput.getText().toString().trim();
            // Codes handled: 0 clears is_show and finishes, 1 finishes, -1 shows the server
            // message and clears both inputs, -2 shows a fixed message and clears both inputs. Any
            // other code does nothing.
            this.sdk.subCard(this.realName, this.idCardNumber, this.accountName, this.gameId, this.authFlag, new CardListener() {
                @Override
                public final void onCardInfo(CardInfo cardInfo) {
                    // getAuthenResult must be non-null for these equals calls. Since the codes are
                    // distinct strings, at most one branch runs.
                    if (cardInfo.getAuthenResult().equals("0")) {
                        RealNameFragment2.this.sdk.makeToast("认证审核中");
                        // Only code 0 clears is_show; code 1 finishes without changing it.
                        RealNameFragment2.this.sdk.is_show = false;
                        RealNameFragment2.this.activity.finish();
                    }

                    if (cardInfo.getAuthenResult().equals("-1")) {
                        RealNameFragment2.this.sdk.makeToast(cardInfo.getAuthenResultMsg());
                        RealNameFragment2.this.nameInput.setText("");
                        RealNameFragment2.this.idCardInput.setText("");
                    }

                    if (cardInfo.getAuthenResult().equals("1")) {
                        RealNameFragment2.this.sdk.makeToast("认证成功");
                        RealNameFragment2.this.activity.finish();
                    }

                    if (cardInfo.getAuthenResult().equals("-2")) {
                        RealNameFragment2.this.sdk.makeToast("身份证号或平台账号已被认证过");
                        RealNameFragment2.this.nameInput.setText("");
                        RealNameFragment2.this.idCardInput.setText("");
                    }

                }

                // A failure only shows the message and leaves both inputs filled for a retry.
                @Override
                public final void onFailure(String message) {
                    RealNameFragment2.this.sdk.makeToast(message);
                }
            }, this.activity);
        } else {
            // Reached when the trimmed name is empty, e.g. "   ". The raw text goes into
            // pendingName and an empty-name toast is shown.
            this.pendingName = this.nameInput.getText().toString();
            Toast.makeText(this.getContext(), "姓名不能为空！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // Only the first back event (repeat count 0) counts. With isForceAuthen it is consumed by
        // returning true, so the host does not go back. Otherwise is_show is cleared and false is
        // returned, so the host handles back as usual. Other keys clear is_show too, unless
        // authentication is forced.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (this.sdk.isForceAuthen) {
                handled = true;
            } else {
                this.sdk.is_show = false;
            }
        } else if (!this.sdk.isForceAuthen) {
            this.sdk.is_show = false;
        }

        return handled;
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();
        // IDs are looked up by resource name at click time, matching the names bound in
        // onActivityCreated. The agreement link opens a WebDialog for the current gameId, with
        // sdk.authHeadMsg as its header.
        if (id == ResourceHelper.getIdId(this.activity, "close")) {
            this.sdk.is_show = false;
            this.activity.finish();
        } else if (id == ResourceHelper.getIdId(this.activity, "txt_real_agreement")) {
            (new WebDialog(this.activity, ResourceHelper.getStyleId(this.activity, "dialog"), "http://sdk.example:8088/portal/realNameAuthentication/protocol.do?game_id=" + this.sdk.gameId, new WebDialog.OnDismissListener() {
                // Dismissing only closes the dialog and leaves the form input as it was.
                @Override
                public final void onDismiss(Dialog dialog) {
                    dialog.dismiss();
                }
            })).setHeadMsg(this.sdk.authHeadMsg).show();
        }

    }
}
