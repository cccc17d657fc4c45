/*
 * Lets the user crop a picture and hands the cropped result to the screen that asked for it.
 * onCreate loads the image named by the "image" extra into ClipImageView and reads "isplay".
 * onClick uses that flag to choose between calling a waiting screen directly through its static
 * instance field and sending a broadcast. Both the confirm and close buttons end with finishAll.
 */
package com.jalralin.sharefriend.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.jalralin.sharefriend.fragment.EditUserFragment;
import com.jalralin.sharefriend.util.FileUtils;
import com.jalralin.sharefriend.view.ClipImageView;
import com.jalralin.wzh.R;

import java.io.ByteArrayOutputStream;

public class ClippingActivity extends BaseActivity implements View.OnClickListener {

	private ClipImageView clipImageView;
	private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
			.displayer(new SimpleBitmapDisplayer()).build();
	/**
	 * Read from the "isplay" extra: true hands the bytes straight to a screen's static instance,
	 * false broadcasts them.
	 */
	private boolean playMode = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_clipping);

		clipImageView = (ClipImageView) findViewById(R.id.src_pic);
		findView(R.id.clipping_selection).setOnClickListener(this);
		findView(R.id.clipping_close).setOnClickListener(this);
		playMode = getIntent().getExtras().getBoolean("isplay");
		// With no "image" extra, nothing is loaded.
		if (getIntent().getExtras().getString("image") != null) {
			ImageLoader.getInstance().displayImage(
					FileUtils.normalizeFilePath(getIntent().getExtras().getString(
							"image")),
					clipImageView, displayOptions);
		}
	}

	@Override
	public void handlerMessage(Message msg) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.clipping_selection:
			Bitmap clip = clipImageView.getClippedBitmap();
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// Encoded as JPEG at quality 100, so receivers get bytes rather than a Bitmap.
			clip.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			byte[] byteArray = baos.toByteArray();
			if (playMode) {
				// The instances are checked in this order, and only the first non-null one
				// receives the bytes. If all three are null, the crop is not delivered anywhere.
				if (RoofActivity.instance != null) {
					RoofActivity.instance.handleCroppedBytes(byteArray);
				} else if (RegisterBussinessActivity.instance != null) {
					RegisterBussinessActivity.instance.onBytesPicked(byteArray);
				} else if (EditUserFragment.instance != null) {
					EditUserFragment.instance.onImageCropped(byteArray);
				}
			} else {
				// Broadcast under the action "mmh.register.edituser" with the bytes in the
				// "bitmap" extra. The album and image-list screens are then closed if they still
				// have an instance.
				Intent in = new Intent("mmh.register.edituser");
				in.putExtra("bitmap", byteArray);
				sendBroadcast(in);
				if (AlbumItemActivity.instance != null) {
					AlbumItemActivity.instance.finishAll();
				}
				if (ImageListActivity.instance != null) {
					ImageListActivity.instance.finishAll();
				}

			}
			finishAll();
			break;
		case R.id.clipping_close:
			// Closes without delivering anything.
			finishAll();
			break;
		}
	}

}
