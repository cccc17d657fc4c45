/*
 * Tracks each gesture from its down event, recording the start Y and whether the content is
 * scrolled to its bottom. While it keeps the gesture, it stops the parent from intercepting. Once
 * it hands off, it lets the parent intercept and returns false for the rest of the moves until the
 * next down.
 */
package com.jalralin.sharefriend.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 滚动到底部后继续上滑时，把触摸事件交给父容器处理
 *
 */
public class CustScrollView extends ScrollView {
	float downY = 0;
	boolean intercepting = true;
	boolean atBottom = true;

	/**
	 * -1 means the scroll range has not been computed yet.
	 */
	int scrollRange = -1;

	public CustScrollView(Context context) {
		this(context, null);
	}

	public CustScrollView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CustScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = ev.getRawY();
			intercepting = true;
			scrollRange = computeVerticalScrollRange();

			// Counts as the bottom when the visible bottom is within 2 px of the scroll range; a
			// range of 0 or less counts as not at the bottom. Example: range 3000, height 1000 and
			// scrollY 1999 give 2999 ≥ 2998, so it is at the bottom.
			if (scrollRange > 0
					&& getScrollY() + getMeasuredHeight() >= scrollRange - 2) {
				atBottom = true;
			} else {
				atBottom = false;
			}
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE) {

			if (!intercepting) {
				getParent().requestDisallowInterceptTouchEvent(false);
				return false;

			} else {
				// An upward finger move makes downY - rawY positive; more than 2 px starts the
				// hand-off.
				if (atBottom && downY - ev.getRawY() > 2) {
					intercepting = false;
					getParent().requestDisallowInterceptTouchEvent(false);
					return false;
				}
			}

		}

		// True keeps the parent from stealing this gesture; false releases it.
		getParent().requestDisallowInterceptTouchEvent(intercepting);
		boolean b = super.dispatchTouchEvent(ev);
		return b;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// Fills in the range only while it is still -1; each down event recomputes it anyway.
		if (scrollRange < 0) {
			scrollRange = computeVerticalScrollRange();
		}

		super.onScrollChanged(l, t, oldl, oldt);
	}
}
