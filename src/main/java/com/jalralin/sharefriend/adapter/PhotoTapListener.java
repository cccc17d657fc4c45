package com.jalralin.sharefriend.adapter;

final class PhotoTapListener implements uk.co.senab.photoview.b_2.d_2 {

    PhotoTapListener(PhotoPagerAdapter photopageradapter) {
        adapter = photopageradapter;
    }

    public final void a() {
        adapter.activity.finish();
    }

    final PhotoPagerAdapter adapter;
}
