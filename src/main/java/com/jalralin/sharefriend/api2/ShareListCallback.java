/*
 * Handles a page of a user's shared albums, in the same way that SaveListCallback handles saved
 * ones. On ret 0 a first page first clears the cached share rows, the page is stored, and the full
 * share list is read back and posted as SHARE_LIST_SUCCESS. A failure posts SHARE_LIST_FAILED with
 * the raw response.
 */
package com.jalralin.sharefriend.api2;

import android.os.Handler;

import com.jalralin.sharefriend.dao.ShareDao;
import com.jalralin.sharefriend.network.HttpCallback;
import com.jalralin.sharefriend.model.UserProfile;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

final class ShareListCallback extends HttpCallback    
{
	private final AlbumManager albumManager;
	private final Handler handler;
	private final String albumId;
	private final String followId;
	private final String userId;

	ShareListCallback(AlbumManager albumManager, Handler handler, String albumId, String followId, String userId)
	{
		this.albumManager = albumManager;
		this.handler = handler;
		this.albumId = albumId;
		this.followId = followId;
		this.userId = userId;
	}

	@Override
	public final void onSuccess(int statusCode, String responseString)
	{
		try
		{
			JSONObject json = AlbumManager.parseJson(responseString);

			if (json.optInt("ret") == 0)
			{
				ArrayList<UserProfile> albums = AlbumManager.parseAlbums(json.optJSONArray("albums"));
				boolean cleared = false;
				// "0" as album id means a first page: the cached share rows of followId are
				// removed and arg1 is 1. A later page such as "57" only adds rows and sends arg1
				// 0.
				if ("0".equals(this.albumId))
				{
					cleared = true;
					ShareDao shareDb = this.albumManager.shareDb;
					String followId = this.followId;
					shareDb.db = shareDb.database.getWritableDatabase();
					shareDb.db.beginTransaction();
					shareDb.db.delete("share", "userId = ? and albumType = 'share'", new String[] {followId});
					shareDb.db.setTransactionSuccessful();
					shareDb.db.endTransaction();
				}

				this.albumManager.shareDb.insertAll(albums);

				boolean otherUser = false;
				// The flag passed to getSharesByUser is true only when the list belongs to someone
				// other than the requesting user.
				otherUser = !this.userId.equals(this.followId);
				albums = this.albumManager.shareDb.getSharesByUser(this.followId, otherUser);
				AlbumManager.sendResult(this.handler, MessageCodes.SHARE_LIST_SUCCESS, cleared ? 1 : 0, 0, albums);
				return;
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		onFailure(responseString);
	}

	@Override
	public final void onFailure(String result)
	{
		AlbumManager.sendResult(this.handler, MessageCodes.SHARE_LIST_FAILED, 0, 0, result);
	}
}
