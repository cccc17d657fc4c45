/*
 * Horizontal AdapterView that creates one child for every adapter item, with no view recycling,
 * and lays them out left to right shifted by a scroll offset. A GestureDetector turns drags into
 * clamped offset changes followed by a relayout, and taps into performItemClick on the child under
 * the finger. Any adapter data change rebuilds all children. onLayout also recomputes the maximum
 * offset that onScroll clamps against.
 */
package com.jalralin.sharefriend.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * 横向排列、可左右滑动的列表
 */
public class HorizontialListView extends AdapterView<ListAdapter> {
	private ListAdapter adapter;
	/**
	 * Current horizontal scroll in pixels, kept between 0 and maxOffsetX by onScroll.
	 */
	private int offsetX;
	/**
	 * Total width of all children minus the view's width, or 0 when everything fits; updated on
	 * each layout.
	 */
	private int maxOffsetX;
	private final GestureDetector gestureDetector;

	/**
	 * Both notifications discard and recreate every child view.
	 */
	private final DataSetObserver dataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			fillViews();
		}

		@Override
		public void onInvalidated() {
			fillViews();
		}
	};

	public HorizontialListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Returning true on down is what lets the detector receive the scroll and tap
				// events that follow.
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// distanceX is positive when the finger moves left: with offsetX 100 and a 30 px
				// drag the offset becomes 130, capped at maxOffsetX.
				offsetX = Math.max(0, Math.min(maxOffsetX, offsetX + (int) distanceX));
				requestLayout();
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				for (int i = 0; i < getChildCount(); i++) {
					View child = getChildAt(i);
					// Hit-testing uses x only; a child's index equals its adapter position because
					// children are added in adapter order.
					if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
						performItemClick(child, i, adapter.getItemId(i));
						return true;
					}
				}
				return false;
			}
		});
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(dataObserver);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(dataObserver);
		}
		// A new adapter always starts scrolled to the left edge.
		offsetX = 0;
		fillViews();
	}

	private void fillViews() {
		removeAllViewsInLayout();
		if (adapter != null) {
			for (int i = 0; i < adapter.getCount(); i++) {
				// No convertView is offered, so the adapter builds a new view for each item on
				// every refill.
				View child = adapter.getView(i, null, this);
				LayoutParams params = child.getLayoutParams();
				if (params == null) {
					// Children without layout params default to WRAP_CONTENT in both directions.
					params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				}
				// addViewInLayout skips a layout request per child; the single requestLayout below
				// covers them all.
				addViewInLayout(child, -1, params, true);
			}
		}
		requestLayout();
		invalidate();
	}

	@Override
	public View getSelectedView() {
		// Selection is not supported: no selected view is reported and setSelection does nothing.
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	private static int childSpec(int size, int parentSpec) {
		// A fixed size becomes EXACTLY. Negative values (MATCH_PARENT or WRAP_CONTENT) become
		// UNSPECIFIED when parentSpec is 0, otherwise AT_MOST parentSpec.
		if (size >= 0) {
			return MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
		}
		if (parentSpec == 0) {
			return MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}
		return MeasureSpec.makeMeasureSpec(parentSpec, MeasureSpec.AT_MOST);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// An unspecified parent height is turned into 0, which childSpec maps to an unconstrained
		// child height.
		int availableHeight = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? 0
				: MeasureSpec.getSize(heightMeasureSpec);
		int height = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			LayoutParams params = child.getLayoutParams();
			// Width is always measured with parentSpec 0, so non-fixed children take whatever
			// width they want.
			child.measure(childSpec(params.width, 0), childSpec(params.height, availableHeight));
			height = Math.max(height, child.getMeasuredHeight());
		}
		// Width comes from the parent's spec; height is the tallest child, resolved against the
		// height spec.
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int left = -offsetX;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Children are placed at the top edge, side by side, starting at minus the scroll
			// offset.
			child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
			left += child.getMeasuredWidth();
		}
		// Example: widths 100, 150 and 200 in a 300 px view give a final left of 450 at offset 0,
		// so maxOffsetX is 150.
		maxOffsetX = Math.max(0, left + offsetX - (r - l));
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean handled = super.dispatchTouchEvent(ev);
		// Children get the event first, and the gesture detector sees every event whether or not a
		// child handled it.
		return gestureDetector.onTouchEvent(ev) || handled;
	}
}
