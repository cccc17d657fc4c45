/*
 * Singleton client for the album endpoints: it uploads albums with their photos, downloads photos,
 * pages share and save lists, cancels shares and posts album ids. Uploads are queued on a
 * one-thread executor that runs AlbumPhotoUploadThread, which calls uploadFile once per local
 * photo. Downloads get a new PhotoDownloader thread. Replies to list and cancel requests go to
 * callbacks that update the shared shareDb table and post a result to the caller's Handler.
 */
package com.jalralin.sharefriend.api2;

import android.os.Handler;

import com.jalralin.sharefriend.MyApplication;
import com.jalralin.sharefriend.api.ApiUrls;
import com.jalralin.sharefriend.dao.ShareDao;
import com.jalralin.sharefriend.network.HttpCallback;
import com.jalralin.sharefriend.network.HttpClient;
import com.jalralin.sharefriend.network.RequestParams;
import com.jalralin.sharefriend.model.AccountInfo;
import com.jalralin.sharefriend.model.UserProfile;
import com.jalralin.sharefriend.util.AppUtils;
import com.jalralin.sharefriend.util.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AlbumManager extends BaseService {
	private static AlbumManager instance;
	/**
	 * With one thread, queued album uploads run one at a time in submission order, and at most 20
	 * can wait behind the one that is running.
	 */
	private ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 10, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>(20));
	/**
	 * Package-private because the list and cancel callbacks read and write this table directly.
	 */
	ShareDao shareDb = new ShareDao(MyApplication.getInstance());

	private AlbumManager() {
	}

	public static AlbumManager getInstance() {
		if (instance == null) {
			instance = new AlbumManager();
		}
		return instance;
	}

	// Returns the uploaded file's URL, null if the server rejected it, or the raw response if it could not be parsed
	public static String uploadFile(String filePath, HttpCallback callback) {
		// postSync blocks, so this must run off the main thread, as AlbumPhotoUploadThread does.
		RequestParams params = new RequestParams();
		File file0 = new File(filePath);
		params.put("files[]", file0);
		String response = new HttpClient(MyApplication.getInstance()).postSync(
				ApiUrls.albumUploadUrl, params, callback);
		try {
			JSONObject json = new JSONObject(response);
			if (json.optInt("ret") == 0) {
				response = json.optString("file");
			} else {
				response = null;
			}
		} catch (Exception e) {
			AppUtils.showMessage(e.getLocalizedMessage());
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * Maps each album object onto a UserProfile, and AlbumPhotoUploadThread posts these fields
	 * back under the same keys. A null array gives null, not an empty list.
	 */
	public static ArrayList parseAlbums(JSONArray jsonArray) {
		ArrayList list = null;
		if (jsonArray != null) {
			list = new ArrayList();
			int n = jsonArray.length();
			for (int i = 0; i < n; ++i) {
				JSONObject item = jsonArray.optJSONObject(i);
				UserProfile acct = new UserProfile();
				acct.setTitle(item.optString("album_id"));
				acct.setAuthor(item.optString("note"));
				acct.setTime(item.optLong("date"));
	            acct.setAvatar(item.optString("intro"));
	            acct.setSummary(item.optString("cover"));
	            // add_time overwrites the date value set above.
	            acct.setTime(item.optLong("add_time"));
	            acct.setRemark(item.optString("user_id"));
	            acct.setCount(item.optInt("hit"));
	            acct.setTags(item.optString("photos"));
	            acct.setContent(item.optString("album_type"));
	            acct.setImageUrl(item.optString("share_to"));
				list.add(acct);
			}
		}
		return list;
	}

	/**
	 * share_to, which parseAlbums keeps in the image URL field, is passed on separately, and index
	 * comes back as arg1 of the success message.
	 */
	public final void uploadAlbum(Handler handler, UserProfile profile, ArrayList photos, int index) {
		HttpCallback callback = new FileUploadCallback(this);
		callback.setWrapper(new HttpClient.CallbackWrapper(callback));
		String shareTo = profile.getImageUrl();
		AlbumPhotoUploadThread task = new AlbumPhotoUploadThread(this, photos, callback, profile, handler, index, shareTo);
		executor.execute(task);
	}

	/**
	 * This is not queued on the executor, so downloads can overlap uploads and each other.
	 */
	public final void downloadPhotos(Handler handler, ArrayList photos) {
		PhotoDownloader downloader = new PhotoDownloader(this, photos, handler);
		downloader.start();
	}

	/**
	 * userId2 goes out as album_id. The callback treats "0" as a first page and clears the cached
	 * shares of the follow_id user before it stores the reply.
	 */
	public final void fetchShareList(Handler handler, String userId, String startId, String userId2, String countPerPage, String operation) {
		try {
			RequestParams params = AppUtils.newParams();
			params.put("user_id", userId);
			params.put("follow_id", startId);
			params.put("album_id", userId2);
			params.put("limit", countPerPage);
			params.put("oper", operation);
			Logger.debug("Params:", params.toString());
			this.client.post(ApiUrls.albumShareListUrl, params, new ShareListCallback(this, handler, userId2, startId, userId));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public final void fetchSaveList(Handler handler, String userId, String startId, String objectId, String countPerPage, String operation) {
		try {
			RequestParams params = AppUtils.newParams();
			params.put("user_id", userId);
			params.put("follow_id", startId);
			params.put("album_id", objectId);
			params.put("limit", countPerPage);
			params.put("oper", operation);
			Logger.debug("Params:", params.toString());
			this.client.post(ApiUrls.albumSaveListUrl, params, new SaveListCallback(this, handler, objectId, startId, userId));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * type picks the list the callback reloads after the delete: 0 for shares, any other value for
	 * saved albums.
	 */
	public final void cancelShare(Handler handler, String userId, String objectId, int type) {
		try {
			RequestParams params = AppUtils.newParams();
			params.put("user_id", userId);
			params.put("album_id", objectId);
			Logger.debug("Params:", params.toString());
			this.client.post(ApiUrls.albumDeleteUrl, params, new CancelShareCallback(this, handler, userId, objectId, type));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The reply goes to a callback that ignores it, and user_id is left out when there is no
	 * current user or its URL is null.
	 */
	public final void deleteAlbum(String objectId) {
		try {
			RequestParams params = AppUtils.newParams();
			AccountInfo acct = UserManager.getInstance().getCurrentUser();
			if ((acct != null) && (acct.getUrl() != null)) {
				params.put("user_id", acct.getUrl());
			}
			params.put("album_id", objectId);
			Logger.debug("Params:", params.toString());
			this.client.post(ApiUrls.albumHitUrl, params, new DeleteAlbumCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
