/*
 * Confirms a wheel-picker popup by closing it and copying the chosen entry into one of
 * EditUserFragment's text fields, selected by pickerType. Single, Age and Sex read
 * owner.wheelOptions at the first wheel's position. Address also reads owner.cityOptions at the
 * second wheel's position, which WheelScrollListener keeps matched to the chosen province.
 */
package com.jalralin.sharefriend.fragment;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.PopupWindow;

import kankan.wheel.widget.WheelView;

final class PickerConfirmListener implements OnClickListener {

	final EditUserFragment owner;

	private final PopupWindow popupWindow;

	/**
	 * Must be non-null, since switching on a null String throws NullPointerException; any value
	 * other than the four cases only closes the popup.
	 */
	private final String pickerType;

	private final WheelView provinceWheel;

	private final WheelView cityWheel;

	PickerConfirmListener(EditUserFragment editUserFragment,
			PopupWindow popupWindow, String pickerType,
			WheelView provinceWheel, WheelView cityWheel) {
		owner = editUserFragment;
		this.popupWindow = popupWindow;
		this.pickerType = pickerType;
		this.provinceWheel = provinceWheel;
		this.cityWheel = cityWheel;
	}

	@Override
	public final void onClick(View v) {
		popupWindow.dismiss();
		switch (pickerType) {
		case "Single":
			owner.singleText
					.setText(owner.wheelOptions[provinceWheel
							.getCurrentItem()]);
			break;
		case "Age":
			owner.ageText
					.setText(owner.wheelOptions[provinceWheel
							.getCurrentItem()]);
			break;
		case "Sex":
			owner.sexText
					.setText(owner.wheelOptions[provinceWheel
							.getCurrentItem()]);
			break;
		case "Address":
			// For example, positions 2 and 0 write wheelOptions[2] as the province and
			// cityOptions[0] as the city.
			owner.provinceText
					.setText(owner.wheelOptions[provinceWheel
							.getCurrentItem()]);
			owner.cityText
					.setText(owner.cityOptions[cityWheel
							.getCurrentItem()]);
			break;
		}
	}
}
