/*
 * Runs on the Handler's thread after an image upload task finishes. It saves the goods item by
 * calling the owning GoodsService's submitGoods with the upload result.
 */
package com.jalralin.sharefriend.api2;

import android.os.Handler;

import com.jalralin.sharefriend.model.UserProfile;

final class UploadResultRunnable implements Runnable {
    final EditedModelImageUploadThread thread;
    private final Handler handler;
    private final UserProfile profile;
    /**
     * Uploaded file reference or original URL; null when the path was empty or the upload returned
     * a non-zero ret.
     */
    private final String result;

    UploadResultRunnable(EditedModelImageUploadThread imageUploadThread, Handler handler, UserProfile userProfile, String text) {
        thread = imageUploadThread;
        this.handler = handler;
        profile = userProfile;
        result = text;
    }

    @Override
    public final void run() {
        thread.owner.submitGoods(handler, profile, result);
    }
}
