/*
 * On click, switches the publishing screen to tab index 0 through the activity's selectTab method.
 */
package com.jalralin.sharefriend.activity;

import android.view.View;

final class PublishedTabZeroListener
  implements View.OnClickListener
{
  final PublishedActivity activity;

  PublishedTabZeroListener(PublishedActivity paramPublishedActivity)
  {
    this.activity = paramPublishedActivity;
  }

  public final void onClick(View paramView)
  {
    this.activity.selectTab(0);
  }
}
