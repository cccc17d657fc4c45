/*
 * Each frame moves the header from fromOffsetTop toward targetOffsetTop and scales the progress
 * drawable from startScale to 1. Example: from 120 to 0 at time 0.5 gives position 60; with the
 * header at 80, the call receives -20. A startScale of 0.5 gives 0.75.
 */
package com.jalralin.sharefriend.view;

import android.support.annotation.NonNull;
import android.view.animation.Animation;
import android.view.animation.Transformation;

final class ReturnToStartAnimation extends Animation {
	final PullToRefreshView refreshView;

	ReturnToStartAnimation(PullToRefreshView refreshView) {
		this.refreshView = refreshView;
	}

	@Override
	public void applyTransformation(float interpolatedTime,
			@NonNull Transformation t) {
		int targetTop = 0;
		int endTarget = 0;
		endTarget = refreshView.targetOffsetTop;
		targetTop = (refreshView.fromOffsetTop + (int) ((endTarget - refreshView.fromOffsetTop) * interpolatedTime))
				- refreshView.headerView.getTop();
		float targetScale = (refreshView.startScale - (refreshView.startScale - 1f) * interpolatedTime);
		refreshView.currentScale = targetScale;
		refreshView.progressDrawable.setScale(refreshView.currentScale);
		PullToRefreshView.access$5400(refreshView,
				targetTop, false);
	}
}
