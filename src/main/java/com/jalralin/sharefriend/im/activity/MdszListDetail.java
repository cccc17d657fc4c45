/*
 * Shows one brand's details taken entirely from the launching intent's extras: the title, an image
 * url loaded through ImageLoader, labelled name, address, contact and site fields, and a page
 * loaded into the web view from the url extra.
 */
package com.jalralin.sharefriend.im.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalralin.sharefriend.activity.BaseActivity;
import com.jalralin.wzh.R;

/**
 * 品牌详情：品牌图片、名称、地址、联系方式、网址和详情页
 */
public class MdszListDetail extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mdsz_list_detail);
		Intent intent = getIntent();
		findView(R.id.text_back).setOnClickListener(this);
		((TextView) findView(R.id.title_text)).setText(intent.getStringExtra("title"));
		// Each label below is joined to its extra with +, so a missing extra appears as the word
		// null after the label.
		ImageLoader.getInstance().displayImage(intent.getStringExtra("img_url"),
				(ImageView) findView(R.id.brand_img));
		((TextView) findView(R.id.brand_name)).setText("品牌名称:" + intent.getStringExtra("name"));
		((TextView) findView(R.id.brand_address)).setText("地址:" + intent.getStringExtra("address"));
		((TextView) findView(R.id.brand_contact)).setText("联系方式:" + intent.getStringExtra("contact"));
		((TextView) findView(R.id.brand_site)).setText("网址:" + intent.getStringExtra("site"));
		((WebView) findView(R.id.web_view)).loadUrl(intent.getStringExtra("url"));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.text_back) {
			finish();
			// Applied right after finish so that the closing transition uses the in_from_left and
			// out_to_right animations.
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
		}
	}

	/**
	 * The body is empty, so any message delivered here is ignored.
	 */
	@Override
	public void handlerMessage(Message message) {

	}
}
