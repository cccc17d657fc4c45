/*
 * Background task that resolves the profile image to a server path and then hands the whole
 * profile update to the Handler's thread. It compresses and uploads a local file synchronously,
 * takes an http or https path as already remote, and leaves the image null for an empty path.
 */
package com.jalralin.sharefriend.api2;

import android.os.Handler;
import android.text.TextUtils;

import java.io.File;

import com.jalralin.sharefriend.network.HttpCallback;
import com.jalralin.sharefriend.util.BitmapUtils;

final class FileUploadThread extends Thread {
	final UserApi api;

	private final String filePath;
	private final HttpCallback callback;

	private final Handler handler;
	private final String userId;
	private final String nickname;
	private final String weixin;
	private final String sex;
	private final String province;
	private final String city;
	private final String age;
	private final String married;
	private final String interest;
	private final String occupation;
	private final String photo;

	FileUploadThread(UserApi api, String filePath, HttpCallback callback, Handler handler, String userId, String nickname, String weixin, String sex, String province, String city, String age, String married, String interest, String occupation, String photo) {
		this.api = api;
		this.filePath = filePath;
		this.callback = callback;
		this.handler = handler;
		this.userId = userId;
		this.nickname = nickname;
		this.weixin = weixin;
		this.sex = sex;
		this.province = province;
		this.city = city;
		this.age = age;
		this.married = married;
		this.interest = interest;
		this.occupation = occupation;
		this.photo = photo;
	}

	@Override
	public void run() {
		String remoteImage = null;
		if (!TextUtils.isEmpty(filePath)) {
			if (filePath.startsWith("http://") || filePath.startsWith("https://")) {
				remoteImage = filePath;
			} else {
				File file = new File(filePath);
				// Source and target are the same file, so the compressed image overwrites the
				// original before it is uploaded.
				BitmapUtils.compressImageFile(file, file);
				remoteImage = UserApi.uploadFile(filePath, callback);
			}
		}

		// remoteImage is null when no path was given or when the upload returned no file; all
		// other fields pass through unchanged.
		handler.post(new UpdateProfileRunnable(this, handler, userId, nickname, weixin, sex, province, city, age, married, interest, occupation, photo, remoteImage));
	}
}
