/*
 * Grid view that places full-width header rows before the adapter's cells. Each header is wrapped
 * in a FullWidthLayout. setAdapter wraps a non-null adapter in HeaderAdapter when headers exist,
 * which prepends one row of cells per header. Within a header row, the first cell returns the
 * header and the rest return invisible placeholders, and all positions after the header cells are
 * shifted back by the header cell count.
 */
package com.jalralin.sharefriend.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;

/**
 * 可以添加头部的GridView：头部占满一整行，显示在所有格子之前。
 * addHeaderView 需在 setAdapter 之前调用。
 */
public class HeaderGridView extends GridView {
	/**
	 * Stores the FullWidthLayout wrappers, not the views passed to addHeaderView.
	 */
	private final ArrayList<View> headers = new ArrayList<View>();

	public HeaderGridView(Context context) {
		super(context);
	}

	public HeaderGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void addHeaderView(View view) {
		FrameLayout frame = new FullWidthLayout(getContext());
		frame.addView(view);
		headers.add(frame);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// With no headers or a null adapter, the adapter is passed through unchanged.
		super.setAdapter(headers.isEmpty() || adapter == null ? adapter : new HeaderAdapter(adapter));
	}

	private int columns() {
		// Clamped to at least 1, so header cell counts and the division and remainder in getView
		// never use zero or a negative column count.
		return Math.max(1, getNumColumns());
	}

	/** 头部：宽度取整个GridView的宽度 */
	private final class FullWidthLayout extends FrameLayout {
		FullWidthLayout(Context context) {
			super(context);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			// Forces the header to the grid's inner width, its measured width minus the left and
			// right padding, with an EXACTLY spec; the height spec is passed through unchanged.
			int targetWidth = HeaderGridView.this.getMeasuredWidth() - HeaderGridView.this.getPaddingLeft()
					- HeaderGridView.this.getPaddingRight();
			super.onMeasure(MeasureSpec.makeMeasureSpec(targetWidth, MeasureSpec.EXACTLY), heightMeasureSpec);
		}
	}

	private final class HeaderAdapter extends BaseAdapter {
		private final ListAdapter adapter;

		HeaderAdapter(ListAdapter adapter) {
			this.adapter = adapter;
		}

		private int headerCells() {
			// One full row per header: 2 headers in a 3-column grid take 6 cells.
			return headers.size() * columns();
		}

		@Override
		public int getCount() {
			return headerCells() + adapter.getCount();
		}

		@Override
		public Object getItem(int position) {
			return position < headerCells() ? null : adapter.getItem(position - headerCells());
		}

		@Override
		public long getItemId(int position) {
			return position < headerCells() ? -1 : adapter.getItemId(position - headerCells());
		}

		@Override
		public boolean areAllItemsEnabled() {
			// Header cells are disabled, so not all items are enabled.
			return false;
		}

		@Override
		public boolean isEnabled(int position) {
			return position >= headerCells() && adapter.isEnabled(position - headerCells());
		}

		@Override
		public int getViewTypeCount() {
			return adapter.getViewTypeCount();
		}

		@Override
		public int getItemViewType(int position) {
			// Header cells report ITEM_VIEW_TYPE_IGNORE so the grid does not recycle them as
			// adapter views.
			return position < headerCells() ? ITEM_VIEW_TYPE_IGNORE : adapter.getItemViewType(position - headerCells());
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (position >= headerCells()) {
				// Example with 2 headers and 3 columns: position 7 maps to adapter position 1.
				return adapter.getView(position - headerCells(), convertView, parent);
			}
			// Position 3 gives header 1 itself, while position 4 (4 / 3 = 1, 4 % 3 = 1) gets a
			// placeholder in header 1's row.
			View header = headers.get(position / columns());
			if (position % columns() == 0) {
				return header;
			}
			// 头部所在行的其余格子：占位
			View placeholder = new View(parent.getContext());
			placeholder.setVisibility(View.INVISIBLE);
			// Matches the header's current height, which is 0 before the header has been laid out.
			placeholder.setMinimumHeight(header.getHeight());
			return placeholder;
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			// Observers go straight to the wrapped adapter, so its change notifications reach the
			// grid.
			adapter.registerDataSetObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			adapter.unregisterDataSetObserver(observer);
		}
	}
}
