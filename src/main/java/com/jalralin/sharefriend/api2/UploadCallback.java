/*
 * Callback for the album-record post in AlbumPhotoUploadThread. Success is read there from
 * postSync's return value, and onFailure posts ALBUM_UPLOAD_FAILED with the failure text to the
 * Handler.
 */
package com.jalralin.sharefriend.api2;

import android.os.Handler;

import com.jalralin.sharefriend.network.HttpCallback;

final class UploadCallback extends HttpCallback    
{
	private final Handler handler;

	UploadCallback(AlbumManager albumManager, Handler handler)
	{
		this.handler = handler;
	}

	@Override
	public final void onSuccess(int statusCode, String response)
	{
	}

	@Override
	public final void onFailure(String result)
	{
		AlbumManager.sendResult(this.handler, MessageCodes.ALBUM_UPLOAD_FAILED, 0, 0, result);
	}
}
