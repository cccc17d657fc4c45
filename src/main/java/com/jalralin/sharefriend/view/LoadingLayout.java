/*
 * A hidden, centered vertical column with a spinner above a line of text. setLoading shows or
 * hides it with only the spinner visible, and showEmpty or showMessage show it with only the text.
 */
package com.jalralin.sharefriend.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中的转圈, 或者加载完的提示文字 (没有图片, 加载失败)
 */
public class LoadingLayout extends LinearLayout {
	private ProgressBar progressBar;
	private TextView messageView;

	public LoadingLayout(Context context) {
		this(context, null);
	}

	public LoadingLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		progressBar = new ProgressBar(context);
		messageView = new TextView(context);
		addView(progressBar);
		addView(messageView);
		// It stays hidden until a caller asks for loading or a message.
		setVisibility(GONE);
	}

	/**
	 * Even with false, the children are reset to spinner-only, so the next setLoading(true) never
	 * shows leftover text.
	 */
	public void setLoading(boolean loading) {
		setVisibility(loading ? VISIBLE : GONE);
		progressBar.setVisibility(VISIBLE);
		messageView.setVisibility(GONE);
	}

	public void showEmpty(String text) {
		showMessage(text);
	}

	public void showMessage(String text) {
		setVisibility(VISIBLE);
		progressBar.setVisibility(GONE);
		messageView.setVisibility(VISIBLE);
		messageView.setText(text);
	}
}
