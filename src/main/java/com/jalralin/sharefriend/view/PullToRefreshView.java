/*
 * A container that fills its padded area with its first non-header child and draws a small
 * circular progress header above it. While that child cannot scroll further up, a downward drag is
 * taken over: the header moves down at half the finger distance and its arc grows. Releasing past
 * the refresh distance calls setRefreshing(true), which animates the header to its resting top,
 * spins the arc and calls the listener; a shorter release animates the header back.
 * setRefreshing(false) returns the header to its hidden start. The access$5100, access$5400 and
 * access$5600 helpers apply an interpolated scale or offset using the shared fields.
 */
package com.jalralin.sharefriend.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

/**
 * 下拉刷新容器：包裹一个可滚动的子View，子View滚到顶部后继续下拉，
 * 超过刷新距离松手即回调 OnRefreshListener.onRefresh()，
 * 调用 setRefreshing(false) 后头部收回。
 */
public class PullToRefreshView extends ViewGroup {
	/**
	 * The header moves half the finger distance: a 100 px pull moves it 50 px.
	 */
	private static final float DRAG_RATE = .5f;
	private static final int ANIMATE_DURATION = 300;

	ImageView headerView;
	ProgressDrawable progressDrawable;
	/**
	 * The header's top in this view's coordinates; onLayout places the header here, so its
	 * position survives a relayout.
	 */
	int currentOffsetTop;
	/**
	 * The resting top while refreshing, 32 px at density 2.
	 */
	int targetOffsetTop;
	/**
	 * The top a return animation starts from, captured before each animation.
	 */
	int fromOffsetTop;
	float startScale = 1f;
	float currentScale = 1f;

	private int originalOffsetTop;
	private int headerSize;
	private int totalDragDistance;
	private int touchSlop;
	private View target;
	private OnRefreshListener listener;
	private boolean refreshing;
	private boolean beingDragged;
	private float initialMotionY;

	public PullToRefreshView(Context context) {
		this(context, null);
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		// At density 2 the header is 80 px square, the refresh threshold is 128 px of header
		// travel, and the resting top is 32 px; the header starts at -80, fully above the view.
		headerSize = (int) (40 * density);
		totalDragDistance = (int) (64 * density);
		targetOffsetTop = (int) (16 * density);
		originalOffsetTop = currentOffsetTop = -headerSize;
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		progressDrawable = new ProgressDrawable(density);
		headerView = new ImageView(context);
		headerView.setImageDrawable(progressDrawable);
		addView(headerView);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.listener = listener;
	}

