/*
 * Watches the search box and, when it becomes empty, resets the search to an empty keyword on page
 * 1 and requests the user list again. Only onTextChanged acts; the other two callbacks do nothing.
 */
package com.jalralin.sharefriend.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.jalralin.sharefriend.api2.ApiClient;

final class AddBusinessTextWatcher
  implements TextWatcher
{
  final AddBusinessActivity activity;

  AddBusinessTextWatcher(AddBusinessActivity paramAddBusinessActivity)
  {
    this.activity = paramAddBusinessActivity;
  }

  public final void afterTextChanged(Editable paramEditable)
  {
  }

  public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
  }

  public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
    // The check reads keyInput's current text rather than the changed sequence, and typed text
    // sends no request from here. The request uses the activity's current page size and sort field
    // and order.
    if (TextUtils.isEmpty(this.activity.keyInput.getText()))
    {
      this.activity.keyword = "";
      this.activity.pageNo = 1;
      AddBusinessActivity.hideSoftInput(this.activity, this.activity.keyInput);
      ApiClient.getInstance().searchUsers(this.activity.handler, this.activity.currentUserId, this.activity.keyword, String.valueOf(this.activity.pageSize), String.valueOf(this.activity.pageNo), this.activity.sortField, this.activity.sortOrder);
    }
  }
}
