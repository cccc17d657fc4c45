/*
 * On any broadcast it resets the owning AddBusinessActivity to page 1 and reruns searchUsers with
 * that activity's stored user id, keyword, page size and sort settings. The reply goes to the
 * activity's handler.
 */
package com.jalralin.sharefriend.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalralin.sharefriend.api2.ApiClient;

/**
 * 关注了品牌（AT_ACTION_RECEIVER）：重新加载第一页，关注人数随之更新
 */
final class AtActionReceiver extends BroadcastReceiver
{
  final AddBusinessActivity activity;

  AtActionReceiver(AddBusinessActivity paramAddBusinessActivity)
  {
    this.activity = paramAddBusinessActivity;
  }

  @Override
  public final void onReceive(Context paramContext, Intent paramIntent)
  {
    this.activity.pageNo = 1;
    ApiClient.getInstance().searchUsers(this.activity.handler, this.activity.currentUserId, this.activity.keyword, this.activity.pageSize + "", this.activity.pageNo + "", this.activity.sortField, this.activity.sortOrder);
  }
}
