/*
 * Shows the images from AppUtils.imageList in a grid through ImagePickerAdapter, with the title
 * and selection limits taken from intent extras. Confirming is handled by
 * ImageConfirmClickListener.
 */
package com.jalralin.sharefriend.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.jalralin.sharefriend.adapter.ImagePickerAdapter;
import com.jalralin.sharefriend.util.AppUtils;
import com.jalralin.wzh.R;

import java.util.ArrayList;

/**
 * 这个是进入我们进行选择预览
 */
public class ImageGridActivity extends BaseActivity {
	private GridView gridView;
	ImagePickerAdapter adapter;

	private Button button;
	private ArrayList images;
	private int leftNum;
	private int total;

	@Override
	public void handlerMessage(Message message) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_grid);

		// This assigns a reference, so the adapter and this activity work on the same list object
		// held in AppUtils.imageList.
		images = AppUtils.imageList;

		String title = getIntent().getStringExtra("EXTRA_IMAGE_TITLE");
	
		// Default to 0 and 9 when the caller does not pass these extras.
		leftNum = getIntent().getIntExtra("leftNum", 0);
		total = getIntent().getIntExtra("total", 9);

		((TextView) this.findViewById(R.id.title)).setText(title);
		gridView = (GridView) findViewById(R.id.gridview);
		// A transparent selector hides the grid's default press highlight.
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		adapter = new ImagePickerAdapter(this, images);
		gridView.setAdapter(adapter);
		adapter.setLeftNum(leftNum);
		adapter.setMaxSelect(total);


		button = (Button) findViewById(R.id.bt);
		button.setOnClickListener(new ImageConfirmClickListener(this));
	}
}
