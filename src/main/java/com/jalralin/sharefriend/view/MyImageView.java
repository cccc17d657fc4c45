/*
 * An ImageView subclass that only passes its constructor arguments to ImageView and adds no
 * behavior.
 */
package com.jalralin.sharefriend.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 列表/网格中显示图片的ImageView
 */
public class MyImageView extends ImageView {

	public MyImageView(Context context) {
		super(context);
	}

	public MyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
