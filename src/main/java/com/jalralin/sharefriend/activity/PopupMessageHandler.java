/*
 * Handler for HomePopupActivity messages. It compares msg.what with the popup data code and,
 * separately, with the popup list code.
 */
package com.jalralin.sharefriend.activity;

import android.os.Handler;
import android.os.Message;

import com.jalralin.sharefriend.api2.MessageCodes;

final class PopupMessageHandler extends Handler {
    final HomePopupActivity activity;

    PopupMessageHandler(HomePopupActivity activity) {
        this.activity = activity;
    }

    // The results are read but not used yet.
    @Override
    public void handleMessage(Message msg) {
        // The two if statements are independent, so every message goes through both checks; a data
        // message still falls into the list check's else branch.
        if (msg.what == MessageCodes.popupDataLoaded) {
            Object obj = msg.obj;
        } else {
            int what = msg.what;
            int failedCode = MessageCodes.popupDataFailed;
        }
        if (msg.what == MessageCodes.popupListLoaded) {
            Object obj = msg.obj;
        } else {
            int what = msg.what;
            int failedCode = MessageCodes.popupListFailed;
        }
    }
}
