/*
 * A horizontal row of three text views serving as a minus button, the current value and a plus
 * button. Every click goes through setValue, which clamps to 1..maxValue and updates the shown
 * text; setMaxValue re-clamps the current value at once. It starts at 1 with a maximum of 100.
 */
package com.jalralin.sharefriend.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 购买数量: 减号、数量、加号，数量在 1 与最大值(库存)之间
 */
public class SnappingStepper extends LinearLayout implements View.OnClickListener {
	private TextView minusView;
	private TextView valueView;
	private TextView plusView;
	private int value = 1;
	private int maxValue = 100;

	public SnappingStepper(Context context) {
		this(context, null);
	}

	public SnappingStepper(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		minusView = addText("-");
		valueView = addText("1");
		plusView = addText("+");
		minusView.setOnClickListener(this);
		plusView.setOnClickListener(this);
	}

	private TextView addText(String text) {
		TextView view = new TextView(getContext());
		view.setGravity(Gravity.CENTER);
		view.setText(text);
		addView(view);
		return view;
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		// Example: with maxValue 5, setValue(7) gives 5 and setValue(0) gives 1; if maxValue is
		// below 1, the lower bound wins and the value is 1.
		this.value = Math.max(1, Math.min(value, maxValue));
		valueView.setText(String.valueOf(this.value));
	}

	public void setMaxValue(int maxValue) {
		this.maxValue = maxValue;
		setValue(value);
	}

	@Override
	public void onClick(View v) {
		if (v == minusView) {
			setValue(value - 1);
		} else if (v == plusView) {
			setValue(value + 1);
		}
	}
}