	/**
	 * This stores into the same field as setOnRefreshListener, so whichever setter runs last wins.
	 */
	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		this.listener = listener;
	}

	/** true：显示刷新头并回调监听；false：刷新完成，头部收回 */
	public void setRefreshing(boolean refreshing) {
		// Repeated calls with the same state are ignored, so the listener fires once per refresh.
		if (this.refreshing == refreshing) {
			return;
		}
		this.refreshing = refreshing;
		headerView.clearAnimation();
		if (refreshing) {
			progressDrawable.start();
			Animation animation;
			// At density 2, with the header still at -80, the jump is 32 - (-80) = 112 px.
			if (currentOffsetTop == originalOffsetTop) {
				// 代码触发：头部直接出现在刷新位置，进度圈放大
				setTargetOffsetTopAndBottom(targetOffsetTop - currentOffsetTop, true);
				animation = new ProgressAnimation(this);
			} else {
				// 手势松开：头部滑到刷新位置
				fromOffsetTop = currentOffsetTop;
				startScale = currentScale;
				animation = new ReturnToStartAnimation(this);
			}
			animation.setDuration(ANIMATE_DURATION);
			animation.setInterpolator(new DecelerateInterpolator());
			headerView.startAnimation(animation);
			// The listener is called right away, before the animation ends, and only when one is
			// set.
			if (listener != null) {
				listener.onRefresh();
			}
		} else {
			animateOffsetToStart();
		}
	}

	private void animateOffsetToStart() {
		// Captured first so access$5600 can interpolate from the current top toward
		// originalOffsetTop.
		fromOffsetTop = currentOffsetTop;
		Animation animation = new OffsetAnimation(this);
		animation.setDuration(ANIMATE_DURATION);
		animation.setInterpolator(new DecelerateInterpolator());
		animation.setAnimationListener(new ResetAnimationListener(this));
		headerView.clearAnimation();
		headerView.startAnimation(animation);
	}

	// 进度圈放大
	static void access$5100(PullToRefreshView view, float interpolatedTime) {
		view.currentScale = interpolatedTime;
		view.progressDrawable.setScale(interpolatedTime);
	}

	static void access$5400(PullToRefreshView view, int offset, boolean requiresUpdate) {
		view.setTargetOffsetTopAndBottom(offset, requiresUpdate);
	}

	// 头部收回到初始位置
	static void access$5600(PullToRefreshView view, float interpolatedTime) {
		// Example: from 40 toward -80 at time 0.5 gives 40 + (int)(-120 * 0.5) = -20; the
		// difference from the header's actual top is then applied as a relative offset.
		int targetTop = view.fromOffsetTop
				+ (int) ((view.originalOffsetTop - view.fromOffsetTop) * interpolatedTime);
		view.setTargetOffsetTopAndBottom(targetTop - view.headerView.getTop(), false);
	}

	private void setTargetOffsetTopAndBottom(int offset, boolean requiresUpdate) {
		// Bringing the header to the front makes it draw above the target child.
		headerView.bringToFront();
		headerView.offsetTopAndBottom(offset);
		// Reading back getTop keeps currentOffsetTop equal to the real position after the relative
		// move.
		currentOffsetTop = headerView.getTop();
		// Steps from access$5600 pass false and skip this invalidate; drag moves pass true.
		if (requiresUpdate) {
			invalidate();
		}
	}

	/**
	 * The first child that is not the header becomes the target and is cached; if there is none,
	 * the search runs again on the next call.
	 */
	private View getTarget() {
		if (target == null) {
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				if (child != headerView) {
					target = child;
					break;
				}
			}
		}
		return target;
	}

	private boolean canChildScrollUp() {
		View child = getTarget();
		// canScrollVertically(-1) is true while the child has content above; only then is the pull
		// left to the child.
		return child != null && child.canScrollVertically(-1);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		View child = getTarget();
		if (child != null) {
			// The target is measured to exactly the padded area, and the header to a fixed
			// headerSize square.
			child.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(),
					MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getPaddingTop()
					- getPaddingBottom(), MeasureSpec.EXACTLY));
		}
		headerView.measure(MeasureSpec.makeMeasureSpec(headerSize, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(headerSize, MeasureSpec.EXACTLY));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = getMeasuredWidth();
		View child = getTarget();
		if (child != null) {
			child.layout(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + child.getMeasuredWidth(),
					getPaddingTop() + child.getMeasuredHeight());
		}
		// The header is centered horizontally at currentOffsetTop, so a relayout keeps a dragged
		// or resting header where it is.
		headerView.layout((width - headerSize) / 2, currentOffsetTop, (width + headerSize) / 2,
				currentOffsetTop + headerSize);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// When disabled, while refreshing, or while the child can still scroll up, every event
		// stays with the child.
		if (!isEnabled() || refreshing || canChildScrollUp()) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			initialMotionY = ev.getY();
			beingDragged = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// Only downward motion past the touch slop starts a drag; upward moves never do.
			if (ev.getY() - initialMotionY > touchSlop) {
				beingDragged = true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			beingDragged = false;
			break;
		}
		return beingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!isEnabled() || refreshing || canChildScrollUp()) {
			return false;
		}
		// Computed from the stored down point before the switch; a finger 200 px below it gives
		// 100.
		float overscrollTop = (ev.getY() - initialMotionY) * DRAG_RATE;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Reached when no child took the down, so the start point is recorded here as well.
			initialMotionY = ev.getY();
			beingDragged = false;
			return true;
		case MotionEvent.ACTION_MOVE:
			if (overscrollTop > 0) {
				beingDragged = true;
				// The scale reaches 1 at the refresh distance; with a 128 px threshold, a 64 px
				// overscroll gives 0.5.
				currentScale = Math.min(1f, overscrollTop / totalDragDistance);
				progressDrawable.setScale(currentScale);
				// Travel is capped at 1.5 times the threshold; at density 2 the header stops at
				// -80 + 192 = 112.
				int targetTop = originalOffsetTop + (int) Math.min(overscrollTop, totalDragDistance * 1.5f);
				setTargetOffsetTopAndBottom(targetTop - currentOffsetTop, true);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (!beingDragged) {
				return false;
			}
			beingDragged = false;
			// Only a lift beyond the threshold refreshes, while a cancel or a short pull springs
			// back; at density 2 an overscroll of 130 refreshes and 120 returns.
			if (ev.getActionMasked() == MotionEvent.ACTION_UP && overscrollTop > totalDragDistance) {
				setRefreshing(true);
			} else {
				animateOffsetToStart();
			}
			return false;
		}
		return true;
	}

	public interface OnRefreshListener {
		void onRefresh();
	}

	public interface OnHeaderRefreshListener extends OnRefreshListener {
	}

	/** 头部的进度圈 */
	static final class ProgressDrawable extends Drawable {
		private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		private final RectF arc = new RectF();
		private float scale = 1f;
		private float rotation;
		private boolean running;

		ProgressDrawable(float density) {
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(3 * density);
			paint.setColor(0xFFFF4500);
		}

		void start() {
			running = true;
			invalidateSelf();
		}

		void stop() {
			running = false;
			// Resetting the angle makes the next start begin from 0 degrees.
			rotation = 0;
			invalidateSelf();
		}

		void setScale(float scale) {
			this.scale = scale;
			invalidateSelf();
		}

		@Override
		public void draw(Canvas canvas) {
			Rect bounds = getBounds();
			// The radius is 35% of the smaller side times the scale, so an 80 px header at scale
			// 0.5 gives 14 px; the sweep is 300 * scale, here 150 degrees.
			float radius = Math.min(bounds.width(), bounds.height()) * .35f * scale;
			arc.set(bounds.exactCenterX() - radius, bounds.exactCenterY() - radius,
					bounds.exactCenterX() + radius, bounds.exactCenterY() + radius);
			canvas.drawArc(arc, rotation, 300 * scale, false, paint);
			// While running, each draw advances the start angle 12 degrees and requests another
			// draw, so the arc keeps spinning until stop.
			if (running) {
				rotation = (rotation + 12) % 360;
				invalidateSelf();
			}
		}

		@Override
		public void setAlpha(int alpha) {
			paint.setAlpha(alpha);
		}

		@Override
		public void setColorFilter(ColorFilter colorFilter) {
			paint.setColorFilter(colorFilter);
		}

		@Override
		public int getOpacity() {
			// Reported as translucent because the arc covers only part of its bounds.
			return PixelFormat.TRANSLUCENT;
		}
	}
}
