/*
 * Album picker screen. It shows an AlbumAdapter grid and starts the shared AlbumLoader with this
 * activity as its context and an ImageListDataListener for results. It publishes itself through
 * the static instance field, and its close button runs finishAll.
 */
package com.jalralin.sharefriend.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.GridView;

import com.jalralin.sharefriend.adapter.AlbumAdapter;
import com.jalralin.sharefriend.view.AlbumLoader;
import com.jalralin.wzh.R;

/**
 * 这个是进入我们的相册选择器程序的主入口，是一个GridView
 */
public class ImageListActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Assigned in onCreate so other code can reach the running screen; it is not reset anywhere in
	 * this class.
	 */
	public static ImageListActivity instance = null;
	private AlbumLoader imageLoader;

	private GridView gridView;
	AlbumAdapter adapter;

	@Override
	public void handlerMessage(Message message) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_imagelist);
		instance = this;

		gridView = (GridView) findView(R.id.imagelist_grid);
		adapter = new AlbumAdapter(this);
		gridView.setAdapter(adapter);

		// The progress dialog is shown before loading starts.
		this.showProgressDialog("正在加载相册......");
		imageLoader = AlbumLoader.getInstance();
		// The context and listener are set on the singleton loader before execute, so this screen
		// receives the results.
		imageLoader.setContext(this);
		findView(R.id.imagelist_close).setOnClickListener(this);
		imageLoader.setListener(new ImageListDataListener(ImageListActivity.this));
		imageLoader.execute(false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imagelist_close:
			finishAll();
			break;
		default:
			break;
		}

	}
}
