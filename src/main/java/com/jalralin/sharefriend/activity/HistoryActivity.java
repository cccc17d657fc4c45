/*
 * Shows a business's profile header above its list of shares. onCreate fills the header from
 * intent extras, shows shares cached by ShareDao, then asks AlbumManager for a fresh page. Every
 * reply arrives in handlerMessage, which replaces the adapter's items, reports image-save progress
 * and reacts to follow or unfollow results with broadcasts. The header button either opens a
 * private chat or sends a follow request, depending on its label. Tapping a share opens
 * PublishedActivity with that share's images, and the long-press menu downloads a share's images.
 */
package com.jalralin.sharefriend.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.jalralin.sharefriend.adapter.HistoryAdapter;
import com.jalralin.sharefriend.api2.AlbumManager;
import com.jalralin.sharefriend.api2.ApiClient;
import com.jalralin.sharefriend.api2.MessageCodes;
import com.jalralin.sharefriend.api2.UserManager;
import com.jalralin.sharefriend.dao.ShareDao;
import com.jalralin.sharefriend.model.UserProfile;
import com.jalralin.sharefriend.view.pullresfresh.PullToRefreshBase;
import com.jalralin.sharefriend.view.pullresfresh.PullToRefreshListView;
import com.jalralin.wzh.R;

import io.rong.imkit.RongIM;

import java.util.ArrayList;

