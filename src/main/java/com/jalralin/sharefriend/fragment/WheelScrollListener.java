/*
 * Refreshes the city wheel whenever the province wheel moves. It looks up the selected province's
 * cities in CityRegions.provinceCityMap and stores them in owner.cityOptions, then gives the city
 * wheel a new adapter over that array, so PickerConfirmListener reads the same list that is shown.
 */
package com.jalralin.sharefriend.fragment;

import com.jalralin.sharefriend.util.CityRegions;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

/**
 * @category 选择省后更新城市列表
 */
final class WheelScrollListener implements OnWheelChangedListener {

	final EditUserFragment owner;

	private final WheelView provinceWheel;

	private final WheelView cityWheel;

	WheelScrollListener(EditUserFragment editUserFragment,
			WheelView provinceWheel, WheelView cityWheel) {
		owner = editUserFragment;
		this.provinceWheel = provinceWheel;
		this.cityWheel = cityWheel;
	}

	@Override
	public final void onChanged(WheelView wheel, int oldValue, int newValue) {
		// Reads the wheel's current item rather than newValue; map values must be String arrays or
		// the cast throws ClassCastException.
		owner.cityOptions = (String[]) CityRegions.provinceCityMap.get(owner.wheelOptions[provinceWheel
				.getCurrentItem()]);
		cityWheel.setViewAdapter(new ArrayWheelAdapter(
				owner.getActivity(), owner.cityOptions));
	}
}
