/*
 * Makes the same check and call as ShopWeChatShareListener: it shares the captured content through
 * activity.shareToWeixin if the WeChat package is installed, and shows a toast otherwise.
 */
package com.jalralin.sharefriend.activity;

import android.view.View;

final class ShopWeChatTimelineListener implements View.OnClickListener {
    final ShopActivity activity;
    private final String title;
    private final String url;
    private final String description;
    private final String thumbnail;

    ShopWeChatTimelineListener(ShopActivity activity, String title, String url, String description, String thumbnail) {
        this.activity = activity;
        this.title = title;
        this.url = url;
        this.description = description;
        this.thumbnail = thumbnail;
    }

    @Override
    public final void onClick(View v) {
        if (activity.isAppInstalled(activity, "com.tencent.mm")) {
            // The only difference from ShopWeChatShareListener is false as the last argument to
            // shareToWeixin.
            activity.shareToWeixin(title, url, description, thumbnail, false);
        } else {
            activity.toast("尚未安装微信，请安装后再进行操作！");
        }
    }
}
