/*
 * Opens PhotosActivity at the clicked grid index, passing on the total and clipping extras from
 * the hosting Activity's own launch intent. The adapter's context must be an Activity started with
 * extras; if total or clipping is missing there, getInt and getBoolean give 0 and false.
 */
package com.jalralin.sharefriend.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.jalralin.sharefriend.activity.PhotosActivity;

 final class PhotoOpenClickListener implements OnClickListener {
	final PhotoGridAdapter adapter;
	private final int position;

	PhotoOpenClickListener(PhotoGridAdapter adapter, int position) {
		this.adapter=adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(adapter.context, PhotosActivity.class);
		intent.putExtra("extra_index", position);
		intent.putExtra("total", ((Activity) adapter.context).getIntent().getExtras()
				.getInt("total"));
		intent.putExtra("clipping", ((Activity) adapter.context).getIntent().getExtras()
				.getBoolean("clipping"));
		adapter.context.startActivity(intent);
	}
}
