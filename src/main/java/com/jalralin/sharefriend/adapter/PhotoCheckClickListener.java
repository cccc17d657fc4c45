/*
 * Reports a check box click to the adapter's OnItemCheckListener with the captured position. By
 * the time onClick runs the box has already toggled, so isChecked gives the new state. setListener
 * must be called before any click.
 */
package com.jalralin.sharefriend.adapter;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;

final class PhotoCheckClickListener implements OnClickListener {
	final PhotoGridAdapter adapter;
	private final int position;

	PhotoCheckClickListener(PhotoGridAdapter adapter, int position) {
		this.adapter=adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		adapter.listener.onItemChecked(v, position, ((CheckBox) v).isChecked());
	}
}
