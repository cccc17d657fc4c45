/*
 * Closes the big-photo selection screen by finishing its activity when the bound view is clicked.
 */
package com.jalralin.sharefriend.activity;

import android.view.View;

final class BigPhotoCloseClickListener implements View.OnClickListener {

	final BigPhotoSelectActivity bigPhotoSelectActivity;

	BigPhotoCloseClickListener(BigPhotoSelectActivity activity) {
		this.bigPhotoSelectActivity = activity;
	}

	@Override
	public final void onClick(View view) {
		bigPhotoSelectActivity.finish();
	}
}
