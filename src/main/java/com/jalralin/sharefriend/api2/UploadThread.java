/*
 * Executor task of UploadApi that turns an image source into a server path and hands it to the
 * caller's handler through UploadResultPoster. An empty source gives null. Any other value that is
 * not an http or https URL is treated as a local file, compressed and uploaded synchronously with
 * uploadFile.
 */
package com.jalralin.sharefriend.api2;

import android.os.Handler;
import android.text.TextUtils;

import com.jalralin.sharefriend.network.HttpCallback;
import com.jalralin.sharefriend.util.BitmapUtils;

import java.io.File;

final class UploadThread extends Thread {
	
	final UploadApi owner;
	private final String source;
	private final HttpCallback callback;
	private final Handler handler;
	private final String userId;

	UploadThread(UploadApi paramUploadApi, String paramString1, HttpCallback paramHttpCallback, Handler paramHandler,
			String paramString2) {
		this.owner = paramUploadApi;
		this.source = paramString1;
		this.callback = paramHttpCallback;
		this.handler = paramHandler;
		this.userId = paramString2;
	}

	@Override
	public final void run() {
		String str1 = null;
		if (!TextUtils.isEmpty(source)) {
			// Remote images are used as they are; local files are compressed and uploaded first.
			if (source.startsWith("http://") || source.startsWith("https://")) {
				str1 = source;
			} else {
				File localFile = new File(source);
				// Source and destination are the same File, so compression overwrites the user's
				// original image before upload.
				BitmapUtils.compressImageFile(localFile, localFile);
				UploadApi uploadApi = this.owner;
				String str2 = source;
				HttpCallback localNoopCallback = callback;
				str1 = uploadApi.uploadFile(str2, localNoopCallback);
			}
		}
		// Posted in every case, including a null path, so submitImage always follows an upload
		// attempt.
		handler.post(new UploadResultPoster(this, this.handler, str1, this.userId));
	}
}
