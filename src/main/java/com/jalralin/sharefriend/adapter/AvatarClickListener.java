/*
 * Opens PhotoActivity in view-only mode for the avatar of one invitation row. It passes a
 * one-element list holding the attachment's getMimeType value, the same value InvitationAdapter
 * loads into the row icon, together with show_type 1 and nolyShow true.
 */
package com.jalralin.sharefriend.adapter;

import android.content.Intent;
import android.view.View;

import com.jalralin.sharefriend.activity.PhotoActivity;
import com.jalralin.sharefriend.model.Attachment;

import java.util.ArrayList;

final class AvatarClickListener implements View.OnClickListener {

	final InvitationAdapter adapter;
	private final Attachment model;

	AvatarClickListener(InvitationAdapter adapter, Attachment model) {
		this.adapter = adapter;
		this.model = model;
	}

	@Override
	public final void onClick(View v) {
		// 用户头像
		Intent avatarIntent = new Intent(adapter.activity, PhotoActivity.class);
		ArrayList<String> list = new ArrayList<String>();
		list.add(model.getMimeType());
		avatarIntent.putExtra("extra_images", list);
		avatarIntent.putExtra("show_type", 1);
		avatarIntent.putExtra("nolyShow", true);
		adapter.activity.startActivity(avatarIntent);
	}
}
