package com.jalralin.sharefriend.fragment;

import com.jalralin.sharefriend.util.AreaData;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.b_2;
import kankan.wheel.widget.a.c_2;

/**
 * @category 选择省后更新城市列表
 */
final class WheelScrollListener implements b_2 {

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
	public final void a() {
		owner.cityOptions = (String[]) AreaData.cityMap.get(owner.wheelOptions[provinceWheel
				.d()]);
		cityWheel.a(new c_2(
				owner.getActivity(), owner.cityOptions));
	}
}
