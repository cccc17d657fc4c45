/*
 * Opens AlbumItemActivity for the tapped album. The ItemHolder goes to the static
 * AppUtils.selectedAlbum, its name travels as the title extra, and the total and clipping extras
 * are copied from the hosting activity's own intent.
 */
package com.jalralin.sharefriend.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.jalralin.sharefriend.activity.AlbumItemActivity;
import com.jalralin.sharefriend.model.ItemHolder;
import com.jalralin.sharefriend.util.AppUtils;

final class AlbumItemClickListener implements View.OnClickListener {

	private final int position;
	final AlbumAdapter adapter;

	AlbumItemClickListener(AlbumAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, AlbumItemActivity.class);
		AppUtils.selectedAlbum=(ItemHolder)adapter.items.get(position);
		intent.putExtra("title", ((ItemHolder)adapter.items.get(position)).getName());
		// adapter.context must be an Activity whose launch intent carries extras, or the cast or
		// the getExtras() chain fails.
		intent.putExtra("total", ((Activity)adapter.context).getIntent().getExtras().getInt("total"));
		intent.putExtra("clipping", ((Activity)adapter.context).getIntent().getExtras().getBoolean("clipping"));
		adapter.context.startActivity(intent);
	}
}
