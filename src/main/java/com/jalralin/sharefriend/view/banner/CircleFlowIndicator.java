/*
 * Draws a row of dots, one per page of the attached ViewFlow or three when none is attached, and
 * paints the current page's dot over it in the selected color. ViewFlow registers itself through
 * setViewFlow and calls setCurrentPosition on each selection, which records the position and the
 * flow's width and redraws. Dot centers are three radii apart, and onMeasure sizes the view to fit
 * that row unless the parent fixes the size.
 */
package com.jalralin.sharefriend.view.banner;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.jalralin.wzh.R;

public class CircleFlowIndicator extends View implements FlowIndicator {
	/** indicators raidus */
	private int radius = 4;

	/** normal state color */
	private final Paint normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	/** selected state color */
	private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private ViewFlow viewFlow;

	private int currentPosition = 0;

	private int viewFlowWidth = 0;

	public CircleFlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleFlowIndicator);
		// Styled attributes are read by index: 0 is the active color, 1 the inactive color, 2 the
		// radius, each with a default when absent.
		int activeColor = typedArray.getColor(0, 0xFFFF4500);
		int inactiveColor = typedArray.getColor(1, 0xFFD3D3D3);
		radius = typedArray.getInt(2, 10);
		initPaints(activeColor, inactiveColor);
	}

	/**
	 * The code-only constructor keeps the field's radius of 4 and uses the default colors.
	 */
	public CircleFlowIndicator(Context context) {
		super(context);
		initPaints(0xFFFF4500, 0xFFD3D3D3);
	}

	private void initPaints(int activeColor, int inactiveColor) {
		normalPaint.setStyle(Paint.Style.FILL);
		normalPaint.setColor(inactiveColor);
		selectedPaint.setStyle(Paint.Style.FILL);
		selectedPaint.setColor(activeColor);
	}

	@Override
	public final void setCurrentPosition(int position) {
		this.currentPosition = position;
		// Caches the flow width; while it is zero, as before layout, onDraw puts the selected dot
		// in the first slot.
		this.viewFlowWidth = this.viewFlow.getWidth();
		invalidate();
		this.requestLayout();
	}

	@Override
	public final void setViewFlow(ViewFlow view) {
		viewFlow = view;
		viewFlowWidth = viewFlow.getWidth();
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Falls back to three dots when no flow is attached.
		int count = 3;
		if(viewFlow != null) {
			count = viewFlow.getPageCount();
		}
		for (int i = 0; i < count; i++) {
			// Centers start one radius inside the left padding and step by 3 radii; with radius 10
			// and no padding they sit at 10, 40, 70.
			final int dx = getPaddingLeft() + radius + (radius * 2 + radius) * i;
			final int dy = getPaddingTop() + radius;
			canvas.drawCircle(dx, dy, radius, normalPaint);
		}
		// Position 2 with radius 10 gives cx = 10 + 2 * 30 = 70, covering the third normal dot.
		final int cx = getPaddingLeft() + radius + (viewFlowWidth != 0 ? currentPosition * (2 * radius + radius) : 0);
		canvas.drawCircle(cx, getPaddingTop() + radius, radius, selectedPaint);

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int measuredHeight, measuredWidth;
		final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		if (widthMode == MeasureSpec.EXACTLY) {
			// The parent has determined an exact size for the child.
			measuredWidth = widthSize;
		} else {
			int count = 3;
			if(viewFlow != null) {
				count = viewFlow.getPageCount();
			}
			// Diameters plus one radius gap between neighbours plus one pixel; 3 dots of radius 10
			// with no padding give 60 + 20 + 1 = 81.
			measuredWidth = getPaddingLeft() + getPaddingRight()
					+ (count * 2 * radius) + (count - 1) * radius + 1;
			if (widthMode == MeasureSpec.AT_MOST) {
				// Child can be as large as it wants up to the
				// specified size.
				measuredWidth = Math.min(measuredWidth, widthSize);
			}
		}

		final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		final int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		if (heightMode == MeasureSpec.EXACTLY) {
			// The parent has determined an exact size for the child.
			measuredHeight = heightSize;
		} else {
			// One diameter plus padding plus one pixel, e.g. 21 for radius 10 without padding.
			measuredHeight = 2 * radius + getPaddingTop() + getPaddingBottom()
					+ 1;
			if (heightMode == MeasureSpec.AT_MOST) {
				// Child can be as large as it wants up to the
				// specified size.
				measuredHeight = Math.min(measuredHeight, heightSize);
			}
		}
		setMeasuredDimension(measuredWidth, measuredHeight);
	}

}
