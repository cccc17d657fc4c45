/*
 * Background thread that downloads the splash picture into the cache directory. The file name is
 * the hash of the URL plus ".jpg", the same rule saveFlashConfig uses to decide whether a download
 * is needed.
 */
package com.jalralin.sharefriend.api2;

import com.jalralin.sharefriend.MyApplication;
import com.jalralin.sharefriend.network.HttpClient;
import com.jalralin.sharefriend.util.HashUtils;
import com.jalralin.sharefriend.util.StorageUtils;

import java.io.File;

final class FlashImageDownloader extends Thread {
	private final String url;
	final UserManager manager;

	FlashImageDownloader(UserManager userManager, String picUrl) {
		this.manager = userManager;
		this.url = picUrl;
	}

	@Override
	public void run() {
		try {
			HttpClient httpClient = new HttpClient(MyApplication.getInstance());
			String path = StorageUtils.getCacheDir();
			String filename = HashUtils.hash(url) + ".jpg";
			File file = new File(path, filename);
			// Any exception ends the thread without a report; if no file was created, the next
			// saveFlashConfig call starts another download.
			httpClient.download(url, file.getAbsolutePath());
		} catch (Exception e) {
		}
	}
}
