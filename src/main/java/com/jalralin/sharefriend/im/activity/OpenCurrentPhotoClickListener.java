/*
 * Opens the photo viewer on the detail activity's brandImageUrl, wrapped in a one-item list under
 * extra_images and with nolyShow set to true.
 */
package com.jalralin.sharefriend.im.activity;

import android.content.Intent;
import android.view.View;

import com.jalralin.sharefriend.activity.PhotoActivity;

import java.util.ArrayList;

final class OpenCurrentPhotoClickListener implements View.OnClickListener {
  OpenCurrentPhotoClickListener(IMUserDetailActivity paramIMUserDetailActivity) {
    activity = paramIMUserDetailActivity;
  }

  public final void onClick(View paramView) {
    Intent localIntent = new Intent(activity, PhotoActivity.class);
    ArrayList localArrayList = new ArrayList();
    // The URL is read from the activity when the click happens, not when the listener is built, so
    // it is the field's value at that moment.
    localArrayList.add(activity.brandImageUrl);
    localIntent.putExtra("extra_images", localArrayList);
    localIntent.putExtra("nolyShow", true);
    activity.startActivity(localIntent);
  }

  final IMUserDetailActivity activity;
}
