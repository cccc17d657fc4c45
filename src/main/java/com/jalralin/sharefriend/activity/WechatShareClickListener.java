/*
 * Handles a tap on a WeChat share option. If the WeChat package is installed, it disables the
 * layout, stores a deferred webpage share on the activity, then asks the activity to save a draft.
 * Otherwise it shows a toast.
 */
package com.jalralin.sharefriend.activity;

import android.view.View;
import android.widget.LinearLayout;

final class WechatShareClickListener implements View.OnClickListener {
    
    final PublishedActivity activity;
    
    private final LinearLayout layout;
    private final String prefix;
    private final String title;
    private final String url;
    
    WechatShareClickListener(PublishedActivity activity, LinearLayout layout, String prefix, String title, String url){
        this.activity = activity;
        this.layout = layout;
        this.prefix = prefix;
        this.title = title;
        this.url = url;
    }
    
    @Override
    public final void onClick(View v) {
        if (activity.checkInstalled(activity, "com.tencent.mm")) {
            // The layout is re-enabled only inside the pending callback, so it stays disabled
            // until that callback runs.
            layout.setEnabled(false);
            // 分享ID生成以后再分享
            activity.pendingShare = () -> {
                // The share ID is read when the callback runs, not when the click happens.
                activity.shareWeChatWebpage(prefix
                        + activity.publishInfo.getShareId(), title, url, true);
                layout.setEnabled(true);
            };
            activity.shareDraft("微信朋友圈");
        } else {
            activity.toast("尚未安装微信，请安装后再进行操作！");
        }
    }
}
