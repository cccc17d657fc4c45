/*
 * Intercepts each navigation in the activity's web view and routes it by URL scheme. Custom
 * payment links start a prepay request or post an Alipay message. Web links are loaded in place,
 * or replaced by the offline error page. Any other URL is handed to the system as a view intent.
 * For web links, the activity's chatsUrl flag also decides whether the chat button shows and
 * whether a referred user is fetched. Page start and finish toggle the activity's progress bar,
 * and request results come back through the activity's result handler.
 */
package com.jalralin.sharefriend.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalralin.sharefriend.net.AlipayApi;
import com.jalralin.sharefriend.api2.MessageCodes;
import com.jalralin.sharefriend.api2.PrepayApi;
import com.jalralin.sharefriend.api2.UserApi;
import com.jalralin.sharefriend.util.AppUtils;

final class WebPageViewClient extends WebViewClient {
    final WebViewActivity activity;

    WebPageViewClient(WebViewActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Every "%3" is removed before matching. The first 14 characters, or fewer for shorter
        // URLs, form the prefix compared with the WeChat pay scheme; Math.min keeps substring
        // within range.
        String url2 = url.toString().replace("%3", "");
        String wxStr = url2.substring(0, Math.min(14, url2.length()));
        if (wxStr.equals("51mmh://wxpay_")) {
            if (WebViewActivity.isAppInstalled(this.activity, this.activity, "com.tencent.mm")) {
                view.loadUrl(url.toString().replace("%3", ""));
                this.activity.showProgressDialog("订单加载中");
                // The id sent for prepay is the cleaned URL with the prefix removed, e.g. the
                // prefix followed by "123" yields "123".
                PrepayApi.getInstance().fetchPrepay(this.activity.resultHandler, url.replace("%3", "").replace(wxStr, ""));
            } else {
                // Without WeChat installed, a bundled asset page is shown instead of starting a
                // payment.
                view.loadUrl("file:///android_asset/weixin.html");
            }
        } else if (url2.startsWith("51mmh://alipay_")) {
            view.loadUrl(url.toString().replace("%3", ""));
            this.activity.showProgressDialog("订单加载中");
            AlipayApi.getInstance();
            // No data from the URL is passed here: only the Alipay message code is posted to the
            // handler, with zero arguments and a null object.
            AlipayApi.sendResult(this.activity.resultHandler, MessageCodes.alipayMessageCode, 0, 0, null);
        } else if (url.toLowerCase().startsWith("http://") || url.toLowerCase().startsWith("https://")) {
            view.loadUrl(url);
            // When offline, the link is stored in errorPageUrl, where the "reload" bridge action
            // picks it up later, and the error asset is shown.
            if (!AppUtils.isNetworkAvailable(this.activity)) {
                this.activity.errorPageUrl = url;
                view.loadUrl("file:///android_asset/error.html");
            } else {
                view.loadUrl(url);
            }
            String string;
            try {
                // getUrl returns null before any page has loaded, so string stays null in that
                // case.
                if (this.activity.webView.getUrl() != null) {
                    string = this.activity.webView.getUrl().toString();
                } else {
                    string = null;
                }
                if (this.activity.chatsUrl != null) {
                    // Flag "1" strips the fixed detail-page prefix and then takes the text after
                    // the first "=", e.g. "x?id=42" gives "42". It stores that text as chatUserId,
                    // shows the chat button and requests that user.
                    if (this.activity.chatsUrl.equals("1")) {
                        String str = "http://wxshare.example/v1/discovers/recommenddetail?id=";
                        String SBstring = string.replace(str, "");
                        String replace = SBstring.substring(SBstring.indexOf("="), SBstring.length()).replace("=", "");
                        this.activity.chatButton.setVisibility(View.VISIBLE);
                        this.activity.chatUserId = replace;
                        UserApi.getInstance().fetchReferredUser(this.activity.resultHandler, this.activity.chatUserId);
                    } else if (this.activity.chatsUrl.equals("2")) {
                        this.activity.chatButton.setVisibility(View.GONE);
                    }
                } else {
                    this.activity.chatButton.setVisibility(View.GONE);
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        } else {
            // Any other scheme is passed to the system. If no app can open it, the exception is
            // logged and nothing else happens.
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(url));
            try {
                this.activity.startActivity(intent);
            } catch (android.content.ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
        // Returning true on every path tells the web view this client handled the URL, so the web
        // view never starts a load by itself.
        return true;
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        Log.d("WebViewActivity", "onPageStarted - " + url);
        this.activity.progressButton.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        this.activity.progressButton.setVisibility(View.GONE);
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }
}
