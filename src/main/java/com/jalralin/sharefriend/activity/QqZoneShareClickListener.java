/*
 * Share-sheet button that shares the stored title, description, link and image URL to Qzone
 * through the activity's static helper, or asks the user to install the app.
 */
package com.jalralin.sharefriend.activity;

import android.view.View;
import android.view.View.OnClickListener;

final class QqZoneShareClickListener implements OnClickListener {
    final WebViewActivity activity;
    private final String title;
    private final String desc;
    private final String url;
    private final String imageUrl;

    QqZoneShareClickListener(WebViewActivity activity2, String title2, String desc2, String url2, String imageUrl2) {
        this.activity = activity2;
        this.title = title2;
        this.desc = desc2;
        this.url = url2;
        this.imageUrl = imageUrl2;
    }

    @Override
    public final void onClick(View v) {
        // Either the QQ package or the Qzone package is enough. Both branches make the same
        // shareToQzone call, and the toast appears only when neither package is installed.
        if (WebViewActivity.isAppInstalled(this.activity, this.activity, "com.tencent.mobileqq")) {
            WebViewActivity.shareToQzone(this.activity, this.title, this.desc, this.url, this.imageUrl);
        } else if (WebViewActivity.isAppInstalled(this.activity, this.activity, "com.qzone")) {
            WebViewActivity.shareToQzone(this.activity, this.title, this.desc, this.url, this.imageUrl);
        } else {
            this.activity.toast("尚未安装QQ空间，请安装后再进行操作！");
        }
    }
}
