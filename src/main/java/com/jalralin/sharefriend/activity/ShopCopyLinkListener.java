/*
 * Copies a share text built from the captured title, url and description, one per line, to the
 * system clipboard and confirms with a short toast.
 */
package com.jalralin.sharefriend.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

final class ShopCopyLinkListener implements View.OnClickListener {
    final ShopActivity activity;
    private final String title;
    private final String url;
    private final String description;

    ShopCopyLinkListener(ShopActivity activity, String title, String url, String description) {
        this.activity = activity;
        this.title = title;
        this.url = url;
        this.description = description;
    }

    @Override
    public final void onClick(View v) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // For title "T", url "U" and description "D", the copied text is "T\nU\nD"; a null part is
        // written as the word "null".
        clipboard.setText(new StringBuilder(String.valueOf(title)).append("\n").append(url).append("\n").append(description).toString());
        Toast.makeText(activity.getApplicationContext(), "分享链接已复制！", Toast.LENGTH_SHORT).show();
    }
}
