/*
 * Confirms a wheel picker popup. It closes the popup, then copies the selected wheel items into
 * the host's text views; pickerType decides whether one category wheel or the province and city
 * wheels are read.
 */
package com.jalralin.sharefriend.activity;

import android.view.View;
import android.widget.PopupWindow;

import kankan.wheel.widget.WheelView;

final class ReleaseGoodsWheelConfirmListener implements View.OnClickListener {
    private final PopupWindow popupWindow;
    private final String pickerType;
    private final WheelView firstWheel;
    private final WheelView secondWheel;
    final ReleaseGoodsActivity host;

    ReleaseGoodsWheelConfirmListener(ReleaseGoodsActivity host,
                                     PopupWindow popupWindow, String pickerType,
                                     WheelView firstWheel, WheelView secondWheel) {
        this.host = host;
        this.popupWindow = popupWindow;
        this.pickerType = pickerType;
        this.firstWheel = firstWheel;
        this.secondWheel = secondWheel;
    }

    @Override
    public void onClick(View v) {
        popupWindow.dismiss();
        // pickerType is matched exactly, and any other value just closes the popup without writing
        // anything.
        switch (pickerType) {
            case "Category":
                host.categoryView
                        .setText(host.categoryNames[firstWheel
                                .getCurrentItem()]);
                break;
            case "Address":
                // Address mode needs both wheels; firstWheel indexes provinceNames.
                host.provinceView
                        .setText(host.provinceNames[firstWheel
                                .getCurrentItem()]);
                // cityNames is refreshed by the address wheel listener whenever the province
                // changes, so the second wheel's index lines up with that array.
                host.cityView
                        .setText(host.cityNames[secondWheel
                                .getCurrentItem()]);
                break;
        }
    }
}
