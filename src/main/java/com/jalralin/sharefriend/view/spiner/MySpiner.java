/*
 * A horizontal row of the selected text, a one-pixel divider and an icon, acting as a dropdown.
 * Each click builds a new ListView over the current items inside a focusable PopupWindow of this
 * view's width, shown below it. Picking a row dismisses the popup, copies that item into the text
 * and reports its index. Since the view registers itself through super.setOnClickListener, a
 * caller's setOnClickListener replaces it and the popup stops opening.
 */
package com.jalralin.sharefriend.view.spiner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalralin.wzh.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉选择框：显示当前选中的文字和图标，点击弹出选项列表，选中后回调 OnSpinnerChangeListener。
 * 若外部调用 setOnClickListener，则点击交给外部处理，不再弹出列表。
 */
public class MySpiner extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener {
	private final TextView selectedView;
	private final ImageView iconView;
	/**
	 * A list owned by this view and filled by setItems; each adapter built in onClick reads it.
	 */
	private final List<String> items = new ArrayList<String>();
	private PopupWindow popupWindow;
	private OnSpinnerChangeListener changeListener;

	public MySpiner(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		selectedView = new TextView(context);
		selectedView.setGravity(Gravity.CENTER);
		addView(selectedView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
		View centerLine = new View(context);
		centerLine.setId(R.id.center_line);
		centerLine.setBackgroundColor(Color.LTGRAY);
		addView(centerLine, new LayoutParams(1, LayoutParams.MATCH_PARENT));
		iconView = new ImageView(context);
		iconView.setImageResource(R.drawable.xiala);
		addView(iconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		super.setOnClickListener(this);
	}

	public void setItems(List<String> items) {
		// Items are copied, so later changes to the caller's list are not seen.
		this.items.clear();
		this.items.addAll(items);
	}

	public void setSelectedText(String text) {
		selectedView.setText(text);
	}

	public String getSelectedText() {
		return selectedView.getText().toString();
	}

	public void setIcon(int resId) {
		iconView.setImageResource(resId);
	}

	public void setOnSpinnerChangeListener(OnSpinnerChangeListener listener) {
		this.changeListener = listener;
	}

	@Override
	public void onClick(View view) {
		ListView listView = new ListView(getContext());
		listView.setBackgroundColor(Color.WHITE);
		listView.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, items));
		listView.setOnItemClickListener(this);
		// The width matches this view; the last argument makes the popup focusable so it takes
		// touch and key focus.
		popupWindow = new PopupWindow(listView, getWidth(), LayoutParams.WRAP_CONTENT, true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popupWindow.showAsDropDown(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// popupWindow is the one built by the latest click, and the position indexes items
		// directly because this list has no header.
		popupWindow.dismiss();
		setSelectedText(items.get(position));
		if (changeListener != null) {
			// The listener gets the index into items after the text has been updated.
			changeListener.onSpinnerChanged(position);
		}
	}

	public interface OnSpinnerChangeListener {
		void onSpinnerChanged(int selectedIndex);
	}
}
