/*
 * Runs as a task on GoodsService's single-thread executor. It turns an image path into a remote
 * file reference, then hands the result to the caller's Handler, where the goods item is saved.
 * URLs are passed through unchanged, local files are compressed and uploaded synchronously, and an
 * empty path yields null.
 */
package com.jalralin.sharefriend.api2;

import android.os.Handler;
import android.text.TextUtils;

import com.jalralin.sharefriend.network.HttpCallback;
import com.jalralin.sharefriend.model.UserProfile;
import com.jalralin.sharefriend.util.BitmapUtils;

import java.io.File;

final class EditedModelImageUploadThread extends Thread {
    final GoodsService owner;
    private final String filePath;
    private final HttpCallback callback;
    private final Handler handler;
    private final UserProfile profile;

    EditedModelImageUploadThread(GoodsService goodsService, String filePath, HttpCallback callback, Handler handler, UserProfile profile) {
        owner = goodsService;
        this.filePath = filePath;
        this.callback = callback;
        this.handler = handler;
        this.profile = profile;
    }

    @Override
    public final void run() {
        String fileText = null;
        if (!TextUtils.isEmpty(filePath)) {
            if (filePath.startsWith("http://") || filePath.startsWith("https://")) {
                //如果以http://或https://开头那么说明这个图片已经上传过了，不需要另外再上传一次
                fileText = filePath;
            } else {
                File processedFile = new File(filePath);
                // Compresses the image in place, since source and destination are the same File,
                // so the bytes uploaded next are the compressed ones.
                BitmapUtils.compressImageFile(processedFile, processedFile);
                fileText = GoodsService.uploadFile(filePath, callback);
            }
        }
        // Posting moves the save onto the Handler's thread; it happens even when fileText is null,
        // so the item is still submitted without an image reference.
        handler.post(new UploadResultRunnable(this, handler, profile, fileText));
    }
}
