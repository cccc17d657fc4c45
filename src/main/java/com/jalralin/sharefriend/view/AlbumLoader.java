/*
 * Singleton that turns the image directories found by PhotoLoadTask into album objects and hands
 * them to a DataListener. setContext and setListener have to be called before execute. execute
 * either replays the last result or starts a PhotoLoadTask with this object as its callback.
 * onResult converts each ImageGroup into an ItemHolder and stores the list for later cached calls.
 */
package com.jalralin.sharefriend.view;

import android.content.Context;

import com.jalralin.sharefriend.model.ImageGroup;
import com.jalralin.sharefriend.model.ItemHolder;
import com.jalralin.sharefriend.model.KeyValueItem;
import com.jalralin.sharefriend.task.LoadCallback;
import com.jalralin.sharefriend.task.PhotoLoadTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册加载器: 按目录扫描手机里的图片, 每个目录一个相册 (ItemHolder: 照片数, 目录名, 照片)
 */
public final class AlbumLoader implements LoadCallback {
	private static AlbumLoader instance = null;
	private Context context;
	private DataListener listener;
	/**
	 * Null until the first onResult, then the most recent list of ItemHolder albums.
	 */
	private List albums = null;

	public interface DataListener {
		void onDataLoaded(List albums);
	}

	public static AlbumLoader getInstance() {
		if (instance == null) {
			instance = new AlbumLoader();
		}
		return instance;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public void setListener(DataListener listener) {
		this.listener = listener;
	}

	/**
	 * @param cached true: 已经加载过就直接用上次的结果
	 */
	public void execute(boolean cached) {
		// With cached true but no earlier result, a fresh load still runs; on the cached path
		// listener is called without a null check, so it must be set.
		if (cached && albums != null) {
			listener.onDataLoaded(albums);
			return;
		}
		new PhotoLoadTask(context, this).execute();
	}

	@Override
	public void onResult(boolean success, Object result) {
		// A new list replaces the old one, so a list already handed to a listener is not modified.
		albums = new ArrayList();
		for (Object o : (List) result) {
			ImageGroup group = (ImageGroup) o;
			ArrayList photos = new ArrayList();
			for (String path : group.getImagePaths()) {
				KeyValueItem photo = new KeyValueItem();
				photo.setValue(path);
				photos.add(photo);
			}
			ItemHolder album = new ItemHolder();
			album.setName(group.getDirName());
			// type holds the photo count: a directory with 3 images gives an album named after the
			// directory, with type 3 and 3 KeyValueItems whose values are the image paths.
			album.setType(photos.size());
			album.setItems(photos);
			albums.add(album);
		}
		if (listener != null) {
			listener.onDataLoaded(albums);
		}
	}
}
