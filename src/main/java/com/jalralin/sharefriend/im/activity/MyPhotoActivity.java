/*
 * Wraps the single url extra into a one-item list and sets the extras on the launching intent
 * before the parent's onCreate runs.
 */
package com.jalralin.sharefriend.im.activity;

import android.os.Bundle;

import com.jalralin.sharefriend.activity.PhotoActivity;

import java.util.ArrayList;

/**
 * 全屏看一张头像 (url), 只看不删
 */
public class MyPhotoActivity extends PhotoActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ArrayList<String> images = new ArrayList<String>();
		images.add(getIntent().getStringExtra("url"));
		getIntent().putExtra("extra_images", images);
		getIntent().putExtra("show_type", 1);
		super.onCreate(savedInstanceState);
	}
}
