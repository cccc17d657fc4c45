/*
 * Shows a drawable that the user can pan, pinch-zoom and double-tap-zoom behind a centered square
 * clip window, and cuts that square out as a bitmap. On the first global layout that has a
 * drawable, baseMatrix is set to fit and center the image once. After that, gestures change only
 * suppMatrix, and the two matrices are combined for display. TouchHandler turns drags and pinches
 * into suppMatrix edits, and ZoomRunnable animates double-tap zooms. Each change goes through
 * center(), which shifts the image back so it still covers the square.
 */
package com.jalralin.sharefriend.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

public class ClipImageView extends ImageView
        implements View.OnTouchListener, ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Scale limits for suppMatrix, relative to the fitted base size, so 1.0 means the image
     * exactly fits the clip square on its shorter side.
     */
    private float minScale = 1.0F;

    private float midScale = 2.0F;

    private float maxScale = 4.0F;

    /**
     * Set once baseMatrix has been fitted, so later layouts leave the user's pan and zoom alone.
     */
    private boolean initialized;

    /**
     * Reused by center() on every touch step instead of allocating a new rect.
     */
    private final RectF displayRect = new RectF();

    private final Matrix baseMatrix = new Matrix();

    /**
     * The user's zoom and pan, applied on top of baseMatrix.
     */
    private final Matrix suppMatrix = new Matrix();

    /**
     * Scratch matrix returned by getDisplayMatrix; its contents are overwritten on the next call,
     * so callers must not hold on to it.
     */
    private final Matrix workMatrix = new Matrix();

    private final float[] matrixValues = new float[9];

    private TouchHandler touchHandler;

    /**
     * Side length in pixels of the square clip window: view width minus 100, a 50 px margin each
     * side as drawn by ClipView; zero until the first layout with a drawable.
     */
    private int clipSize;

    public ClipImageView(Context context) {
        this(context, null);
    }

    public ClipImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClipImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // MATRIX scale type makes setImageMatrix control how the drawable is drawn.
        super.setScaleType(ImageView.ScaleType.MATRIX);
        setOnTouchListener(this);
        touchHandler = new TouchHandler(context);
    }

    /**
     * Animates a zoom by multiplying the scale by a fixed step on each frame until the target is
     * reached or passed, then corrects the scale to exactly the target.
     */
    private final class ZoomRunnable implements Runnable {
        private final float scaleStep;

        private final float targetScale;

        private final float focusX;

        private final float focusY;

        public ZoomRunnable(float currentScale, float targetScale, float focusX, float focusY) {
            this.targetScale = targetScale;
            this.focusX = focusX;
            this.focusY = focusY;
            // A step of 1.07 grows the scale by 7% per frame and 0.93 shrinks it; for example,
            // going from 1.0 to 2.0 takes 11 frames (1.07^11 ≈ 2.105) before the final correction.
            if (currentScale < targetScale) {
                this.scaleStep = 1.07F;
            } else {
                this.scaleStep = 0.93F;
            }
        }

        @Override
        public final void run() {
            ClipImageView.this.suppMatrix.postScale(this.scaleStep, this.scaleStep,
                    this.focusX, this.focusY);
            ClipImageView.this.center();
            float scale = ClipImageView.this.getScale();
            // Stops once the scale has reached or overshot the target in the step's direction; the
            // ratio target/scale then lands exactly on targetScale, e.g. 2.0 / 2.105 ≈ 0.95.
            if (((this.scaleStep <= 1.0F) || (scale >= this.targetScale))
                    && ((this.scaleStep >= 1.0F) || (this.targetScale >= scale))) {
                float correction = this.targetScale / scale;
                ClipImageView.this.suppMatrix.postScale(correction, correction, this.focusX, this.focusY);
                ClipImageView.this.center();
                return;
            }
            // Posts itself again for the next frame: postOnAnimation on API 16 and above,
            // otherwise a 16 ms delay.
            if (Build.VERSION.SDK_INT >= 16) {
                ClipImageView.this.postOnAnimation(this);
            } else {
                ClipImageView.this.postDelayed(this, 16L);
            }

        }
    }

    /**
     * Sends each touch first to a GestureDetector for double taps, then to a ScaleGestureDetector
     * for pinches. It also tracks drags itself, using the average position of all pointers.
     */
    private final class TouchHandler extends GestureDetector.SimpleOnGestureListener implements
            ScaleGestureDetector.OnScaleGestureListener {
        private final ScaleGestureDetector scaleDetector;

        private final GestureDetector gestureDetector;

        private float lastFocusX;

        private float lastFocusY;

        private final float touchSlop;

        private boolean dragging;

        /**
         * Pointer count of the previous event; reset to 0 on up or cancel so the next down counts
         * as a change.
         */
        private float lastPointerCount;

        private VelocityTracker velocityTracker;

        public TouchHandler(Context context) {
            this.scaleDetector = new ScaleGestureDetector(context, this);
            this.gestureDetector = new GestureDetector(context, this);
            this.gestureDetector.setOnDoubleTapListener(this);
            this.touchSlop = (float) ViewConfiguration.get(context).getScaledTouchSlop();
        }

        public final boolean handleTouch(MotionEvent event) {
            // When the gesture detector reports the event as handled, pinch and drag handling are
            // skipped for it; the touch is still reported consumed.
            if(!gestureDetector.onTouchEvent(event)) {
                scaleDetector.onTouchEvent(event);
                int pointerCount = event.getPointerCount();
                float sumY = 0.0F;
                float sumX = 0.0F;

                for (int index = 0; index < pointerCount; ++index) {
                    sumX += event.getX(index);
                    sumY += event.getY(index);
                }

                // Focus is the centroid of all pointers, so a two-finger pinch also pans by the
                // movement of its midpoint.
                float focusX = sumX / (float) pointerCount;
                float focusY = sumY / (float) pointerCount;
                // Adding or lifting a finger makes the centroid jump; resetting the last focus and
                // the dragging flag keeps that jump from moving the image.
                if (pointerCount != this.lastPointerCount) {
                    this.dragging = false;
                    if (this.velocityTracker != null) {
                        this.velocityTracker.clear();
                    }

                    this.lastFocusX = focusX;
                    this.lastFocusY = focusY;
                }

                this.lastPointerCount = (float) pointerCount;
                float dx;
                float dy;
                // Raw action codes are 0 down, 1 up, 2 move and 3 cancel; pointer-down and
                // pointer-up events carry index bits in getAction and match no case.
                switch (event.getAction()) {
                    case 0:
                        if (this.velocityTracker == null) {
                            this.velocityTracker = VelocityTracker.obtain();
                        } else {
                            this.velocityTracker.clear();
                        }

                        this.velocityTracker.addMovement(event);
                        this.lastFocusX = focusX;
                        this.lastFocusY = focusY;
                        this.dragging = false;
                        break;
                    case 1:
                    case 3:
                        this.lastPointerCount = 0.0F;
                        if (this.velocityTracker != null) {
                            this.velocityTracker.recycle();
                            this.velocityTracker = null;
                        }
                        break;
                    case 2:
                        dx = focusX - this.lastFocusX;
                        dy = focusY - this.lastFocusY;
                        // A drag starts only once the focus has moved at least the touch slop from
                        // the last focus; with a slop of 8, a move of (6, 6) gives 8.49, so
                        // dragging starts and that whole offset is applied.
                        if (!this.dragging) {
                            this.dragging = Math.sqrt((double) (dx * dx + dy * dy))
                                    >= (double) this.touchSlop;
                        }

                        if (this.dragging) {
                            if (ClipImageView.this.getDrawable() != null) {
                                ClipImageView.this.suppMatrix.postTranslate(dx, dy);
                                ClipImageView.this.center();
                            }

                            // The last focus advances only while dragging, so below the slop the
                            // distance keeps adding up from the down point.
                            this.lastFocusX = focusX;
                            this.lastFocusY = focusY;
                            if (this.velocityTracker != null) {
                                this.velocityTracker.addMovement(event);
                            }
                        }
                }

                return true;
            } else {
                return true;
            }
        }

        /**
         * Applies a pinch only while it moves toward the inside of [minScale, maxScale], clamps
         * the factor so the result stays in range, and scales around the view center, not the
         * pinch focus. Example: scale 3.5 with factor 1.2 would give 4.2, so the factor becomes 4
         * / 3.5 ≈ 1.143.
         */
        @Override
        public final boolean onScale(ScaleGestureDetector detector) {
            float scale = ClipImageView.this.getScale();
            float scaleFactor = detector.getScaleFactor();
            if(ClipImageView.this.getDrawable() != null && (scale < maxScale && scaleFactor > 1.0F || scale > minScale && scaleFactor < 1.0F)) {
                if(scaleFactor * scale < minScale) {
                    scaleFactor = minScale / scale;
                }

                if(scaleFactor * scale > maxScale) {
                    scaleFactor = maxScale / scale;
                }

                suppMatrix.postScale(scaleFactor, scaleFactor, (float)(getWidth() / 2), (float)(getHeight() / 2));
                center();
            }

            return true;
        }

        /**
         * Cycles the zoom: below midScale it zooms to mid, from mid up to below max it zooms to
         * max, otherwise back to min. The zoom is centered on the view, not the tap point.
         * Exceptions are swallowed and the tap is still reported handled.
         */
        @Override
        public final boolean onDoubleTap(MotionEvent event) {
            try {
                float scale = ClipImageView.this.getScale();
                float centerX = (float)(ClipImageView.this.getWidth() / 2);
                float centerY = (float)(ClipImageView.this.getHeight() / 2);
                if(scale < midScale) {
                    ClipImageView.this.post(new ZoomRunnable(scale, midScale, centerX, centerY));
                } else if(scale >= midScale && scale < maxScale) {
                    ClipImageView.this.post(new ZoomRunnable(scale, maxScale, centerX, centerY));
                } else {
                    ClipImageView.this.post(new ZoomRunnable(scale, minScale, centerX, centerY));
                }
            } catch (Exception e) {
            }

            return true;
        }

        @Override
        public final boolean onScaleBegin(ScaleGestureDetector detector) {
            return true;
        }

        @Override
        public final void onScaleEnd(ScaleGestureDetector detector) {
        }
    }

    private Matrix getDisplayMatrix() {
        // Base is applied first, then the user's transform, so suppMatrix works in view
        // coordinates.
        this.workMatrix.set(this.baseMatrix);
        this.workMatrix.postConcat(this.suppMatrix);
        return this.workMatrix;
    }

    /**
     * Reads only suppMatrix's X scale entry, so the result excludes the base fit; this holds while
     * suppMatrix contains only scale and translation.
     */
    public final float getScale() {
        this.suppMatrix.getValues(this.matrixValues);
        return this.matrixValues[0];
    }

    /**
     * Draws the whole view into a view-sized ARGB_8888 bitmap, then cuts out the centered clipSize
     * square. Needs a completed layout with a drawable, since a zero width, height or clipSize
     * makes createBitmap throw IllegalArgumentException.
     */
    public final Bitmap getClippedBitmap() {
        Bitmap bitmap =
                Bitmap.createBitmap(this.getWidth(), this.getHeight(),
                        Bitmap.Config.ARGB_8888);
        this.draw(new Canvas(bitmap));

        return Bitmap.createBitmap(bitmap, (getWidth() - clipSize) / 2, (getHeight() - clipSize) / 2, clipSize, clipSize);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The layout listener is registered only while the view is attached; onGlobalLayout uses
        // it for the one-time fit.
        this.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        // Runs only until the first layout that has a drawable; a drawable set later is not
        // refitted.
        if (!this.initialized) {
            super.setScaleType(ScaleType.MATRIX);

            Drawable drawable = this.getDrawable();
            if (drawable != null) {
                float viewWidth = this.getWidth();
                float viewHeight = this.getHeight();
                int drawableWidth = drawable.getIntrinsicWidth();
                int drawableHeight = drawable.getIntrinsicHeight();
                clipSize = (int) (viewWidth - 100.0F);
                float scale;
                // Fit the shorter side of the image to the clip square
                if (drawableWidth <= drawableHeight) {
                    this.baseMatrix.reset();
                    scale = (float) clipSize / drawableWidth;
                    this.baseMatrix.postScale(scale, scale);
                } else {
                    this.baseMatrix.reset();
                    scale = (float) clipSize / drawableHeight;
                    this.baseMatrix.postScale(scale, scale);
                }

                // Centers the scaled image in the view. Example: a 1080×1920 view has clipSize
                // 980; a 2000×1000 image gets scale 0.98, becomes 1960×980 and is translated by
                // (-440, 470), so it exactly spans the square vertically.
                this.baseMatrix.postTranslate((viewWidth - scale * drawableWidth) / 2.0F, (viewHeight - scale * drawableHeight) / 2.0F);
                if (this.suppMatrix != null) {
                    // Clears any user transform, so the first frame shows the base fit alone.
                    this.suppMatrix.reset();
                    this.setImageMatrix(getDisplayMatrix());
                }

                this.initialized = true;
            }

        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // handleTouch returns true on both of its paths, so this view consumes every touch it
        // receives.
        return this.touchHandler.handleTouch(event);
    }

    // Keeps the image covering the clip square after a move or scale
    private void center() {
        // Maps the drawable's intrinsic bounds through the current display matrix to get the
        // image's on-screen rectangle.
        Matrix matrix = this.getDisplayMatrix();
        Drawable drawable = this.getDrawable();
        RectF rect;
        if (drawable != null) {
            this.displayRect.set(0.0F, 0.0F, drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight());
            matrix.mapRect(this.displayRect);
            rect = this.displayRect;
        } else {
            rect = null;
        }

        if (rect != null) {
            float dx = 0.0F;
            float dy = 0.0F;
            float viewWidth = this.getWidth();
            float viewHeight = this.getHeight();
            // Any image edge that has moved inside the square is pushed back to the square's edge.
            // Example: square top 470 and image top 500 give dy = -30. If both edges of one axis
            // fail, which only happens when the image is smaller than the square, the second check
            // wins.
            if (rect.top > (viewHeight - clipSize) / 2.0F) {
                dy = (viewHeight - clipSize) / 2.0F - rect.top;
            }
            if (rect.bottom < (clipSize + viewHeight) / 2.0F) {
                dy = (clipSize + viewHeight) / 2.0F - rect.bottom;
            }

            if (rect.left > (viewWidth - clipSize) / 2.0F) {
                dx = (viewWidth - clipSize) / 2.0F - rect.left;
            }
            if (rect.right < (viewWidth + clipSize) / 2.0F) {
                dx = (viewWidth + clipSize) / 2.0F - rect.right;
            }

            this.suppMatrix.postTranslate(dx, dy);
        }
        // The matrix is set even without a drawable, so the display always reflects the latest
        // suppMatrix.
        this.setImageMatrix(getDisplayMatrix());

    }
}
