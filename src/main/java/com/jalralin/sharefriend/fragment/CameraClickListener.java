/*
 * Camera button handler for the avatar popup: it starts the fragment's camera capture, marks the
 * avatar as supplied and closes the popup it was built with.
 */
package com.jalralin.sharefriend.fragment;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.PopupWindow;

final class CameraClickListener implements OnClickListener {
	
	
	final EditUserFragment fragment;
	private final PopupWindow popupWindow;

	

	CameraClickListener(EditUserFragment paramEditUserFragment,
			PopupWindow paramPopupWindow) {
		fragment = paramEditUserFragment;
		popupWindow = paramPopupWindow;
	}

	@Override
	public final void onClick(View paramView) {
		fragment.openCamera();
		// The flag is set once the camera is launched, before any photo exists, so submit
		// validation no longer asks for an avatar.
		fragment.avatarReady = true;
		this.popupWindow.dismiss();
	}
}
