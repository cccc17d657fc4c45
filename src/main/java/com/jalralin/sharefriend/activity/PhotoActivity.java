/*
 * Shows a full-screen pager of images passed as a string list in "extra_images", starting at
 * "extra_index". Boolean extras control the controls: "nolyShow" hides photo_relativeLayout,
 * "nolyShows" makes delete invisible, and the mere presence of "show_type" hides both delete and
 * save. index tracks the visible page.
 */
package com.jalralin.sharefriend.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.jalralin.sharefriend.adapter.PhotoPagerAdapter;
import com.jalralin.sharefriend.view.HackyViewPager;
import com.jalralin.sharefriend.view.ViewPagers;
import com.jalralin.wzh.R;

import java.util.ArrayList;

public class PhotoActivity extends BaseActivity implements ViewPagers.OnPageSelectedListener {

	ArrayList<String> images = new ArrayList<String>();
	int index = 0;
	PhotoPagerAdapter adapter = null;
	HackyViewPager viewPager = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_image_browse);
		viewPager = (HackyViewPager) findViewById(R.id.image_vp);
		
		findViewById(R.id.bt).setVisibility(View.GONE);
		Intent i = getIntent();
		// Without "extra_images" no adapter is set, so the pager stays empty.
		if (i.hasExtra("extra_images")) {
			images = i.getStringArrayListExtra("extra_images");
			index = i.getIntExtra("extra_index", 0);
			adapter = new PhotoPagerAdapter(this, images);
			viewPager.setAdapter(adapter);
			viewPager.setCurrentItem(index);
		}
		if(i.getBooleanExtra("nolyShow", false)){
			findView(R.id.photo_relativeLayout).setVisibility(View.GONE);
		}
		viewPager.setOnPageSelectedListener(this);

		Button del = (Button) findViewById(R.id.photo_bt_del);
		boolean noly = i.getBooleanExtra("nolyShows", false);
		if(noly){
			// INVISIBLE keeps the delete button's space in the layout, unlike GONE below.
			del.setVisibility(View.INVISIBLE);
		}
		del.setOnClickListener(new PhotoDeleteClickListener(this));
		Button enter = (Button) findViewById(R.id.photo_bt_enter);
		enter.setOnClickListener(new SavePhotoClickListener(this));
		if(i.hasExtra("show_type")){
			enter.setVisibility(View.GONE);
			del.setVisibility(View.GONE);
		}
	}

	@Override
	public void handlerMessage(Message msg) {
		
	}

	@Override
	public final void onPageSelected(int position) {
		// Updated on every page change; swipes are the only thing that change it after the
		// starting index.
		index = position;
	}
}
