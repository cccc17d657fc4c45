/*
 * Runnable that UploadThread posts to the caller's handler, so submitImage runs on that handler's
 * thread. It receives the uploaded path, which is null when the source was empty or the upload
 * failed, and the user id.
 */
package com.jalralin.sharefriend.api2;

import android.os.Handler;

final class UploadResultPoster implements Runnable {
	
	final UploadThread owner;
	private final Handler handler;
	private final String url;
	private final String userId;

	UploadResultPoster(UploadThread paramUploadThread, Handler paramHandler, String paramString1, String paramString2) {
		this.owner = paramUploadThread;
		this.handler = paramHandler;
		this.url = paramString1;
		this.userId = paramString2;
	}

	@Override
	public final void run() {
		this.owner.owner.submitImage(this.handler, this.url, this.userId);
	}
}
