/*
 * Lays two children out as stacked pages: the first fills the layout and the second sits one
 * front-height below it, and dragging either one moves both. ViewDragHelper tracks the drag with
 * movement damped to a third. On release, the page settles at its own place or the other one,
 * animated through computeScroll. Touches are intercepted only for mostly vertical scrolls while
 * the front page is at rest. Sliding the front page away notifies the OnCloseListener.
 */
package com.jalralin.sharefriend.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

@SuppressLint("NewApi")
public class DragLayout extends ViewGroup {
    /**
     * A sensitivity of 10 shrinks ViewDragHelper's touch slop to a tenth, so drags are captured
     * almost at once.
     */
    private final ViewDragHelper dragHelper = ViewDragHelper.create(this, 10.0F, new DragCallback());
    private OnCloseListener closeListener;
    private View frontView;
    private View backView;
    /**
     * Distance from the front page's top to the back page's top, set to the front's measured
     * height during the first-page layout.
     */
    private int dragOffset;
    /**
     * Front page top at the last down, used on release to tell whether the drag started from the
     * front or the back page.
     */
    private int lastTop;
    private GestureDetectorCompat gestureDetector;


    public DragLayout(Context context) {
        this(context, null);
    }

    public DragLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // 8 is ViewDragHelper.EDGE_BOTTOM.
        this.dragHelper.setEdgeTrackingEnabled(8);
        this.gestureDetector = new GestureDetectorCompat(context, new ScrollGestureListener());
    }

    /**
     * -2147483648 is MeasureSpec.AT_MOST, which caps the size at the spec size and sets the
     * 0x1000000 too-small state bit. 1073741824 is EXACTLY, which takes the spec size. UNSPECIFIED
     * keeps the given size.
     */
    private static int resolveDimension(int dimen, int spec, int padding) {
        int specMode = View.MeasureSpec.getMode(spec);
        int specSize = View.MeasureSpec.getSize(spec);
        switch (specMode) {
            case -2147483648:
                if (specSize < dimen) {
                    dimen = specSize | 0x1000000;
                }
                break;
            case 1073741824:
                dimen = specSize;
                break;
            default:
                break;
        }

        return dimen | 0;

    }

    public final void setCloseListener(OnCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    @Override
    public void computeScroll() {
        // Keeps stepping the smoothSlideViewTo animation on each frame until it finishes.
        if (this.dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }

    }

    @Override
    protected void onFinishInflate() {
        // Needs exactly two inflated children; XML order decides which is the front page and which
        // is the back page.
        this.frontView = this.getChildAt(0);
        this.backView = this.getChildAt(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepts only while the front page rests fully off the top or at 0 or below; during a
        // move between pages, touches go to the children.
        if (frontView.getBottom() <= 0 || frontView.getTop() >= 0) {
            boolean isConsumedVertical;
            isConsumedVertical = this.gestureDetector.onTouchEvent(ev);
            boolean shouldIntercept = this.dragHelper.shouldInterceptTouchEvent(ev);
            //保存当前位置
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                // The helper also gets the down event, so it knows the starting point if
                // interception happens on a later move.
                this.dragHelper.processTouchEvent(ev);
                this.lastTop = this.frontView.getTop();
            }
            // Needs both the helper's drag check and a scroll that is more vertical than
            // horizontal.
            return shouldIntercept && isConsumedVertical;
        } else {
            return false;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // A front top of 0 means the first page is showing: both children fill the layout, then
        // the back is pushed down by the front's height. Otherwise current positions are kept so a
        // relayout does not snap a moved page back.
        if (this.frontView.getTop() == 0) {
            this.frontView.layout(l, 0, r, b - t);
            this.backView.layout(l, 0, r, b - t);
            this.dragOffset = this.frontView.getMeasuredHeight();
            this.backView.offsetTopAndBottom(this.dragOffset);
        } else {
            this.frontView.layout(l, this.frontView.getTop(), r, this.frontView.getBottom());
            this.backView.layout(l, this.backView.getTop(), r, this.backView.getBottom());
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        this.measureChildren(widthMeasureSpec, heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        widthMeasureSpec = resolveDimension(widthSize, widthMeasureSpec, 0);
        heightMeasureSpec = resolveDimension(heightSize, heightMeasureSpec, 0);
        this.setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // After interception, every event goes to the helper and is consumed.
        this.dragHelper.processTouchEvent(ev);
        return true;
    }

    final class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Reports a scroll only when vertical distance exceeds horizontal; an exact 45-degree
            // move does not count.
            return Math.abs(distanceY) > Math.abs(distanceX);
        }
    }

    private final class DragCallback extends ViewDragHelper.Callback {
        private DragCallback() {
        }

        @Override
        public final boolean tryCaptureView(View child, int pointerId) {
            return true;
        }

        @Override
        public final int clampViewPositionVertical(View child, int top, int dy) {
            // The front can only move up from 0 and the back can only move down to 0. Only a third
            // of the requested move is applied, e.g. top 0 asked to move to -30 returns -10.
            if (child == frontView) {
                if (top > 0) {
                    top = 0;
                }
            } else if (child == backView) {
                if (top < 0) {
                    top = 0;
                }
            }

            int currentTop = child.getTop();
            return currentTop + (top - currentTop) / 3;
        }

        @Override
        public final int getViewVerticalDragRange(View child) {
            // A non-zero range lets the helper capture vertical drags on any child.
            return 1;
        }

        @Override
        public final void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // Keep the other child attached to the one being dragged
            int which = changedView == backView ? 2 : 1;

            if (which == 1) {
                // Moves the back page so it stays dragOffset below the front. Example: dragOffset
                // 1800, front top -300 and back top 1800 give an offset of -300, putting the back
                // at 1500.
                int offset = dragOffset + frontView.getTop() - backView.getTop();
                backView.offsetTopAndBottom(offset);
            } else if (which == 2) {
                int offset = backView.getTop() - dragOffset - frontView.getTop();
                frontView.offsetTopAndBottom(offset);
            }

            invalidate();
        }

        @Override
        public final void onViewReleased(View releasedChild, float xvel, float yvel) {
            int finalTop;
            if (releasedChild == frontView) {
                // The front page closes when flung up faster than 100 px/s, or when a drag that
                // started with the front at rest was pulled more than 100 px up. The listener is
                // called at release, before the slide runs.
                if (yvel < -100.0F || lastTop == 0 && frontView.getTop() < -100) {
                    finalTop = -dragOffset;
                    if (closeListener != null) {
                        closeListener.onClose();
                    }
                } else {
                    finalTop = 0;
                }
            } else {
                // The back page returns below when flung down faster than 100 px/s, or when a drag
                // that started on the back page was pulled more than 100 px down; otherwise it
                // settles at the top. The listener is not called on this path.
                if (yvel > 100.0F || lastTop == -dragOffset && releasedChild.getTop() > 100) {
                    finalTop = dragOffset;
                } else {
                    finalTop = 0;
                }
            }

            // smoothSlideViewTo returns true when motion is still needed; computeScroll then keeps
            // the animation going.
            if (dragHelper.smoothSlideViewTo(releasedChild, 0, finalTop)) {
                ViewCompat.postInvalidateOnAnimation(DragLayout.this);
            }
        }
    }

    public interface OnCloseListener {
        void onClose();
    }
}
