/*
 * Shows the shop decoration screen with a back button and one entry that opens the shop cover
 * screen (RoofActivity). That entry starts RoofActivity with a right-to-left slide and finishes
 * this screen, so pressing back from RoofActivity does not return here. handlerMessage ignores
 * every message.
 */
package com.jalralin.sharefriend.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.jalralin.wzh.R;

/**
 * 店铺装修: 进入店铺封面的设置
 */
public class ShopDecorationActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_decoration);
		findView(R.id.text_back).setOnClickListener(this);
		findView(R.id.decoration_roof).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.text_back:
			finishAll();
			break;
		case R.id.decoration_roof:
			startActivity(new Intent(this, RoofActivity.class));
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			finish();
			break;
		}
	}

	@Override
	public void handlerMessage(Message msg) {
	}
}
