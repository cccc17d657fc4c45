/*
 * Runs one album upload on AlbumManager's executor. Each photo path is first turned into a remote
 * URL, then the album record is posted with that photo list and the outcome goes to the Handler.
 * Remote URLs pass through unchanged, and local paths that were already uploaded come from
 * ImageCache. All other photos are copied, compressed and sent through uploadFile.
 */
package com.jalralin.sharefriend.api2;

import android.os.Handler;
import android.text.TextUtils;

import com.jalralin.sharefriend.MyApplication;
import com.jalralin.sharefriend.api.ApiUrls;
import com.jalralin.sharefriend.network.HttpCallback;
import com.jalralin.sharefriend.network.HttpClient;
import com.jalralin.sharefriend.network.RequestParams;
import com.jalralin.sharefriend.model.UserProfile;
import com.jalralin.sharefriend.util.AppUtils;
import com.jalralin.sharefriend.util.BitmapUtils;
import com.jalralin.sharefriend.util.FileUtils;
import com.jalralin.sharefriend.util.ImageCache;
import com.jalralin.sharefriend.util.StorageUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

final class AlbumPhotoUploadThread extends Thread {
	private final AlbumManager albumManager;
	private final ArrayList<String> paths;
	private final HttpCallback callback;
	private final UserProfile album;
	private final Handler handler;
	private final int position;
	private final String shareTo;

	AlbumPhotoUploadThread(AlbumManager albumManager, ArrayList<String> localPhotoPaths, HttpCallback httpCallback, UserProfile album, Handler handler, int position, String shareTo) {
		this.albumManager = albumManager;
		this.paths = localPhotoPaths;
		this.callback = httpCallback;
		this.album = album;
		this.handler = handler;
		this.position = position;
		this.shareTo = shareTo;
	}

	@Override
	public final void run() {
		ArrayList list = new ArrayList();

		// The URL list keeps the order of paths, but a photo whose upload returns null or empty is
		// dropped, so the list can be shorter than paths.
		for (int i=0,n=paths.size();i<n;i++) {
			String path = paths.get(i);
			if (path.startsWith("http://") ||
					path.startsWith("https://")) {
				list.add(path);
			} else {
				// ImageCache is keyed by the local path and filled below, so a retried album
				// upload skips photos that already reached the server.
				String linkUrl = (String) ImageCache.getCache().get(path);
				if (!TextUtils.isEmpty(linkUrl))
					list.add(linkUrl);
				else {
					String dirPath = StorageUtils.getCacheDir();
					File copiedFile = null;
					File originalFile = new File(path);
					String fileName = originalFile.getName();
					// A name with no extension is first copied into the cache dir with .jpg added.
					// For example, IMG01 is copied to IMG01.jpg, while a.png is read where it is.
					if (!fileName.contains(".")) {
						copiedFile = new File(dirPath, fileName + ".jpg");
						try {
							FileUtils.copyStream(new FileInputStream(originalFile), copiedFile);
						} catch (IOException e) {
							e.printStackTrace();
						}
					} else
						copiedFile = originalFile;

					// The compressed output keeps the original name in the cache dir, so IMG01 is
					// compressed from IMG01.jpg into IMG01.
					File compressedFile = new File(dirPath, fileName);
					BitmapUtils.compressImageFile(copiedFile, compressedFile);

					String result = AlbumManager.uploadFile(compressedFile.getAbsolutePath(), this.callback);

					if (!TextUtils.isEmpty(result)) {
						list.add(result);
						ImageCache.getCache().put(path, result);
					}
				}
			}
		}

		this.album.setTagList(list);

		try {
			RequestParams params = AppUtils.newParams();
			// Each field goes out under the same key parseAlbums reads it from, so an album
			// round-trips through the list endpoints.
			params.put("user_id", this.album.getRemark());
			params.put("album_id", this.album.getTitle());
			params.put("note", this.album.getAuthor());
			params.put("intro", this.album.getAvatar());
			params.put("cover", this.album.getSummary());
			params.put("photos", this.album.getTags());
			params.put("album_type", this.album.getContent());
			params.put("share_to", this.shareTo);
			HttpClient httpClient = new HttpClient(MyApplication.getInstance());
			HttpCallback uploadCallback = new UploadCallback(this.albumManager, this.handler);
			uploadCallback.setWrapper(new HttpClient.CallbackWrapper(uploadCallback));
			String response = httpClient.postSync(ApiUrls.albumUpdateUrl, params, uploadCallback);
			if (!TextUtils.isEmpty(response)) {
				try {
					JSONObject json = AlbumManager.parseJson(response);
					if (json.optInt("ret") == 0) {
						// The server's album_id replaces the title field, which gives a new album
						// its id before the success message carries the album with position as
						// arg1.
						this.album.setTitle(json.optString("album_id"));
						AlbumManager.sendResult(this.handler, MessageCodes.ALBUM_UPLOAD_SUCCESS, this.position, 0, this.album);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
