/*
 * Closes the photo viewer activity when the bound view is clicked.
 */
package com.jalralin.sharefriend.activity;

import android.view.View;

final class FinishClickListener implements View.OnClickListener{
	
	final PhotosActivity activity;
	
	FinishClickListener(PhotosActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
	
}
