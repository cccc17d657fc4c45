/*
 * A ViewPager with a setter that reports only page-selected events to a one-method listener, built
 * on SimpleOnPageChangeListener.
 */
package com.jalralin.sharefriend.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 图片浏览用的ViewPager
 */
public class ViewPagers extends ViewPager {

	public ViewPagers(Context context) {
		super(context);
	}

	public ViewPagers(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnPageSelectedListener(final OnPageSelectedListener listener) {
		// This replaces any listener set earlier through setOnPageChangeListener, since that
		// setter holds only one listener.
		setOnPageChangeListener(new SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				listener.onPageSelected(position);
			}
		});
	}

	public interface OnPageSelectedListener {
		void onPageSelected(int position);
	}

	/**
	 * 页面项: order 为页面的位置 (PageOrderComparator 按它排序)
	 */
	static class PageItem {
		int order;
	}
}
