/*
 * Dialog that shows a header line with a close button above a WebView loading the given URL.
 * Links open inside the WebView. The close button hands the dialog to the OnDismissListener, which
 * decides whether to dismiss it.
 */
package zty.sdk.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class WebDialog extends Dialog {
    /**
     * The URL that the WebView loads each time onCreate runs.
     */
    private final String url;
    /**
     * Called with this dialog from the close button's click handler.
     */
    private final OnDismissListener listener;
    /**
     * Created in the constructor rather than in onCreate, so setHeadMsg can set its text before
     * the dialog is shown; onCreate only places the existing view.
     */
    private final TextView headText;

    public interface OnDismissListener {
        void onDismiss(Dialog dialog);
    }

    public WebDialog(final Activity activity, final int themeResId, final String url, final OnDismissListener listener) {
        super(activity, themeResId);
        this.url = url;
        this.listener = listener;
        headText = new TextView(activity);
    }

    /**
     * Returns this so the header can be set in the same expression that builds the dialog, as in
     * new WebDialog(...).setHeadMsg(msg).
     */
    public final WebDialog setHeadMsg(final String headMsg) {
        headText.setText(headMsg);
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button closeButton = new Button(getContext());
        closeButton.setText("关闭");
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDismiss(WebDialog.this);
            }
        });
        LinearLayout head = new LinearLayout(getContext());
        // Zero width with weight 1 lets the header text take all of the row that the close button
        // does not need.
        head.addView(headText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        head.addView(closeButton);
        WebView webView = new WebView(getContext());
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.addView(head);
        // Zero height with weight 1 gives the WebView all the height left below the header row.
        root.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        // Makes the dialog window fill the screen in both directions rather than wrap its content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
