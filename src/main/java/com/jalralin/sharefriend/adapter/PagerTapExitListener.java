package com.jalralin.sharefriend.adapter;

import uk.co.senab.photoview.b_2.d_2;

final class PagerTapExitListener implements d_2 {
	final ImagePagerAdapter pager;

	PagerTapExitListener(ImagePagerAdapter imagePager) {
		this.pager = imagePager;
	}

	public final void a() {
		pager.activity.finish();
	}
}
