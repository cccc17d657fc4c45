/*
 * Full-screen viewer for a chat photo: the layout's PhotoFragment loads the "photo" URI with an
 * optional "thumbnail", and its success callback records the local downloaded URI. Both save
 * paths, the enter button and the options menu item, show a wait toast until that URI is set, then
 * copy the local file with copyFile to their own destination.
 */
package com.jalralin.sharefriend.im.activity;

import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.jalralin.sharefriend.MyApplication;
import com.jalralin.sharefriend.activity.BaseActivity;
import com.jalralin.sharefriend.util.AppUtils;
import com.jalralin.sharefriend.util.HashUtils;
import com.jalralin.sharefriend.util.StorageUtils;
import com.jalralin.wzh.R;

import io.rong.imkit.tools.PhotoFragment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

public class PhotoActivity extends BaseActivity implements View.OnClickListener {

	PhotoFragment photoFragment;

	Uri photoUri;

	Uri downloadedUri;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.de_ac_photo);

		// Assumes the layout's PhotoFragment is the first fragment the manager reports.
		photoFragment = (PhotoFragment) getSupportFragmentManager().getFragments().get(0);

		findView(R.id.photo_bt_del).setOnClickListener(this);
		findView(R.id.photo_bt_enter).setOnClickListener(this);

		Uri photo = (Uri) getIntent().getParcelableExtra("photo");
		Uri thumb = (Uri) getIntent().getParcelableExtra("thumbnail");
		photoUri = photo;

		// Without a "photo" extra nothing loads, so downloadedUri stays null and every save
		// attempt only shows the wait toast.
		if (photo != null) {
			photoFragment.initPhoto(photo, thumb, new PhotoFragment.PhotoUriCallback() {

				@Override
				public void onFailure(Uri uri) {
					toast("下载出错");
				}

				@Override
				public void onSuccess(Uri uri) {
					downloadedUri = uri;
				}
			});
		}

	}


	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.photo_bt_del) {
			finish();
		} else if (v.getId() == R.id.photo_bt_enter) {

			if (downloadedUri==null){
				Toast.makeText(this, "正在下载，请稍后保存！", Toast.LENGTH_SHORT).show();
			}else {
				String uris =downloadedUri.getPath();
				File readFile=new File(downloadedUri.getPath());
				// The copy is named from HashUtils.hash of the local path plus ".jpg" inside
				// StorageUtils.getSaveDir(), then handed to AppUtils.scanFile.
				File file=new File(StorageUtils.getSaveDir(), HashUtils.hash(uris) + ".jpg");
				copyFile(readFile.getAbsolutePath( 	),file.getAbsolutePath());
				AppUtils.scanFile(MyApplication.getInstance(),file.getAbsolutePath());
				toast("已保存到相册");
			}
		}
	}

	/**
	 * 复制文件
	 */
	private void copyFile(String oldPath,String newPath) {

		// Copies only when the source exists; a missing source returns with no toast. Any
		// exception while opening or copying shows the error toast instead of propagating.
		try {
			int byteSum = 0;
			int byteRead = 0;
			File fileOld = new File(oldPath);
			if (fileOld.exists()) {
				InputStream inputStream = new FileInputStream(oldPath);
				FileOutputStream fs = new FileOutputStream(newPath);
				// Data moves in 1444-byte chunks, and byteSum is the running total printed after
				// each chunk.
				byte[] buffer = new byte[1444];
				while ((byteRead = inputStream.read(buffer)) != -1) {
					byteSum += byteRead;
					System.out.println(byteSum);
					fs.write(buffer, 0, byteRead);
				}
				inputStream.close();
				fs.flush();
				fs.close();
				Toast.makeText(this,"文件保存成功！",Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			Toast.makeText(this,"文件保存出错！",Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}

	}
	@Override
	public void handlerMessage(Message message) {

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The save menu appears only for remote photos: a scheme starting with "http" covers both
		// http and https, while a file URI, for example, gets no menu.
		if (photoUri != null && photoUri.getScheme().startsWith("http"))
		{
			getMenuInflater().inflate(R.menu.de_fix_username, menu);
			return super.onCreateOptionsMenu(menu);
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.icon) {

			if (downloadedUri==null){
				Toast.makeText(this, "正在下载，请稍后保存！", Toast.LENGTH_SHORT).show();
				return true;
			}
			File file = Environment.getExternalStorageDirectory();
			File imageFileDirectory = new File(file, "RongCloud/Image");
			if (!imageFileDirectory.exists()) {
				imageFileDirectory.mkdirs();
			}
			File to = new File(downloadedUri.getPath());

			// The saved name is the downloaded file's name plus ".jpg"; if that file already
			// exists under RongCloud/Image, no copy is made and the success toast is shown
			// directly.
			String fileName = to.getName() + ".jpg";

			File toFile = new File(imageFileDirectory.getAbsolutePath(), fileName);
			if (!toFile.exists()) {
				copyFile(to.getAbsolutePath(),toFile.getAbsolutePath());
			} else {
				Toast.makeText(this, "文件保存成功！", Toast.LENGTH_SHORT).show();
				return true;
			}
		}
		return super.onOptionsItemSelected(item);
	}

}
