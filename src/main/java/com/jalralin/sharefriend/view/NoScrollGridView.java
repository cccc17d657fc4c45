/*
 * A grid sized to show all its cells instead of scrolling, whose touch handling can be switched
 * off so touches pass to its parent.
 */
package com.jalralin.sharefriend.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * 放在列表项里的GridView：高度撑开显示全部格子，自身不滚动；
 * setScrollable(false) 时不处理触摸，点击交给外层列表项。
 */
public class NoScrollGridView extends GridView {
	private boolean scrollable = true;

	public NoScrollGridView(Context context) {
		super(context);
	}

	public NoScrollGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollable(boolean scrollable) {
		this.scrollable = scrollable;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// With the largest size a MeasureSpec can carry under AT_MOST, the grid reports the full
		// height of all rows.
		super.onMeasure(widthMeasureSpec,
				MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// When not scrollable it returns false at once, so neither the grid nor its cells see the
		// gesture.
		return scrollable && super.dispatchTouchEvent(ev);
	}
}
