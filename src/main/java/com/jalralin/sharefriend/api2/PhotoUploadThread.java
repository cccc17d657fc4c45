/*
 * Prepares the image for a shop-info update. A remote URL is used as is, while a local file is
 * compressed in place and uploaded through ApiClient.uploadFile. The resulting URL is handed, with
 * the other fields, to updateShopInfo via a PhotoUploadRunnable given to the CallbackWrapper.
 */
package com.jalralin.sharefriend.api2;

import android.os.Handler;
import android.text.TextUtils;

import java.io.File;

import com.jalralin.sharefriend.network.HttpCallback;
import com.jalralin.sharefriend.network.HttpClient;
import com.jalralin.sharefriend.util.BitmapUtils;

final class PhotoUploadThread extends Thread {
    private final HttpCallback callback;
    final ApiClient dispatcher;
    private final Handler handler;
    private final String imagePath;
    private final String userId;
    private final String goodsFormat;
    private final String goodsName;
    private final String typeId;
    private final String area;
    private final String goodsDesc;
    private final String files;
    private final HttpClient.CallbackWrapper poster;

    PhotoUploadThread(ApiClient apiClient, String str, HttpCallback httpCallback, HttpClient.CallbackWrapper callbackWrapper, Handler handler, String str2, String str3, String str4, String str5, String str6, String str7, String str8) {
        this.dispatcher = apiClient;
        this.imagePath = str;
        this.callback = httpCallback;
        this.poster = callbackWrapper;
        this.handler = handler;
        this.userId = str2;
        this.goodsFormat = str3;
        this.goodsName = str4;
        this.typeId = str5;
        this.area = str6;
        this.goodsDesc = str7;
        this.files = str8;
    }

    @Override
    public final void run() {
        String url = null;
        // An empty or null path skips compression and upload, so updateShopInfo receives a null
        // image URL.
        if (!TextUtils.isEmpty(imagePath)) {
            if (imagePath.startsWith("http://") || imagePath.startsWith("https://")) {
                url = imagePath;
            } else {
                File file = new File(imagePath);
                // Compressing onto the same file replaces the user's local image with the
                // compressed data.
                BitmapUtils.compressImageFile(file, file);
                url = ApiClient.uploadFile(imagePath, callback);
            }
        }
        // The update is queued only after the upload returns, so it always sees the final URL
        // value.
        poster.post(new PhotoUploadRunnable(this, handler, userId, goodsFormat, goodsName, typeId, area, goodsDesc, url, files));
    }
}
