/*
 * Gallery button handler for the avatar popup: it opens ImageListActivity to pick a single image
 * for cropping, marks the avatar as supplied and closes the popup.
 */
package com.jalralin.sharefriend.fragment;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.PopupWindow;

import com.jalralin.sharefriend.activity.ImageListActivity;

final class PhotoClickListener implements OnClickListener {
	
	
	final EditUserFragment fragment;
	private final PopupWindow popupWindow;

	
	PhotoClickListener(EditUserFragment paramEditUserFragment, PopupWindow paramPopupWindow) {
		fragment = paramEditUserFragment;
		popupWindow = paramPopupWindow;
	}

	@Override
	public final void onClick(View paramView) {
		Intent intent = new Intent(fragment.getActivity(), ImageListActivity.class);
		// A "total" of 1 limits the pick to one image, and "clipping" set to true asks for the
		// crop step. Both are read by ImageListActivity.
		intent.putExtra("total", 1);
		intent.putExtra("clipping", true);
		fragment.startActivity(intent);
		fragment.avatarReady = true;
		this.popupWindow.dismiss();
	}
}
