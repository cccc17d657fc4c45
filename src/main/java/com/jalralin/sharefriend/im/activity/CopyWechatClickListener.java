/*
 * Copies the contact's getCompany value to the system clipboard, records it in the copy cache,
 * confirms with a toast and relabels the detail screen's copy button.
 */
package com.jalralin.sharefriend.im.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.jalralin.sharefriend.MyApplication;
import com.jalralin.sharefriend.model.ContactInfo2;
import com.jalralin.sharefriend.util.AppUtils;
import com.jalralin.sharefriend.util.ImageCache;

final class CopyWechatClickListener implements View.OnClickListener {
  CopyWechatClickListener(IMUserDetailActivity paramIMUserDetailActivity,
                          ContactInfo2 paramUser) {
    activity = paramIMUserDetailActivity;
    user = paramUser;
  }

  public final void onClick(View paramView) {
    ClipboardManager localClipboardManager = (ClipboardManager) MyApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
    localClipboardManager.setText(user.getCompany());
    // The key and the value are the same string, so the cache works as a record of values already
    // copied.
    ImageCache.getCopyCache().put(user.getCompany(), user.getCompany());
    AppUtils.showToastMessage("微信号已复制，请到微信中粘贴添加");
    // The label is changed only here, on click, and nothing in this listener sets it back.
    activity.views.copyButton.setText("已复制");
  }

  final IMUserDetailActivity activity;
  private final ContactInfo2 user;
}
