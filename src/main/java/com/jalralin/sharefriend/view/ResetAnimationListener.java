/*
 * When the reset animation ends, stops the view's progress drawable and sets currentOffsetTop to
 * the header's real top, so later offset maths starts from where the header ended up.
 */
package com.jalralin.sharefriend.view;

import android.view.animation.Animation;

final class ResetAnimationListener implements Animation.AnimationListener {
	final PullToRefreshView refreshView;

	ResetAnimationListener(PullToRefreshView refreshView) {
		this.refreshView = refreshView;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		refreshView.progressDrawable.stop();
		refreshView.currentOffsetTop = refreshView.headerView.getTop();
	}
}
