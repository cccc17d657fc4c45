/*
 * Hides the soft keyboard for keyInput on any touch of the bound view.
 */
package com.jalralin.sharefriend.activity;

import android.view.MotionEvent;
import android.view.View;

final class HideKeyboardTouchListener implements View.OnTouchListener{
	
	final AddBusinessActivity activity;
	
	HideKeyboardTouchListener(AddBusinessActivity activity){
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		AddBusinessActivity.hideSoftInput(activity, activity.keyInput);
		// Returning false leaves the event unconsumed, so the view still handles the touch as
		// usual.
		return false;
	}

}
