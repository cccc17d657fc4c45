/*
 * Forwards a click on another view to itemCheck, so the photo check logic runs as if the box
 * itself were clicked.
 */
package com.jalralin.sharefriend.activity;

import android.view.View;

final class PhotoCheckProxyListener implements View.OnClickListener{
	
	final PhotosActivity activity;
	
	PhotoCheckProxyListener(PhotosActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.itemCheck.performClick();
	}
	
}
