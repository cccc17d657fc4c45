/*
 * Worker thread that resolves an image reference to a remote URL away from the handler's thread,
 * then posts a DelayedPublishTask carrying that URL and the target profile back to the handler.
 * Remote http or https URLs pass through unchanged; any other non-empty value is treated as a
 * local file path, compressed and uploaded through ModelPublisher.
 */
package com.jalralin.sharefriend.api2;

import android.os.Handler;
import android.text.TextUtils;

import com.jalralin.sharefriend.network.HttpCallback;
import com.jalralin.sharefriend.model.UserProfile;
import com.jalralin.sharefriend.util.BitmapUtils;

import java.io.File;

final class ImageFetchThread extends Thread {
    private final Handler handler;
    final ModelPublisher client;
    private final HttpCallback callback;
    private final UserProfile target;
    private final String url;

    ImageFetchThread(
            final ModelPublisher a_Client,
            final String a_Url,
            final HttpCallback a_Callback,
            final Handler a_Handler,
            final UserProfile a_Target
    ) {
        client = a_Client;
        url = a_Url;
        callback = a_Callback;
        handler = a_Handler;
        target = a_Target;
    }

    @Override
    public void run() {
        // Stays null when url is null or empty, and DelayedPublishTask then receives null.
        String newUrl = null;
        if (!TextUtils.isEmpty(url)) {
            if (url.startsWith("http://") || url.startsWith("https://")) {
                newUrl = url;
            } else {
                // Local file: compress in place, then upload it
                final File imageFile = new File(url);
                BitmapUtils.compressImageFile(
                        imageFile,
                        imageFile
                );
                // The return value of uploadFile becomes the URL posted below; callback is handed
                // to the upload.
                newUrl = ModelPublisher.uploadFile(url, callback);
            }
        }
        // Posting through the handler moves the follow-up onto the handler's thread; it is posted
        // in all three cases, including a null URL.
        handler.post(
                new DelayedPublishTask(
                        this,
                        handler,
                        target,
                        newUrl
                )
        );
    }
}
