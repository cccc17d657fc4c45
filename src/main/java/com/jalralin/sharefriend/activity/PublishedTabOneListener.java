/*
 * On click, switches the publishing screen to tab index 1 through the activity's selectTab.
 */
package com.jalralin.sharefriend.activity;

import android.view.View;

final class PublishedTabOneListener
  implements View.OnClickListener
{
  final PublishedActivity activity;

  PublishedTabOneListener(PublishedActivity paramPublishedActivity)
  {
    this.activity = paramPublishedActivity;
  }

  public final void onClick(View paramView)
  {
    this.activity.selectTab(1);
  }
}
