/*
 * Runnable that the header view posts; each run advances the banner once and reposts the next
 * step.
 */
package com.jalralin.sharefriend.view.banner;

final class AutoScrollTask implements Runnable {
	
	final HomeHeaderView headerView;
	
	AutoScrollTask(HomeHeaderView view) {
		headerView = view;
	}

	@Override
	public final void run() {
		headerView.startAutoScroll();
	}
	
}
