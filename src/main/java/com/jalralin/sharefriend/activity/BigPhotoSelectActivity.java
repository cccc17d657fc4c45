/*
 * Shows ImagePickerPagerAdapter's pages full screen in a HackyViewPager, starting at the page
 * given by extra_index (0 if absent). The close button's listener receives this activity.
 */
package com.jalralin.sharefriend.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.WindowManager;

import com.jalralin.sharefriend.adapter.ImagePickerPagerAdapter;
import com.jalralin.sharefriend.view.HackyViewPager;
import com.jalralin.wzh.R;

/**
 * 长按图片: 全屏看大图, 点图片选中/取消
 */
public class BigPhotoSelectActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_big_photo_select);
		HackyViewPager viewPager = (HackyViewPager) findViewById(R.id.big_photo_pager);
		viewPager.setAdapter(new ImagePickerPagerAdapter());
		viewPager.setCurrentItem(getIntent().getIntExtra("extra_index", 0));
		findView(R.id.big_photo_close).setOnClickListener(new BigPhotoCloseClickListener(this));
	}

	@Override
	public void handlerMessage(Message msg) {

	}
}
