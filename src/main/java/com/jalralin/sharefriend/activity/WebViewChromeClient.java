/*
 * Chrome client for the activity's web view. It feeds load progress to the progress bar, copies
 * page titles into the title view, turns file-chooser requests into the image-source popup, and
 * replaces JavaScript alerts with native dialogs. A page titled "payok" is treated as a payment
 * signal, not as a title. Two known alert texts get a custom dialog that cannot be cancelled, with
 * its buttons wired to the purchase and close listeners; every other text gets a plain dialog.
 */
package com.jalralin.sharefriend.activity;

import android.app.AlertDialog.Builder;
import android.net.Uri;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.jalralin.sharefriend.api2.UserManager;
import com.jalralin.wzh.R;

final class WebViewChromeClient extends WebChromeClient {
    final WebViewActivity activity;

    WebViewChromeClient(WebViewActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        view.requestFocus();
        this.activity.progressButton.setProgress(newProgress);
    }

    @Override
    public final void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if ("payok".equals(title)) {
            // Sets result code 200 for the caller and refetches friends, tagged with this class
            // name plus ".onReceivedTitle". The title view is left unchanged.
            this.activity.setResult(200);
            UserManager.getInstance().fetchFriends(this.activity.resultHandler, new StringBuilder(String.valueOf(getClass().getCanonicalName())).append(".onReceivedTitle").toString());
            return;
        }
        this.activity.titleView.setText(title);
    }

    @Override
    public final boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // The callback is stored on the activity so a picked image can be delivered later;
        // returning true tells the web view that this client will answer.
        this.activity.uploadMessage = filePathCallback;
        this.activity.showPickImagePopup();
        return true;
    }

    @Override
    public final boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        Builder b = new Builder(view.getContext());
        // The purchase text is reworded before it is shown. The balance text is kept exactly, so
        // PurchaseClickListener's comparison with it still matches.
        if (message.equals("任意购买A、B服务后即可提现！") || message.equals("余额不足,请先充值")) {
            if (message.equals("任意购买A、B服务后即可提现！")) {
                message = "开通任意套餐即可提现，快去会员中心购买吧！";
            }
            b.setOnKeyListener(new DialogKeyBlocker(this));
            b.setCancelable(false);
            // The dialog is kept on the activity so the close and confirm listeners can dismiss
            // it. setContentView runs after show and replaces the built-in layout.
            this.activity.alertDialog = b.create();
            this.activity.alertDialog.show();
            this.activity.alertDialog.getWindow().setContentView(R.layout.dialog_popup);
            TextView tv1 = (TextView) this.activity.alertDialog.getWindow().findViewById(R.id.popup_title);
            TextView tv2 = (TextView) this.activity.alertDialog.getWindow().findViewById(R.id.popup_content);
            TextView tv3 = (TextView) this.activity.alertDialog.getWindow().findViewById(R.id.popup_yes);
            tv1.setText("温馨提示");
            tv2.setText(message);
            // The confirm label reads "recharge" for the balance text and "buy" for the other
            // text.
            if (message.equals("余额不足,请先充值")) {
                tv3.setText("充值");
            } else {
                tv3.setText("去购买");
            }
            this.activity.alertDialog.getWindow().findViewById(R.id.popup_determine).setOnClickListener(new PurchaseClickListener(this, message));
            this.activity.alertDialog.getWindow().findViewById(R.id.popup_close).setOnClickListener(new DialogCloseClickListener(this));
        } else {
            new Builder(this.activity).setMessage(message).setNegativeButton("确定", new DialogNoopClickListener(this)).show();
        }
        // The JavaScript alert is confirmed at once, so the page continues without waiting for the
        // native dialog to close.
        result.confirm();
        return true;
    }
}
