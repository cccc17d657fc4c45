/*
 * Carries the shop fields and the uploaded image URL from PhotoSubmitThread to
 * ApiClient.submitShopInfo, so that call runs wherever the thread's poster executes the runnable.
 */
package com.jalralin.sharefriend.api2;

import android.os.Handler;

final class PhotoSubmitRunnable implements Runnable {
    private final String area;
    private final String files;
    private final String goodsDesc;
    private final String goodsFormat;
    private final String goodsName;
    private final Handler handler;
    private final String imageUrl;
    final PhotoSubmitThread submitThread;
    private final String typeId;
    private final String userId;

    PhotoSubmitRunnable(PhotoSubmitThread photoSubmitThread, Handler handler, String str, String str2, String str3, String str4, String str5, String str6, String str7, String str8) {
        this.submitThread = photoSubmitThread;
        this.handler = handler;
        this.userId = str;
        this.goodsFormat = str2;
        this.goodsName = str3;
        this.typeId = str4;
        this.area = str5;
        this.goodsDesc = str6;
        this.imageUrl = str7;
        this.files = str8;
    }

    @Override
    public final void run() {
        // imageUrl is null when the thread received an empty or null image path; all other values
        // are forwarded in the order the thread received them.
        this.submitThread.dispatcher.submitShopInfo(this.handler, this.userId, this.goodsFormat, this.goodsName, this.typeId, this.area, this.goodsDesc, this.imageUrl, this.files);
    }
}
