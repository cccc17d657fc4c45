/*
 * Keeps the city wheel in step with the province wheel. On any wheel change it reads the selected
 * province index, looks up that province's city array in CityRegions, stores it on the host and
 * gives the city wheel a new adapter over it.
 */
package com.jalralin.sharefriend.activity;

import com.jalralin.sharefriend.util.CityRegions;

import kankan.wheel.widget.WheelView;

final class ReleaseGoodsAddressWheelListener implements kankan.wheel.widget.OnWheelChangedListener {
    private final WheelView provinceWheel;
    private final WheelView cityWheel;
    final ReleaseGoodsActivity host;

    // 创建监听器
    ReleaseGoodsAddressWheelListener(ReleaseGoodsActivity host,
                                     WheelView provinceWheel, WheelView cityWheel) {
        this.host = host;
        this.provinceWheel = provinceWheel;
        this.cityWheel = cityWheel;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        int province = provinceWheel.getCurrentItem();// 获取省名的索引
        // host.cityNames is shared with ReleaseGoodsWheelConfirmListener, which indexes it by the
        // city wheel's position.
        host.cityNames = (String[]) CityRegions.provinceCityMap
                .get(host.provinceNames[province]);
        cityWheel.setViewAdapter(new kankan.wheel.widget.adapters.ArrayWheelAdapter<String>(host,
                host.cityNames));
    }
}
