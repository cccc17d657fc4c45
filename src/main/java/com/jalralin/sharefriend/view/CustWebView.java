/*
 * WebView that hands a gesture to its parent when the gesture starts with the page scrolled to the
 * top and the finger moves down more than 2 px. From then until the next down, it lets the parent
 * intercept and returns false for each move.
 */
package com.jalralin.sharefriend.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * 处于顶部时继续下拉，把触摸事件交给父容器处理
 */
public class CustWebView extends WebView {
	float downY = 0;
	boolean intercepting = true;
	boolean atTop = true;

	public CustWebView(Context context) {
		this(context, null);
	}

	public CustWebView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CustWebView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = ev.getRawY();
			intercepting = true;

			// Checked only at the down event, and only an exact scroll of 0 counts as the top.
			atTop = getScrollY() == 0;
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE) {

			if (!intercepting) {
				getParent().requestDisallowInterceptTouchEvent(false);
				return false;

			} else {
				// rawY - downY is positive when the finger has moved down.
				if (atTop && ev.getRawY() - downY > 2) {
					intercepting = false;
					getParent().requestDisallowInterceptTouchEvent(false);
					return false;
				}
			}

		}

		getParent().requestDisallowInterceptTouchEvent(intercepting);
		boolean b = super.dispatchTouchEvent(ev);
		return b;
	}
}
