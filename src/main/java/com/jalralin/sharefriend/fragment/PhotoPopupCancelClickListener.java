/*
 * Click listener for a photo popup's cancel control that only dismisses the popup passed in at
 * construction.
 */
package com.jalralin.sharefriend.fragment;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.PopupWindow;

/**
 * @category 隐藏popup的监听器
 */
final class PhotoPopupCancelClickListener implements OnClickListener {

	final EditUserFragment owner;

	private final PopupWindow popupWindow;

	PhotoPopupCancelClickListener(EditUserFragment editUserFragment,
			PopupWindow popupWindow) {
		owner = editUserFragment;
		this.popupWindow = popupWindow;
	}

	@Override
	public final void onClick(View v) {
		// Dismissing here closes the popup whichever view inside it was clicked.
		popupWindow.dismiss();
	}
}
