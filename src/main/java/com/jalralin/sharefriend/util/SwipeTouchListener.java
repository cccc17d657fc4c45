/*
 * Finishes the helper's activity on a fast rightward swipe: ACTION_DOWN records the start X, each
 * ACTION_MOVE checks distance and speed, ACTION_UP releases the tracker.
 */
package com.jalralin.sharefriend.util;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.jalralin.wzh.R;

final class SwipeTouchListener implements View.OnTouchListener {
	final SwipeBackHelper helper;

	SwipeTouchListener(final SwipeBackHelper swipeBackHelper) {
		helper = swipeBackHelper;
	}

	@Override
	public final boolean onTouch(View paramView, MotionEvent event) {
		// Created lazily on the first event after each ACTION_UP, so each gesture feeds a fresh
		// tracker.
		if (helper.velocityTracker == null) {
			helper.velocityTracker = VelocityTracker.obtain();
		}
		helper.velocityTracker.addMovement(event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			helper.currentX = event.getRawX();
			int dx = (int) (helper.currentX - helper.downX);
			helper.velocityTracker.computeCurrentVelocity(1000);
			int velocityX = (int) helper.velocityTracker.getXVelocity();
			velocityX = Math.abs(velocityX);
			// Needs a rightward drag over 150 px and speed over 200 px per second; e.g. dx 180 at
			// 350 px/s finishes, dx 180 at 120 px/s does not.
			if (dx > 150 && velocityX > 200) {
				Activity act = helper.activity;
				View localView = act.getCurrentFocus();
				if (localView != null) {
					InputMethodManager methodManager = (InputMethodManager) act
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					methodManager.hideSoftInputFromWindow(localView.getWindowToken(), 0);
				}
				helper.activity.finish();
				helper.activity.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			}
			break;
		case MotionEvent.ACTION_UP:
			helper.velocityTracker.recycle();
			helper.velocityTracker = null;
			break;
		case MotionEvent.ACTION_DOWN:
			helper.downX = event.getRawX();
			break;
		case MotionEvent.ACTION_CANCEL:
			break;
		}
		// Consuming every event keeps later MOVE and UP events arriving here.
		return true;
	}

}
