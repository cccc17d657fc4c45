/*
 * Opens the photo viewer on a contact's portrait by putting getPortraitUri into a one-item list
 * under extra_images and setting nolyShow to true.
 */
package com.jalralin.sharefriend.im.activity;

import android.content.Intent;
import android.view.View;

import com.jalralin.sharefriend.activity.PhotoActivity;
import com.jalralin.sharefriend.model.ContactInfo2;

import java.util.ArrayList;

final class OpenPhotoClickListener implements View.OnClickListener {
  OpenPhotoClickListener(IMUserDetailActivity paramIMUserDetailActivity,
                         ContactInfo2 paramUser) {
    activity = paramIMUserDetailActivity;
    user = paramUser;
  }

  public final void onClick(View paramView) {
    Intent localIntent = new Intent(activity, PhotoActivity.class);
    ArrayList localArrayList = new ArrayList();
    // The portrait is read at click time from the contact object given to the constructor.
    localArrayList.add(user.getPortraitUri());
    // ArrayList is Serializable, so putExtra stores the list as a Serializable extra.
    localIntent.putExtra("extra_images", localArrayList);
    localIntent.putExtra("nolyShow", true);
    activity.startActivity(localIntent);
  }

  final IMUserDetailActivity activity;
  private final ContactInfo2 user;
}
