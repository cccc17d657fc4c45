/*
 * Moves the photo pager to the activity's currentIndex when run.
 */
package com.jalralin.sharefriend.activity;

final class PhotosLoadRunnable implements Runnable{
	final PhotosActivity activity;
	
	PhotosLoadRunnable(PhotosActivity activity){
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.viewPager.setCurrentItem(activity.currentIndex);
	}
}
