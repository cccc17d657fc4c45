/*
 * Lets a click anywhere on a photo cell act as a click on its check box; performClick toggles the
 * box and runs the box's own listener, so both paths report the same way.
 */
package com.jalralin.sharefriend.adapter;

import android.view.View;
import android.view.View.OnClickListener;

final class PhotoCheckAreaClickListener implements OnClickListener {
	final PhotoGridAdapter adapter;
	private final PhotoGridAdapter.ViewHolder holder;

	PhotoCheckAreaClickListener(PhotoGridAdapter adapter, PhotoGridAdapter.ViewHolder holder) {
		this.adapter=adapter;
		this.holder = holder;
	}

	@Override
	public final void onClick(View v) {
		// clicking the item area toggles the check box
		holder.checkBox.performClick();
	}
}
