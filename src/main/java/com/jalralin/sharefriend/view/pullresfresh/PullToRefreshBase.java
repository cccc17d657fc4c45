/*
 * A vertical LinearLayout stacking a header text, the refreshable view made by the subclass with
 * weight 1, and a footer text; the header and footer start at height 0. The first move past the
 * touch slop picks a pull from the top or bottom, depending on mode and on whether the view can
 * still scroll that way. Each later move sets the header or footer height to half the finger
 * distance. A release at or beyond refreshHeight fixes that height, sets refreshing and calls
 * onRefresh or onLoadMore; onRefreshComplete clears the flag and collapses both.
 */
package com.jalralin.sharefriend.view.pullresfresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 上下拉刷新的基类：头部(下拉刷新) + 可刷新的View + 底部(上拉加载更多)。
 * 可刷新的View滚到顶部再下拉，松手回调 onRefresh()；滚到底部再上拉，松手回调 onLoadMore()。
 * 数据回来后调用 onRefreshComplete() 收回头部/底部。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
	/**
	 * The finger distance is divided by this: a 120 px pull gives a 60 px header.
	 */
	private static final float FRICTION = 2.0f;

	public enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

		boolean showHeader() {
			return this == PULL_FROM_START || this == BOTH;
		}

		boolean showFooter() {
			return this == PULL_FROM_END || this == BOTH;
		}
	}

	public interface OnPullRefreshListener {
		/** 下拉刷新 */
		void onRefresh();

		/** 上拉加载更多 */
		void onLoadMore();
	}

	T refreshableView;
	private TextView headerView;
	private TextView footerView;
	/**
	 * By default only a pull from the top is allowed.
	 */
	private Mode mode = Mode.PULL_FROM_START;
	private OnPullRefreshListener listener;
	private boolean refreshing;
	private boolean beingDragged;
	/**
	 * The direction chosen by checkDragStart, kept for the rest of the gesture.
	 */
	private boolean pullFromStart;
	private float initialMotionY;
	private int touchSlop;
	private int refreshHeight;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// At density 2 the threshold is 100 px of header, so the finger must travel 200 px.
		refreshHeight = (int) (50 * getResources().getDisplayMetrics().density);
		headerView = createLoadingView(context);
		footerView = createLoadingView(context);
		// This is called from the base constructor, before a subclass's own field initializers
		// have run.
		refreshableView = createRefreshableView(context, attrs);
		addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		// Height 0 with weight 1 gives the refreshable view all the space the header and footer
		// leave.
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	private TextView createLoadingView(Context context) {
		TextView view = new TextView(context);
		view.setGravity(Gravity.CENTER);
		return view;
	}

	public final T getRefreshableView() {
		return refreshableView;
	}

	public final void setMode(Mode mode) {
		this.mode = mode;
	}

	public final void setOnRefreshListener(OnPullRefreshListener listener) {
		this.listener = listener;
	}

	/** 数据加载完成，收回头部和底部 */
	public final void onRefreshComplete() {
		refreshing = false;
		springBack();
	}

	/** 头部和底部回弹到隐藏状态 */
	public final void springBack() {
		// Only the drag flag is cleared, not refreshing, so touches stay ignored until
		// onRefreshComplete.
		beingDragged = false;
		setLoadingHeight(headerView, 0);
		setLoadingHeight(footerView, 0);
	}

	private void setLoadingHeight(TextView view, int height) {
		LayoutParams params = (LayoutParams) view.getLayoutParams();
		params.height = height;
		view.setLayoutParams(params);
	}

	private void checkDragStart(float y) {
		float dy = y - initialMotionY;
		// A pull down counts only when the view cannot scroll up, and a pull up only when it
		// cannot scroll down; moves within the slop leave beingDragged false.
		if (dy > touchSlop && mode.showHeader() && !refreshableView.canScrollVertically(-1)) {
			beingDragged = true;
			pullFromStart = true;
		} else if (dy < -touchSlop && mode.showFooter() && !refreshableView.canScrollVertically(1)) {
			beingDragged = true;
			pullFromStart = false;
		}
	}

	private void pullEvent(float y) {
		// Example: 150 px from the down point gives a height of 75 px, which is ready once it
		// reaches refreshHeight.
		int distance = (int) (Math.abs(y - initialMotionY) / FRICTION);
		boolean ready = distance >= refreshHeight;
		if (pullFromStart) {
			headerView.setText(ready ? "松开刷新" : "下拉刷新");
			setLoadingHeight(headerView, distance);
		} else {
			footerView.setText(ready ? "松开加载" : "上拉加载更多");
			setLoadingHeight(footerView, distance);
		}
	}

	private void startRefreshing() {
		refreshing = true;
		if (pullFromStart) {
			headerView.setText("正在刷新...");
			setLoadingHeight(headerView, refreshHeight);
			// onTouchEvent calls startRefreshing only when a listener is set.
			listener.onRefresh();
		} else {
			footerView.setText("正在加载...");
			setLoadingHeight(footerView, refreshHeight);
			listener.onLoadMore();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// While refreshing, every touch goes to the child, so a second pull cannot start.
		if (mode == Mode.DISABLED || refreshing) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			initialMotionY = ev.getY();
			beingDragged = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (!beingDragged) {
				checkDragStart(ev.getY());
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			beingDragged = false;
			break;
		}
		// Returning true takes the rest of the gesture from the child and routes it to
		// onTouchEvent.
		return beingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mode == Mode.DISABLED || refreshing) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Reached when no child consumed the down, as on an empty area.
			initialMotionY = ev.getY();
			beingDragged = false;
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!beingDragged) {
				checkDragStart(ev.getY());
			}
			if (beingDragged) {
				pullEvent(ev.getY());
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (beingDragged) {
				beingDragged = false;
				if (ev.getActionMasked() == MotionEvent.ACTION_UP && listener != null
						&& Math.abs(ev.getY() - initialMotionY) / FRICTION >= refreshHeight) {
					startRefreshing();
				} else {
					springBack();
				}
				return true;
			}
			break;
		}
		return false;
	}
}
