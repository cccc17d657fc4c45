package com.jalralin.sharefriend.activity;

import com.jalralin.sharefriend.util.CityRegions;

import kankan.wheel.widget.WheelView;

final class ReleaseGoodsAddressWheelListener implements kankan.wheel.widget.b_2 {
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
    public void a() {
        int province = provinceWheel.d();// 获取省名的索引
        host.cityNames = (String[]) CityRegions.provinceCityMap
                .get(host.provinceNames[province]);
        cityWheel.a(new kankan.wheel.widget.a.c_2(host,
                host.cityNames));
    }
}
