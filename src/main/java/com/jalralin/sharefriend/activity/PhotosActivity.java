/*
 * Full-screen pager for browsing photos, with a badge counting the photos marked enabled. The
 * "isplay" extra picks the pages: either AppUtils.photoList itself, or the items of
 * AppUtils.selectedAlbum with photoList kept as selectedPhotos. Clicks on the check box, item row,
 * back text and album layout go to listener classes built with this activity. onPageSelected keeps
 * currentIndex in step with the visible page.
 */
package com.jalralin.sharefriend.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalralin.sharefriend.adapter.ImagePagerAdapter;
import com.jalralin.sharefriend.model.KeyValueItem;
import com.jalralin.sharefriend.util.AppUtils;
import com.jalralin.sharefriend.view.HackyViewPager;
import com.jalralin.wzh.R;

import java.util.ArrayList;

public class PhotosActivity extends BaseActivity implements
		OnPageChangeListener {
	TextView titleView;
	TextView unreadText;
	CheckBox itemCheck;
	LinearLayout albumLayout;
	ArrayList<KeyValueItem> photos = new ArrayList<KeyValueItem>();
	ArrayList<KeyValueItem> selectedPhotos = new ArrayList<KeyValueItem>();
	int currentIndex = 0; // 当前选中的索引

	private ImagePagerAdapter pagerAdapter = null;
	HackyViewPager viewPager = null;
	int leftCount = 0;
	int checkedCount = 0;
	int total = 0;
	boolean clipping = false;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_image_browses);
		viewPager = (HackyViewPager) findViewById(R.id.image_vp);
		titleView = (TextView) findViewById(R.id.mmtitle);
		itemCheck = (CheckBox) findViewById(R.id.item_check);
		unreadText = (TextView) findView(R.id.tv_unreads);
		albumLayout = (LinearLayout) findView(R.id.album_layout_assign);
		albumLayout.setEnabled(false);

		// Bundle.getInt returns 0 when "total" is absent.
		total = getIntent().getExtras().getInt("total");
		clipping = getIntent().getExtras().getBoolean("clipping");

		Intent intent = getIntent();
		// 选中文件列表
		if (getIntent().getExtras().getBoolean("isplay")) {
			// The field refers to the same list object as AppUtils.photoList, so changes made
			// through either reference are seen by both.
			photos = AppUtils.photoList;
		} else {
			photos = (ArrayList) AppUtils.selectedAlbum.getItems();
			selectedPhotos = AppUtils.photoList;
		}

		// With no "extra_index" extra the browse starts at the first page.
		currentIndex = intent.getIntExtra("extra_index", 0);

		pagerAdapter = new ImagePagerAdapter(this);
		viewPager.setAdapter(pagerAdapter);
		pagerAdapter.setItems(photos);
		pagerAdapter.notifyDataSetChanged();

		// Counts enabled items: for example, 5 photos with 2 enabled gives a checkedCount of 2,
		// shown as "2" in the badge.
		for (int i = 0; i < photos.size(); i++) {
			if (((KeyValueItem) photos.get(i)).isEnabled())
				checkedCount++;
		}

		// With nothing enabled, the badge keeps the visibility set in the layout.
		if (checkedCount > 0) {
			unreadText.setVisibility(View.VISIBLE);
			unreadText.setText(checkedCount + "");
		}

		// A Handler created here uses the main thread's looper, so the runnable runs only after
		// onCreate returns and the pager is attached.
		Handler handler = new Handler();
		handler.post(new PhotosLoadRunnable(this));
		pagerAdapter.setListener(new PhotosPageListener(this));
		itemCheck.setOnClickListener(new PhotoCheckClickListener(this));
		findView(R.id.item_layout).setOnClickListener(
				new PhotoCheckProxyListener(this));
		
		findView(R.id.text_back).setOnClickListener(new FinishClickListener(this));
		
		albumLayout
				.setOnClickListener(new PhotosConfirmClickListener(this));
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
		this.currentIndex = arg0;

	}

	@Override
	public void handlerMessage(Message msg) {

	}
}
