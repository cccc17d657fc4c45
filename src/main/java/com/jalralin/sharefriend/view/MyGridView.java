/*
 * A grid in which a long-pressed cell can be dragged onto another cell, reporting the two
 * positions to a swap listener. The wrapped long-click handler records and dims the dragged cell.
 * Once a drag has begun, onTouchEvent swallows every event until the finger lifts or the gesture
 * is cancelled. On a lift over a different cell that is not the add cell, it calls onItemSwap;
 * either way it restores the cell. onMeasure lets the grid grow tall enough to show every row.
 */
package com.jalralin.sharefriend.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.jalralin.wzh.R;

/**
 * 可拖动交换位置的图片网格：长按一张图片后拖到另一格松手，两格互换；
 * 末尾的"添加图片"格(tag R.drawable.icon_addpic_unfocused 为 true)不参与交换。
 */
public class MyGridView extends GridView {
	private OnItemSwapListener swapListener;
	private OnItemLongClickListener longClickListener;
	private int dragPosition = INVALID_POSITION;
	private View dragView;

	public MyGridView(Context context) {
		super(context);
	}

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Stores the receiver of swaps; with no receiver, drags still run but no swap is reported.
	 */
	public void bindAdapter(OnItemSwapListener listener) {
		this.swapListener = listener;
	}

	@Override
	public void setOnItemLongClickListener(OnItemLongClickListener listener) {
		this.longClickListener = listener;
		// The caller's listener is kept and wrapped so the drag starts first. Returning true
		// whenever a drag is active consumes the long press even if the caller returns false.
		super.setOnItemLongClickListener(new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				if (!isAddItem(view)) {
					// 长按开始拖动
					dragPosition = position;
					dragView = view;
					view.setAlpha(0.5f);
					// Keeps a scrolling parent from taking the following moves while a cell is
					// dragged.
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				return longClickListener.onItemLongClick(parent, view, position, id) || dragView != null;
			}
		});
	}

	private static boolean isAddItem(View view) {
		return Boolean.TRUE.equals(view.getTag(R.drawable.icon_addpic_unfocused));
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (dragView == null) {
			return super.onTouchEvent(ev);
		}
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			// This is the position under the lift point, or INVALID_POSITION when the point falls
			// outside any cell.
			int target = pointToPosition((int) ev.getX(), (int) ev.getY());
			int from = dragPosition;
			dragView.setAlpha(1f);
			dragView = null;
			dragPosition = INVALID_POSITION;
			// getChildAt takes an index among visible children, so the adapter position is offset
			// by the first visible one: target 7 with first visible 4 reads child 3.
			if (action == MotionEvent.ACTION_UP && target != INVALID_POSITION && target != from
					&& !isAddItem(getChildAt(target - getFirstVisiblePosition())) && swapListener != null) {
				swapListener.onItemSwap(from, target);
			}
			// A copy turned into ACTION_CANCEL lets the base grid clear its pressed and long-press
			// state without treating the lift as a click.
			MotionEvent cancel = MotionEvent.obtain(ev);
			cancel.setAction(MotionEvent.ACTION_CANCEL);
			super.onTouchEvent(cancel);
			cancel.recycle();
		}
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can hold beside its mode bits,
		// so AT_MOST with it lets every row be measured.
		super.onMeasure(widthMeasureSpec,
				MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}

	public interface OnItemSwapListener {
		void onItemSwap(int fromPosition, int toPosition);
	}
}
