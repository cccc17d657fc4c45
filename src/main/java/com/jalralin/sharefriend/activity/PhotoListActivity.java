/*
 * Shows the image folders found on external storage as a grid and forwards the chosen folder to
 * ImageGridActivity. onCreate checks that storage is mounted, then starts a PhotoLoadTask whose
 * listener hands the scanned groups to showImageGroups, which builds the adapter and registers
 * this activity as the click handler. A click stores the folder's image paths in the static
 * AppUtils.imageList and passes the caller's "leftNum", "total" and "clipping" extras on. In
 * non-clipping mode the grid is opened for result code 1, and onActivityResult relays that result
 * to this activity's own caller.
 */
package com.jalralin.sharefriend.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;

import com.jalralin.sharefriend.adapter.ImageGroupAdapter;
import com.jalralin.sharefriend.task.PhotoLoadTask;
import com.jalralin.sharefriend.model.ImageGroup;
import com.jalralin.sharefriend.util.AppUtils;
import com.jalralin.sharefriend.view.LoadingLayout;
import com.jalralin.wzh.R;

import java.util.ArrayList;

public class PhotoListActivity extends BaseActivity implements
		OnItemClickListener {
	LoadingLayout loadingLayout = null;
	GridView gridView = null;
	ImageGroupAdapter adapter = null;
	private PhotoLoadTask loadTask = null;

	// Called once the image folders have been scanned; binds them to the grid.
	static void showImageGroups(PhotoListActivity activity, ArrayList list) {
		// An empty or null list shows the "no images" message, but the adapter is still built and
		// attached below.
		if (list == null || list.size() == 0) {
			activity.loadingLayout.showEmpty(activity
					.getString(R.string.no_images));
		}
		activity.adapter = new ImageGroupAdapter(activity, list,
				activity.gridView);
		activity.gridView.setAdapter(activity.adapter);
		activity.gridView.setOnItemClickListener(activity);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Code 1 comes only from the non-clipping branch of onItemClick, so the grid's result code
		// and data go straight back to whoever opened this screen.
		if (requestCode == 1) {
			setResult(resultCode, data);
			finish();
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_photo_list);
		loadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);
		gridView = (GridView) findViewById(R.id.images_gv);

		// The loading state stays on until showImageGroups or the storage check below replaces it
		// with content or an empty message.
		loadingLayout.setLoading(true);
		String state = Environment.getExternalStorageState();
		if (!state.equals(Environment.MEDIA_MOUNTED)) {
			loadingLayout.showEmpty(getString(R.string.donot_has_sdcard));
		} else {
			if (loadTask == null
					|| loadTask.getStatus() != AsyncTask.Status.RUNNING) {
				loadTask = new PhotoLoadTask(PhotoListActivity.this,
						new PhotoListLoadListener(PhotoListActivity.this));
				// From API 11, AsyncTask.execute runs tasks one at a time, so the thread pool
				// executor lets the scan run alongside other tasks.
				if (Build.VERSION.SDK_INT >= 11) {
					loadTask.executeOnExecutor(
							AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
				} else {
					loadTask.execute();
				}
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ImageGroup group = adapter.getGroup(position);
		if (group != null) {
			AppUtils.imageList = group.getImagePaths();
			// getExtras() must be non-null here, so this activity has to be started with extras.
			if (getIntent().getExtras().getBoolean("clipping")) {
				Intent intent = new Intent(this, ImageGridActivity.class);
				intent.putExtra("EXTRA_IMAGE_TITLE", group.getDirName());
				intent.putExtra("leftNum",
						getIntent().getIntExtra("leftNum", 0));
				// Missing extras fall back to 0 for "leftNum" and 9 for "total".
				intent.putExtra("total", getIntent().getIntExtra("total", 9));
				intent.putExtra("clipping", getIntent().getExtras()
						.getBoolean("clipping"));
				// In clipping mode this screen finishes rather than waiting for a result, so
				// onActivityResult is not reached on this path.
				startActivity(intent);
				finish();
			} else {
				Intent intent = new Intent(this, ImageGridActivity.class);
				intent.putExtra("EXTRA_IMAGE_TITLE", group.getDirName());
				intent.putExtra("leftNum",
						getIntent().getIntExtra("leftNum", 0));
				intent.putExtra("total", getIntent().getIntExtra("total", 9));
				intent.putExtra("clipping", getIntent().getExtras()
						.getBoolean("clipping"));
				startActivityForResult(intent, 1);
				this.overridePendingTransition(R.anim.in_from_right,
						R.anim.out_to_left);
			}
		}
	}

	@Override
	public void handlerMessage(Message msg) {
	}
}
