/*
 * Opens PhotoActivity to show one user's avatar, passing a one-element list that holds
 * getPortraitUri as extra_images, with show_type 1 and the nolyShow flag set to true.
 */
package com.jalralin.sharefriend.adapter;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.jalralin.sharefriend.activity.PhotoActivity;
import com.jalralin.sharefriend.model.ContactInfo2;

import java.util.ArrayList;

final class UserPhotoClickListener implements OnClickListener {
	final UserListAdapter adapter;
	private final ContactInfo2 user;

	UserPhotoClickListener(UserListAdapter adapter, ContactInfo2 user) {
		this.adapter=adapter;
		this.user = user;
	}

	@Override
	public final void onClick(View v) {
		final Intent intent = new Intent(adapter.context, PhotoActivity.class);
		ArrayList<String> images = new ArrayList<String>();
		String path = user.getPortraitUri();
		// The path is added even when it is null, which gives a list with a single null entry.
		images.add(path);
		intent.putExtra("extra_images", images);
		intent.putExtra("show_type", 1);
		intent.putExtra("nolyShow", true);
		adapter.context.startActivity(intent);
	}

}
