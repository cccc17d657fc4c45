/*
 * Shares the stored content and images to the app picked from the activity's app list. It then
 * replaces that entry's name with the string shareToApp returns and refreshes the list.
 */
package com.jalralin.sharefriend.activity;

import android.view.View;
import android.widget.AdapterView;

import com.jalralin.sharefriend.model.AppInfo;

import java.util.ArrayList;

final class ShareTemplateItemClickListener
  implements AdapterView.OnItemClickListener
{
  final PublishedActivity activity;
  private final String shareContent;
  private final ArrayList shareImages;

  ShareTemplateItemClickListener(PublishedActivity paramPublishedActivity, String paramString, ArrayList paramArrayList)
  {
    this.activity = paramPublishedActivity;
    this.shareContent = paramString;
    this.shareImages = paramArrayList;
  }

  public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    AppInfo localAppInfo = (AppInfo)this.activity.appAdapter.getList().get(paramInt);
    // The description, or the name when the description is null, is the first argument given to
    // shareToApp.
    String str1 = localAppInfo.getDescription();
    if (str1 == null)
      str1 = localAppInfo.getName();
    String str2 = this.activity.shareToApp(str1, localAppInfo.getPath(), this.shareContent, this.shareImages);
    // The entry is changed in place, and notifyDataSetChanged makes the list redraw with the new
    // name.
    localAppInfo.setName(str2);
    this.activity.appAdapter.notifyDataSetChanged();
  }
}
