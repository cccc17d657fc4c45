/*
 * Share-sheet button for Weibo. When the app is installed, it wraps the media object built by the
 * activity's share_weibo in a message and sends it through the activity's Weibo share API;
 * otherwise it asks the user to install Weibo.
 */
package com.jalralin.sharefriend.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;

final class WeiboShareClickListener implements OnClickListener {
    final WebViewActivity activity;
    private final String title;
    private final String desc;
    private final String url;
    private final String imageUrl;

    WeiboShareClickListener(WebViewActivity activity2, String title2, String desc2, String url2, String imageUrl2) {
        this.activity = activity2;
        this.title = title2;
        this.desc = desc2;
        this.url = url2;
        this.imageUrl = imageUrl2;
    }

    @Override
    public final void onClick(View v) {
        if (WebViewActivity.isAppInstalled(this.activity, this.activity, "com.sina.weibo")) {
            WeiboMessage weiboMessage = new WeiboMessage();
            weiboMessage.mediaObject = this.activity.share_weibo(this.title, this.desc, this.url, this.imageUrl);
            SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
            // The current time in milliseconds serves as the transaction id, so requests made at
            // different milliseconds carry different ids.
            request.transaction = String.valueOf(System.currentTimeMillis());
            request.message = weiboMessage;
            this.activity.weiboShareApi.sendRequest(this.activity, request);
            return;
        }
        // Reached only when the Weibo package is not installed, because the installed branch
        // returns early.
        this.activity.toast("尚未安装微博，请安装后再进行操作！");
    }
}
