/*
 * Shares to Qzone on click and accepts either the QQ package or the Qzone package, checking QQ
 * first. Either match disables the entry, stores the same deferred shareToQzone call in
 * pendingShare and requests a share id labelled "QQ空间". A toast appears only when neither package
 * is found.
 */
package com.jalralin.sharefriend.activity;

import android.view.View;
import android.widget.LinearLayout;

final class QzoneShareListener
  implements View.OnClickListener
{
  final PublishedActivity activity;
  private final LinearLayout layout;
  private final String baseUrl;
  private final String title;
  private final String summary;

  QzoneShareListener(PublishedActivity paramPublishedActivity, LinearLayout paramLinearLayout, String paramString1, String paramString2, String paramString3)
  {
    this.activity = paramPublishedActivity;
    this.layout = paramLinearLayout;
    this.baseUrl = paramString1;
    this.title = paramString2;
    this.summary = paramString3;
  }

  public final void onClick(View paramView)
  {
    if (PublishedActivity.isAppInstalled(this.activity, this.activity, "com.tencent.mobileqq"))
    {
      this.layout.setEnabled(false);
      // shares once the share id has arrived
      this.activity.pendingShare = () -> {
        PublishedActivity.shareToQzone(this.activity, this.baseUrl + this.activity.shareInfo.getShareId(), this.title, this.summary);
        this.layout.setEnabled(true);
      };
      this.activity.requestShareId("QQ空间");
      return;
    }
    if (PublishedActivity.isAppInstalled(this.activity, this.activity, "com.qzone"))
    {
      // This branch is reached only when QQ is absent. Its steps match the QQ branch, so a change
      // to one branch has to be made in the other too.
      this.layout.setEnabled(false);
      this.activity.pendingShare = () -> {
        PublishedActivity.shareToQzone(this.activity, this.baseUrl + this.activity.shareInfo.getShareId(), this.title, this.summary);
        this.layout.setEnabled(true);
      };
      this.activity.requestShareId("QQ空间");
      return;
    }
    this.activity.toast("尚未安装QQ空间，请安装后再进行操作！");
  }
}
