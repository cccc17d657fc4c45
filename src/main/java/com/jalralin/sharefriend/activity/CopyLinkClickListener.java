/*
 * Copies a share's title, description and link to the system clipboard as one block of text when
 * its view is clicked, then confirms this with a short toast.
 */
package com.jalralin.sharefriend.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

final class CopyLinkClickListener implements OnClickListener {
    final WebViewActivity activity;
    private final String shareTitle;
    private final String shareDesc;
    private final String shareUrl;

    CopyLinkClickListener(WebViewActivity activity2, String title, String desc, String url) {
        this.activity = activity2;
        this.shareTitle = title;
        this.shareDesc = desc;
        this.shareUrl = url;
    }

    @Override
    public final void onClick(View v) {
        ((ClipboardManager) this.activity.getSystemService(Context.CLIPBOARD_SERVICE)).setText(new StringBuilder(String.valueOf(this.shareTitle)).append("\n").append(this.shareDesc).append("\n").append(this.shareUrl).toString());
        Toast.makeText(this.activity.getApplicationContext(), "分享链接已复制！", Toast.LENGTH_SHORT).show();
    }
}
