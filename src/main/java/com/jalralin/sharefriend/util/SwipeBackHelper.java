/*
 * Holds the activity plus per-gesture touch state (start and current raw X, velocity tracker) that
 * its SwipeTouchListener reads and updates.
 */
package com.jalralin.sharefriend.util;

import android.app.Activity;
import android.view.VelocityTracker;
import android.view.View;

public final class SwipeBackHelper {

	Activity activity;
	VelocityTracker velocityTracker;
	float downX;
	float currentX;

	public SwipeBackHelper(Activity act) {
		activity = act;
	}

	/**
	 * 在activity的根布局的父类linearlayout中添加如下的触屏监听事件：
	 *  root.setOnTouchListener(helper.touchListener);
	 */
	public View.OnTouchListener touchListener = new SwipeTouchListener(this);
}
