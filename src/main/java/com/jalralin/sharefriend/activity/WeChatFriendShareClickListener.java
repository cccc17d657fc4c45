/*
 * Share-sheet button that sends the stored title, description, link and image to WeChat through
 * the activity's share method, or asks the user to install WeChat.
 */
package com.jalralin.sharefriend.activity;

import android.view.View;
import android.view.View.OnClickListener;

final class WeChatFriendShareClickListener implements OnClickListener {
    final WebViewActivity activity;
    private final String title;
    private final String desc;
    private final String url;
    private final String imageUrl;

    WeChatFriendShareClickListener(WebViewActivity activity2, String title2, String desc2, String url2, String imageUrl2) {
        this.activity = activity2;
        this.title = title2;
        this.desc = desc2;
        this.url = url2;
        this.imageUrl = imageUrl2;
    }

    @Override
    public final void onClick(View v) {
        if (WebViewActivity.isAppInstalled(this.activity, this.activity, "com.tencent.mm")) {
            // Passes true as the last share argument; the moments button makes the same call with
            // false.
            this.activity.share(this.title, this.desc, this.url, this.imageUrl, true);
        } else {
            this.activity.toast("尚未安装微信，请安装后再进行操作！");
        }
    }
}
