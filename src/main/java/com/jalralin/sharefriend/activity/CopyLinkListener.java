/*
 * On click, copies a share message to the system clipboard and confirms it with a short toast.
 */
package com.jalralin.sharefriend.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

final class CopyLinkListener
  implements View.OnClickListener
{
  final PublishedActivity activity;
  private final String title;
  private final String summary;
  private final String baseUrl;

  CopyLinkListener(PublishedActivity paramPublishedActivity, String paramString1, String paramString2, String paramString3)
  {
    this.activity = paramPublishedActivity;
    this.title = paramString1;
    this.summary = paramString2;
    this.baseUrl = paramString3;
  }

  public final void onClick(View paramView)
  {
    ClipboardManager localClipboardManager = (ClipboardManager)this.activity.getSystemService(Context.CLIPBOARD_SERVICE);
    // The message has three lines: title, summary, then baseUrl with the activity's current share
    // id appended with no separator, e.g. base "B/" and id "7" give "B/7". A null id appears as
    // the text null.
    localClipboardManager.setText(this.title + "\n" + this.summary + "\n" + this.baseUrl + this.activity.shareInfo.getShareId());
    Toast.makeText(this.activity.getApplicationContext(), "分享链接已复制！", Toast.LENGTH_SHORT).show();
  }
}
