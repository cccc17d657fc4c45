/*
 * Draws the crop overlay: a translucent dark mask around a square of side width - 100, set 50 px
 * in from the left and right edges and centered vertically, plus a white outline. This matches the
 * clipSize and position used by ClipImageView.
 */
package com.jalralin.sharefriend.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ClipView extends View {
    private Paint paint = new Paint();

    public ClipView(Context context) {
        this(context, null);
    }

    public ClipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        int size = width - 100;

        // Alpha 0xaa black shades four bands (top, bottom, left and right of the square) and
        // leaves the square itself clear.
        paint.setColor(0xaa000000);
        canvas.drawRect(0, 0, width, (height - size) / 2, paint);
        canvas.drawRect(0, (height + size) / 2, width, height, paint);
        canvas.drawRect(0, (height - size) / 2, 50, (height + size) / 2, paint);
        canvas.drawRect(size + 50, (height - size) / 2, width, (height + size) / 2, paint);

        // Two-pixel white lines outline the square; integer division means an odd height minus
        // size rounds down, e.g. height 1921 and size 980 put the top edge at 470.
        paint.setColor(0xffffffff);
        paint.setStrokeWidth(2);
        canvas.drawLine(50, (height - size) / 2, width - 50, (height - size) / 2, paint);
        canvas.drawLine(50, (height + size) / 2, width - 50, (height + size) / 2, paint);
        canvas.drawLine(50, (height - size) / 2, 50, (height + size) / 2, paint);
        canvas.drawLine(width - 50, (height - size) / 2, width - 50, (height + size) / 2, paint);
    }
}
