/*
 * Gallery that turns endless adapter positions into page numbers: every selection is reduced
 * modulo pageCount and pushed to the indicator and the page-change listener, after being forwarded
 * to any listener set through setOnItemSelectedListener. Each constructor registers the view as
 * the gallery's own selection listener while outside listeners are kept in a field, so the
 * reduction always runs. A fling advances one item through a simulated arrow key, and moveToNext
 * lets the header view step it automatically.
 */
package com.jalralin.sharefriend.view.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;

import java.lang.reflect.Method;

public class ViewFlow extends Gallery implements AdapterView.OnItemSelectedListener {

	private OnItemSelectedListener itemSelectedListener;

	/** listener which is notified when currently used view changes */
	private PageChangeListener pageChangeListener;

	/** indicator showing the current position */
	private FlowIndicator indicator;

	/** number of real pages the endless list cycles through */
	private int pageCount;

	private TouchCallback touchCallback;

	public ViewFlow(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Calls super directly because this class's override only stores the listener and would
		// not register this object.
		super.setOnItemSelectedListener(this);
	}

	public ViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setOnItemSelectedListener(this);
	}

	public ViewFlow(Context context) {
		super(context);
		super.setOnItemSelectedListener(this);
	}

	public final int getPageCount() {
		return pageCount;
	}

	/**
	 * The header view sets this to the real banner count; zero maps every selection to page 0.
	 */
	public final void setPageCount(int count) {
		pageCount = count;
	}

	public final void setOnPageChangeListener(PageChangeListener pageChangeListener) {
		this.pageChangeListener = pageChangeListener;
	}

	public final void setIndicator(FlowIndicator indicator) {
		this.indicator = indicator;
		// Gives the indicator a back reference so it can read the page count and width.
		this.indicator.setViewFlow(this);
	}

	/** Used for automatically slide views */
	public final void moveToNext() {
		// Invokes Gallery's non-public moveNext by reflection for an animated step; if the lookup
		// or call throws, it falls back to selecting the next position.
		try {
			Method method = Gallery.class.getDeclaredMethod("moveNext");
			method.setAccessible(true);
			method.invoke(this);
		} catch (Exception e) {
			e.printStackTrace();
			setSelection(getSelectedItemPosition() + 1, true);
		}
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		int kEvent;
		// Dragging to the right reveals the previous item.
		if (e2.getX() > e1.getX()) {
			// Swiped right: move to the previous item
			kEvent = KeyEvent.KEYCODE_DPAD_LEFT;
			if(pageChangeListener != null){
				PageChangeListener listener = pageChangeListener;
			}
		} else {
			// Otherwise move to the next item
			kEvent = KeyEvent.KEYCODE_DPAD_RIGHT;
			if(pageChangeListener != null){
				PageChangeListener listener = pageChangeListener;
			}
		}
		// Gallery's own fling handling is not called, so each fling moves exactly one item
		// whatever its velocity.
		onKeyDown(kEvent, null);
		return true;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		if (itemSelectedListener != null) {
			itemSelectedListener.onItemSelected(parent, view, position, id);
		}
		// E.g. pageCount 4 and position 10 give page 2; pageCount 0 gives 0 instead of dividing by
		// zero.
		int referencePosition = pageCount == 0 ? 0 : position % pageCount;
				
		if (indicator != null) {			
			indicator.setCurrentPosition(referencePosition);
		}
		
		if (pageChangeListener != null) {
			pageChangeListener.onPageChanged(referencePosition);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		if (itemSelectedListener != null) {
			itemSelectedListener.onNothingSelected(parent);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if(touchCallback != null) {

			}
		case MotionEvent.ACTION_DOWN:
			if(touchCallback != null) {

			}
			break;
		}
		return super.onTouchEvent(event);
	}

	// Getters & Setters

	@Override
	public void setOnItemSelectedListener(OnItemSelectedListener listener) {
		// Stores the listener instead of passing it to super, so this class stays the gallery's
		// selection listener and forwards events from onItemSelected.
		itemSelectedListener = listener;
	}

	public interface TouchCallback {

	}

	public interface PageChangeListener {

		public void onPageChanged(int position);

	}

}
