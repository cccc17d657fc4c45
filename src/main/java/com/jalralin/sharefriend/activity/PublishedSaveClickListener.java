/*
 * On click, saves the publishing screen as a draft, but only when it has some text or at least one
 * image.
 */
package com.jalralin.sharefriend.activity;

import android.text.TextUtils;
import android.view.View;

final class PublishedSaveClickListener
  implements View.OnClickListener
{
  final PublishedActivity activity;

  PublishedSaveClickListener(PublishedActivity paramPublishedActivity)
  {
    this.activity = paramPublishedActivity;
  }

  public final void onClick(View paramView)
  {
    // Blank text together with a null or empty imagePaths counts as nothing to save, and a toast
    // is shown instead.
    if ((TextUtils.isEmpty(this.activity.contentEdit.getText().toString())) && ((this.activity.imagePaths == null) || (this.activity.imagePaths.size() <= 0)))
    {
      this.activity.toast("你还没有添加任何内容不能保存！");
      return;
    }
    this.activity.saveDraft();
  }
}
