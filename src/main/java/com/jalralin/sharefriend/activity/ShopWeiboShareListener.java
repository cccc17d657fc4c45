/*
 * Shares the captured content to Weibo when its package is installed. It wraps the media object
 * from activity.buildWeiboObject in a WeiboMessage and sends it as a SendMessageToWeiboRequest
 * through activity.weiboApi; otherwise it shows a toast asking the user to install Weibo.
 */
package com.jalralin.sharefriend.activity;

import android.view.View;

import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;

final class ShopWeiboShareListener implements View.OnClickListener {
    final ShopActivity activity;
    private final String title;
    private final String url;
    private final String description;
    private final String thumbnail;

    ShopWeiboShareListener(ShopActivity activity, String title, String url, String description, String thumbnail) {
        this.activity = activity;
        this.title = title;
        this.url = url;
        this.description = description;
        this.thumbnail = thumbnail;
    }

    @Override
    public final void onClick(View v) {
        WeiboMessage weiboMessage = null;
        if (activity.isAppInstalled(activity, "com.sina.weibo")) {
            weiboMessage = new WeiboMessage();
            weiboMessage.mediaObject = activity.buildWeiboObject(title, url, description, thumbnail);
            SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
            // The transaction id is the current time in milliseconds as text, which gives each
            // request its own id unless two are sent within the same millisecond.
            request.transaction = String.valueOf(System.currentTimeMillis());
            request.message = weiboMessage;
            activity.weiboApi.sendRequest(activity, request);
        } else {
            activity.toast("尚未安装微博，请安装后再进行操作！");
        }
    }
}
