/*
 * Shares to Weibo on click. If the Weibo package is installed, the entry is disabled and a
 * deferred send is stored in pendingShare before a share id labelled "新浪微博" is requested.
 * Otherwise a not-installed toast appears. The deferred send wraps the activity's media object in
 * a Weibo SDK request and passes it to the activity's weiboShareApi.
 */
package com.jalralin.sharefriend.activity;

import android.view.View;
import android.widget.LinearLayout;

import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;

final class WeiboShareListener
  implements View.OnClickListener
{
  final PublishedActivity activity;
  private final LinearLayout layout;
  private final String baseUrl;
  private final String title;
  private final String summary;

  WeiboShareListener(PublishedActivity paramPublishedActivity, LinearLayout paramLinearLayout, String paramString1, String paramString2, String paramString3)
  {
    this.activity = paramPublishedActivity;
    this.layout = paramLinearLayout;
    this.baseUrl = paramString1;
    this.title = paramString2;
    this.summary = paramString3;
  }

  public final void onClick(View paramView)
  {
    if (PublishedActivity.isAppInstalled(this.activity, this.activity, "com.sina.weibo"))
    {
      this.layout.setEnabled(false);
      // shares once the share id has arrived
      this.activity.pendingShare = () -> {
        WeiboMessage localWeiboMessage = new WeiboMessage();
        localWeiboMessage.mediaObject = this.activity.buildMediaObject(this.baseUrl + this.activity.shareInfo.getShareId(), this.title, this.summary);
        SendMessageToWeiboRequest localSendMessageToWeiboRequest = new SendMessageToWeiboRequest();
        // The current time in milliseconds, as a string, serves as the request's transaction tag,
        // so sends made in different milliseconds get different tags.
        localSendMessageToWeiboRequest.transaction = String.valueOf(System.currentTimeMillis());
        localSendMessageToWeiboRequest.message = localWeiboMessage;
        this.activity.weiboShareApi.sendRequest(this.activity, localSendMessageToWeiboRequest);
        this.layout.setEnabled(true);
      };
      this.activity.requestShareId("新浪微博");
      return;
    }
    this.activity.toast("尚未安装微博，请安装后再进行操作！");
  }
}
