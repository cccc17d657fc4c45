/*
 * Displays one business from values carried in the launching Intent's extras, and offers two
 * actions: copying its WeChat id to the clipboard and following it. The follow request goes
 * through ApiClient with this activity's handler. handlerMessage turns a success into a toast, a
 * broadcast and a disabled button. userId is set at the end of onCreate and is read only when the
 * follow button is pressed.
 */
package com.jalralin.sharefriend.activity;

import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.jalralin.sharefriend.api2.ApiClient;
import com.jalralin.sharefriend.api2.MessageCodes;
import com.jalralin.sharefriend.api2.UserManager;
import com.jalralin.wzh.R;

public class BusinessDetailActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView copyButton;
	private ImageView businessImage;
	private DisplayImageOptions displayOptions;
	private Button atButton;
	private String userId;

	@Override
	public void handlerMessage(Message msg) {
		// The dialog is dismissed for any reply. FOLLOW_FAILED does nothing else, so the button
		// stays enabled and the user can try again.
		dimissDialog();
		if (msg.what == MessageCodes.FOLLOW_FAILED) {
		} else if (msg.what == MessageCodes.FOLLOW_SUCCESS) {
			toast("关注成功！");
			// Tells any receiver registered for ACTION_FOLLOW_CHANGED that the follow state
			// changed. Disabling the button below stops this screen from sending a second follow
			// request.
			sendBroadcast(new Intent(MessageCodes.ACTION_FOLLOW_CHANGED));
			atButton.setText("已关注");
			atButton.setEnabled(false);
		}
	}

	public void onClick(View v) {
		if (v.getId() == R.id.text_back) {
			finish();
		} else if (v.getId() == R.id.business_at) {// 关注
			// Sends the current user's id and the "bId" extra; the reply comes back to
			// handlerMessage as FOLLOW_SUCCESS or FOLLOW_FAILED.
			ApiClient.getInstance().requestFollow(handler, userId, getIntent().getStringExtra("bId"));
		} else if (v.getId() == R.id.fuzhi) {
			ClipboardManager manager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
			// Copies the raw "weixin" extra, without the label prefix that is shown on screen.
			manager.setText(getIntent().getStringExtra("weixin"));
			toast("已复制");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_business_detail);
		findView(R.id.text_back).setOnClickListener(this);
		((TextView) findView(R.id.title)).setText(getIntent().getStringExtra(
				"name"));
		((TextView) findView(R.id.business_name)).setText(getIntent()
				.getStringExtra("name"));
		((TextView) findView(R.id.business_item_at)).setText(getIntent()
				.getStringExtra("atNum")
				+ "人关注");
		((TextView) findView(R.id.business_weixin)).setText("微信号："
				+ getIntent().getStringExtra("weixin"));
		((TextView) findView(R.id.business_note)).setText(getIntent()
				.getStringExtra("note"));
		copyButton = (TextView) findView(R.id.fuzhi);
		copyButton.setOnClickListener(this);
		businessImage = (ImageView) findView(R.id.business_img);
		String url = getIntent().getStringExtra("photo");
		// The same default drawable is shown while loading, when the "photo" extra is empty and
		// when loading fails. Loaded images are cached in memory and on disk.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_for_pic)
				.showImageForEmptyUri(R.drawable.default_for_pic)
				.showImageOnFail(R.drawable.default_for_pic)
				.cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true)
				.displayer(new SimpleBitmapDisplayer()).build();
		ImageLoader.getInstance().displayImage(url, businessImage,
				displayOptions);
		atButton = (Button) findView(R.id.business_at);
		atButton.setOnClickListener(this);

		// Taken from the current user's getAvatarPath and used as the follower id in
		// requestFollow.
		userId = UserManager.getInstance().getCurrentUser().getAvatarPath();

	}

}
