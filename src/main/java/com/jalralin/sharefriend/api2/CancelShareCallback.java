/*
 * Handles the reply to cancelShare. On ret 0 it deletes the matching row from the local share
 * table, reloads the user's shares or saved albums from that table and posts them as
 * ALBUM_DELETE_SUCCESS. Any other ret value, or a reply that fails to parse, falls through to
 * onFailure with the raw response.
 */
package com.jalralin.sharefriend.api2;

import android.os.Handler;

import com.jalralin.sharefriend.dao.ShareDao;
import com.jalralin.sharefriend.network.HttpCallback;
import com.jalralin.sharefriend.model.UserProfile;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

final class CancelShareCallback extends HttpCallback    
{
	private final AlbumManager albumManager;
	private final Handler handler;
	private final String userId;
    private final String albumId;
	private final int type;

	CancelShareCallback(AlbumManager albumManager, Handler handler, String userId, String albumId, int type)
	{
		this.albumManager = albumManager;
		this.handler = handler;
		
		this.userId = userId;
		this.albumId = albumId;
		this.type = type;
	}

	@Override
	public final void onSuccess(int statusCode, String responseString)
	{
		try
		{
			JSONObject json = AlbumManager.parseJson(responseString);

			if (json.optInt("ret") == 0)
			{
		    	ShareDao shareDb = this.albumManager.shareDb;
		    	String user_id = this.userId;
		    	String shareId = this.albumId;
		    	// setTransactionSuccessful comes before endTransaction so that the delete commits;
		    	// without it, endTransaction would roll the row back.
		    	shareDb.db = shareDb.database.getWritableDatabase();
		    	shareDb.db.beginTransaction();
		    	shareDb.db.delete("share", "userId = ? and shareId=?", new String[] {user_id, shareId});
		    	shareDb.db.setTransactionSuccessful();
		    	shareDb.db.endTransaction();
		    	ArrayList<UserProfile> albums = null;
		    	// Type 0 reloads shares and any other value reloads saved albums, so the list sent
		    	// back matches the one the delete was made from.
		    	if (this.type == 0)
		    		albums = this.albumManager.shareDb.getSharesByUser(this.userId, false);
		    	else
		    		albums = this.albumManager.shareDb.getSavedByUser(this.userId, false);
				AlbumManager.sendResult(this.handler, MessageCodes.ALBUM_DELETE_SUCCESS, 0, 0, albums);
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
		AlbumManager.sendResult(this.handler, MessageCodes.ALBUM_DELETE_FAILED, 0, 0, result);
	}
}
