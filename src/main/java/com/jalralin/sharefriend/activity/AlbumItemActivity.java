/*
 * Shows the photos of the album held in AppUtils.selectedAlbum in a grid and treats every item
 * whose enabled flag is set as selected. AppUtils.photoList is pointed at selectedPhotos so that
 * other screens can fill it. The static instance lets updatePhotos and reset reach the live
 * screen. On confirm, clipping mode sends the first selected path to ClippingActivity and clears
 * the selection. Otherwise every selected path is broadcast under mmh.register.edituser, and this
 * screen and any open ImageListActivity close.
 */
package com.jalralin.sharefriend.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.jalralin.sharefriend.adapter.PhotoGridAdapter;
import com.jalralin.sharefriend.model.ItemHolder;
import com.jalralin.sharefriend.model.KeyValueItem;
import com.jalralin.sharefriend.util.AppUtils;
import com.jalralin.wzh.R;

import java.util.ArrayList;

/**
 * 一个相册里的照片, 可多选 (最多 total 张); clipping 时选一张去裁剪
 */
public class AlbumItemActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Set in onCreate and cleared in onDestroy only if it still points here, so a newer screen
	 * created before an older one is destroyed keeps its reference.
	 */
	public static AlbumItemActivity instance = null;
	ItemHolder albumData;
	int maxCount = 0;
	int selectedCount = 0;
	ArrayList selectedPhotos = new ArrayList();
	PhotoGridAdapter photoAdapter;
	private boolean clipping = false;
	private Button confirmButton;

	@Override
	public void handlerMessage(Message message) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_album_item);
		instance = this;

		albumData = AppUtils.selectedAlbum;
		// The starting intent must carry extras with total, clipping and title. In this class
		// total only appears in the button label.
		maxCount = getIntent().getExtras().getInt("total");
		clipping = getIntent().getExtras().getBoolean("clipping");
		AppUtils.photoList = selectedPhotos;

		((TextView) findView(R.id.album_item_title)).setText(getIntent().getExtras().getString("title"));
		GridView gridView = (GridView) findView(R.id.album_item_grid);
		photoAdapter = new PhotoGridAdapter(this);
		photoAdapter.setItems(albumData.getImageList());
		photoAdapter.setListener(new AlbumPhotoCheckListener(this));
		gridView.setAdapter(photoAdapter);

		confirmButton = (Button) findView(R.id.album_item_confirm);
		confirmButton.setOnClickListener(this);
		findView(R.id.album_item_back).setOnClickListener(this);
		updateSelectedCount();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (instance == this) {
			instance = null;
		}
	}

	/**
	 * 选中数变了: 刷新完成按钮
	 */
	void updateSelectedCount() {
		// Recounts from the enabled flags across the whole album rather than from selectedPhotos.
		// For example, 2 of them enabled with total 9 shows 完成(2/9) and enables the button; 0
		// disables it.
		selectedCount = 0;
		for (int i = 0; i < albumData.getImageList().size(); i++) {
			if (((KeyValueItem) albumData.getImageList().get(i)).isEnabled()) {
				selectedCount++;
			}
		}
		confirmButton.setText("完成(" + selectedCount + "/" + maxCount + ")");
		confirmButton.setEnabled(selectedCount > 0);
	}

	/**
	 * 预览界面里勾选了照片 (photos: 预览的照片, 就是相册里的那些)
	 */
	public static void updatePhotos(ArrayList photos) {
		if (instance != null) {
			instance.selectedPhotos = AppUtils.photoList;
			instance.photoAdapter.notifyDataSetChanged();
			instance.updateSelectedCount();
		}
	}

	/**
	 * 去裁剪了: 清空选择
	 */
	public static void reset() {
		if (instance != null) {
			for (int i = 0; i < instance.selectedPhotos.size(); i++) {
				((KeyValueItem) instance.selectedPhotos.get(i)).setEnabled(false);
			}
			instance.selectedPhotos = new ArrayList();
			AppUtils.photoList = instance.selectedPhotos;
			instance.photoAdapter.notifyDataSetChanged();
			instance.updateSelectedCount();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.album_item_back:
			finish();
			break;
		case R.id.album_item_confirm:
			if (clipping) {
				Intent it = new Intent(this, ClippingActivity.class);
				// Only the first selected photo is used. The button is enabled only when at least
				// one flag is set, so index 0 exists whenever selectedPhotos matches the flags.
				it.putExtra("image", ((KeyValueItem) selectedPhotos.get(0)).getValue());//图片路径
				startActivity(it);
				// reset runs after startActivity, clearing the flags and the shared list so the
				// grid is empty when the user comes back.
				reset();
			} else {
				ArrayList<String> list = new ArrayList<String>();
				for (int a = 0; a < selectedPhotos.size(); a++) {
					list.add(((KeyValueItem) selectedPhotos.get(a)).getValue());
				}
				Intent it = new Intent("mmh.register.edituser");
				it.putExtra("EXTRA_IMAGE_LIST", list);
				sendBroadcast(it);
				if (ImageListActivity.instance != null) {
					ImageListActivity.instance.finishAll();
				}
				finishAll();
			}
			break;
		default:
			break;
		}
	}
}
