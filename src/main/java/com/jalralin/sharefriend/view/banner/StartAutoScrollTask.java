/*
 * Delayed first task from the header view; running it starts the repeating auto-scroll loop.
 */
package com.jalralin.sharefriend.view.banner;

final class StartAutoScrollTask implements Runnable {
	
	final HomeHeaderView headerView;
	
	StartAutoScrollTask(HomeHeaderView view) {
		headerView = view;
	}

	@Override
	public final void run() {
		headerView.startAutoScroll();
	}
	
}
