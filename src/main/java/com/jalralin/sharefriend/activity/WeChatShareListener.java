/*
 * Shares to WeChat friends on click. If the WeChat package is installed, the entry is disabled, a
 * deferred share is stored in pendingShare, and a share id is requested under the label "微信好友".
 * Otherwise a not-installed toast appears.
 */
package com.jalralin.sharefriend.activity;

import android.view.View;
import android.widget.LinearLayout;

final class WeChatShareListener
  implements View.OnClickListener
{
  final PublishedActivity activity;
  private final LinearLayout layout;
  private final String baseUrl;
  private final String title;
  private final String summary;

  WeChatShareListener(PublishedActivity paramPublishedActivity, LinearLayout paramLinearLayout, String paramString1, String paramString2, String paramString3)
  {
    this.activity = paramPublishedActivity;
    this.layout = paramLinearLayout;
    this.baseUrl = paramString1;
    this.title = paramString2;
    this.summary = paramString3;
  }

  public final void onClick(View paramView)
  {
    if (PublishedActivity.isAppInstalled(this.activity, this.activity, "com.tencent.mm"))
    {
      this.layout.setEnabled(false);
      // shares once the share id has arrived
      this.activity.pendingShare = () -> {
        // The id is read when the callback runs, not at click time. With baseUrl "abc" and id
        // "42", the link is "abc42".
        this.activity.shareToWeChat(this.baseUrl + this.activity.shareInfo.getShareId(), this.title, this.summary, false);
        this.layout.setEnabled(true);
      };
      this.activity.requestShareId("微信好友");
      return;
    }
    this.activity.toast("尚未安装微信，请安装后再进行操作！");
  }
}
