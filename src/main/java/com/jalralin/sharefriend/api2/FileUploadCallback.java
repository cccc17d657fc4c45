/*
 * Callback handed to uploadFile for each photo; it does nothing, because uploadFile reads
 * postSync's return value instead.
 */
package com.jalralin.sharefriend.api2;

import com.jalralin.sharefriend.network.HttpCallback;

final class FileUploadCallback extends HttpCallback    
{
	FileUploadCallback(AlbumManager albumManager)
	{
	}

	@Override
	public final void onSuccess(int statusCode, String responseString)
	{
	}

	@Override
	public final void onFailure(String result)
	{
	}
}
