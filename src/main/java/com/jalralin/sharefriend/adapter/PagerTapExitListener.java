/*
 * Finishes the activity hosting the ImagePagerAdapter when any photo is tapped, whatever the tap
 * coordinates.
 */
package com.jalralin.sharefriend.adapter;

import uk.co.senab.photoview.PhotoViewAttacher.OnPhotoTapListener;

final class PagerTapExitListener implements OnPhotoTapListener {
	final ImagePagerAdapter pager;

	PagerTapExitListener(ImagePagerAdapter imagePager) {
		this.pager = imagePager;
	}

	public final void onPhotoTap(android.view.View view, float x, float y) {
		pager.activity.finish();
	}
}
