/*
 * Handles taps on the publishing screen's image grid. A null entry in the adapter list acts as the
 * add slot and opens the picker popup. A real path opens PhotoActivity on a copy of the list,
 * starting at the tapped image.
 */
package com.jalralin.sharefriend.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

final class PublishedImageClickListener
  implements AdapterView.OnItemClickListener
{
  final PublishedActivity activity;

  PublishedImageClickListener(PublishedActivity paramPublishedActivity)
  {
    this.activity = paramPublishedActivity;
  }

  public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    PublishedActivity.hideSoftInput(this.activity, null);
    // A null at the tapped position marks the add slot.
    if ((String)this.activity.imageAdapter.getList().get(paramInt) == null)
    {
      this.activity.showPopu(this.activity.gridView);
      return;
    }
    ArrayList localArrayList1 = this.activity.imageAdapter.getList();
    // Copies the list so that the trailing null placeholder can be dropped without changing the
    // adapter's own list, e.g. [a, b, null] is sent as [a, b].
    ArrayList localArrayList2 = new ArrayList();
    localArrayList2.addAll(localArrayList1);
    if (localArrayList2.get(-1 + localArrayList2.size()) == null)
      localArrayList2.remove(-1 + localArrayList2.size());
    Intent localIntent = new Intent(this.activity, PhotoActivity.class);
    localIntent.putExtra("extra_images", localArrayList2);
    localIntent.putExtra("extra_index", paramInt);
    // The tapped index still matches, because only a trailing null is removed. The activity is
    // started for a result with request code 2.
    this.activity.startActivityForResult(localIntent, 2);
  }
}
