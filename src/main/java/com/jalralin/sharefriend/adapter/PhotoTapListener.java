/*
 * Closes the photo pager's activity when a photo is tapped; the tap coordinates are not used.
 */
package com.jalralin.sharefriend.adapter;

final class PhotoTapListener implements uk.co.senab.photoview.PhotoViewAttacher.OnPhotoTapListener {

    PhotoTapListener(PhotoPagerAdapter photopageradapter) {
        adapter = photopageradapter;
    }

    public final void onPhotoTap(android.view.View view, float x, float y) {
        adapter.activity.finish();
    }

    final PhotoPagerAdapter adapter;
}
