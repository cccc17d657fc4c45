/*
 * Confirm button of the balance or purchase prompt: it closes the dialog and points the web view
 * at an account page for the current user.
 */
package com.jalralin.sharefriend.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.jalralin.sharefriend.api.ApiUrls;
import com.jalralin.sharefriend.model.AccountInfo;
import com.jalralin.sharefriend.api2.UserManager;

final class PurchaseClickListener implements OnClickListener {
    final WebViewChromeClient chromeClient;
    private final String message;

    PurchaseClickListener(WebViewChromeClient chromeClient2, String message2) {
        this.chromeClient = chromeClient2;
        this.message = message2;
    }

    @Override
    public final void onClick(View v) {
        this.chromeClient.activity.alertDialog.dismiss();
        AccountInfo account = UserManager.getInstance().getCurrentUser();
        // The exact insufficient-balance text chooses the recharge page. Any other message, such
        // as the reworded purchase prompt, chooses the account home page.
        if (this.message.equals("余额不足,请先充值")) {
            // The URL is the base plus "?user_id=" plus the account's getUrl() value, e.g. base B
            // and value 7 give "B?user_id=7".
            this.chromeClient.activity.webView.loadUrl(new StringBuilder(String.valueOf(ApiUrls.accountRechargeUrl)).append("?user_id=").append(account.getUrl()).toString());
        } else {
            this.chromeClient.activity.webView.loadUrl(new StringBuilder(String.valueOf(ApiUrls.accountHomeUrl)).append("?user_id=").append(account.getUrl()).toString());
        }
    }
}