public class HistoryActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	PullToRefreshListView listView;
	HistoryAdapter adapter;

	private ShareDao historyDao;

	private ImageView businessImage;
	private DisplayImageOptions displayOptions;
	private TextView nameText;
	private TextView copyText;
	private Button careButton;
	/**
	 * The current user's getUrl value, sent as the requesting user when the share list is fetched.
	 */
	String currentUserId;
	/**
	 * Sent as a string, so the fetch asks for "20" items starting at offset "0"; only this first
	 * page is requested here.
	 */
	int pageSize = 20;
	/**
	 * Owner of the listed shares, from the "userId" extra; the chat and follow actions use the
	 * separate "bId" extra instead.
	 */
	String userId;

	@Override
	public void handlerMessage(Message msg) {
		// Every incoming message ends the pull-to-refresh animation first, including messages
		// unrelated to the list, such as follow results.
		listView.onRefreshComplete();
		if (msg.what == MessageCodes.SAVE_IMAGE) {
			// A SAVE_IMAGE message with no object is a progress step whose arg1 is the number of
			// the image being saved. It returns before dimissDialog so the progress dialog stays
			// up; a non-null object marks the end of the save.
			if (msg.obj == null) {
				showProgressDialog("正在保存第" + msg.arg1 + "张");
				return;
			} else {
				toast("保存成功！");
			}
		}
		dimissDialog();
		if (msg.what == MessageCodes.SHARE_LIST_FAILED) {

		} else if (msg.what == MessageCodes.SHARE_LIST_LOADED) {
			// Replaces, not appends to, whatever the cached shares put into the adapter.
			ArrayList<UserProfile> items = (ArrayList<UserProfile>) msg.obj;
			adapter.setItems(items);
			adapter.notifyDataSetChanged();
		} else if (msg.what == MessageCodes.UNFOLLOW_FAILED) {

		} else if (msg.what == MessageCodes.UNFOLLOW_SUCCESS) {
			toast("取消关注成功！");
			// The broadcast goes out before finish so other screens can update; the screen closes
			// after an unfollow succeeds.
			this.sendBroadcast(new Intent(MessageCodes.ACTION_UNFOLLOWED));
			finish();
		} else if (msg.what == MessageCodes.FOLLOW_FAILED) {

		} else if (msg.what == MessageCodes.FOLLOW_SUCCESS) {
			toast("关注成功！");
			this.sendBroadcast(new Intent(MessageCodes.ACTION_FOLLOWED));
			// Switching the label makes the next click on this button open a chat instead of
			// sending another follow request.
			careButton.setText("发消息");
		}
	}

	@Override
	public void onBackPressed() {
		finishAll();
	}

	@Override
	public void onClick(View item) {
		switch (item.getId()) {
		case R.id.business_at:
			// The button's label carries the follow state. The label set when the care extra is
			// true opens a chat with the business from "bId". Any other label sends a follow
			// request for "bId" on behalf of the current user's getUrl value, answered by
			// FOLLOW_SUCCESS or FOLLOW_FAILED.
			if ("发消息".equals(careButton.getText())) {
				RongIM.getInstance().startPrivateChat(this,
						getIntent().getStringExtra("bId"),
						getIntent().getStringExtra("name"));
				overridePendingTransition(R.anim.in_from_right,
						R.anim.out_to_left);
			} else {
				String url = UserManager.getInstance().getCurrentUser().getUrl();
				ApiClient.getInstance().requestFollow(handler, url,
						getIntent().getStringExtra("bId"));
			}
			break;
		case R.id.header_shop:
			Intent intent = new Intent(this, ShopActivity.class);
			intent.putExtra("userid", userId);
			startActivity(intent);
			break;
		case R.id.add_share:
			finishAll();
			break;
		case R.id.fuzhi:
			ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			cmb.setText(getIntent().getStringExtra("weixin"));
			toast("已复制");
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		if (item.getItemId() == 1) {
			toast("保存");
		} else if (item.getItemId() == 2) {
			AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item
					.getMenuInfo();
			int selectIndex = menuInfo.position;
			// List positions run two rows ahead of adapter items, so position p maps to item p-2.
			// E.g. with 5 items, position 6 gives 5 > 4 and returns without downloading; position
			// 5 gives 4 > 4, which is false, and downloads item 3.
			if (selectIndex - 1 > adapter.getItems().size() - 1) {
				return true;
			}
			UserProfile image = adapter.getHistoryItem(selectIndex - 2);
			// Progress and completion of the download come back as SAVE_IMAGE messages handled in
			// handlerMessage.
			AlbumManager.getInstance()
					.downloadPhotos(handler, image.getTagList());
		}

		return super.onContextItemSelected(item);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_history_list);

		listView = (PullToRefreshListView) findViewById(R.id.list_view);
		View headerView = getLayoutInflater().inflate(
				R.layout.header_business_detail, null);
		headerView.setOnClickListener(this);
		((ListView) listView.getRefreshableView()).addHeaderView(headerView);
		registerForContextMenu(listView.getRefreshableView());
		// BOTH allows pulling from either end of the list; HistoryRefreshListener receives the
		// refresh events.
		listView.setMode(PullToRefreshBase.Mode.BOTH);

		userId = getIntent().getStringExtra("userId");
		TextView title = (TextView) findView(R.id.title_text);
		title.setText(getIntent().getStringExtra("title"));
		careButton = (Button) findView(R.id.business_at);
		careButton.setOnClickListener(this);
		findView(R.id.add_share).setOnClickListener(this);
		findView(R.id.header_shop).setOnClickListener(this);
		copyText = (TextView) findView(R.id.fuzhi);
		copyText.setOnClickListener(this);
		nameText = (TextView) findView(R.id.business_name);
		nameText.setText(getIntent().getStringExtra("name"));
		TextView wei = (TextView) findView(R.id.business_weixin);
		wei.setText("微信号：" + getIntent().getStringExtra("weixin"));
		TextView note = (TextView) findView(R.id.business_note);
		note.setText(getIntent().getStringExtra("note"));
		TextView atNum = (TextView) findView(R.id.business_item_at);
		atNum.setText(getIntent().getStringExtra("atNum") + "人关注");
		// Defaults to true, so a missing extra shows the chat label rather than the follow label.
		boolean carre = getIntent().getBooleanExtra("care", true);
		if (carre) {
			careButton.setText("发消息");
		} else {
			careButton.setText("关注");
		}

		businessImage = (ImageView) findView(R.id.business_img);
		String icon = getIntent().getStringExtra("photo");
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_for_pic)
				.showImageForEmptyUri(R.drawable.default_for_pic)
				.showImageOnFail(R.drawable.default_for_pic).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.displayer(new SimpleBitmapDisplayer()).build();
		ImageLoader.getInstance().displayImage(icon, businessImage,
				displayOptions);

		currentUserId = UserManager.getInstance().getCurrentUser().getUrl();
		adapter = new HistoryAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		historyDao = new ShareDao(this);
		// Cached shares appear at once; a null or empty cache leaves the adapter empty until the
		// network reply arrives.
		ArrayList<UserProfile> hiss = historyDao.getSharesByUser(userId, true);
		if (hiss != null && hiss.size() > 0) {
			adapter.setItems(hiss);
		}
		listView.setOnRefreshListener(new HistoryRefreshListener(this));

		// The reply arrives in handlerMessage as SHARE_LIST_LOADED or SHARE_LIST_FAILED.
		AlbumManager.getInstance()
				.fetchShareList(handler, currentUserId,
						userId, "0", pageSize + "", ">");
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		// Adds the save-to-album entry with id 2, which onContextItemSelected handles by
		// downloading that item's images.
		menu.add(0, 2, 2, "保存到相册");
		super.onCreateContextMenu(menu, v, menuInfo);
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Positions 0 and 1 are not share items; position 2 is adapter item 0, so a tap on either
		// of the first two rows does nothing.
		if (position - 2 >= 0) {
			UserProfile history = adapter.getHistoryItem(position - 2);
			Intent intent = new Intent(this, PublishedActivity.class);
			intent.putExtra("title", history.getAuthor());
			intent.putExtra("remark", history.getAvatar());
			intent.putExtra("pinpai", "true");
			intent.putExtra("icon", history.getSummary());
			intent.putExtra("EXTRA_IMAGE_LIST",
					history.getTagList());
			String newId = history.getTitle();
			// A null or empty title skips deleteAlbum; PublishedActivity starts either way.
			if (!TextUtils.isEmpty(newId)) {
				AlbumManager.getInstance()
						.deleteAlbum(newId);
			}
			startActivity(intent);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		}

	}
}
