/*
 * Runs the main menu screen. It shows the signed-in user's membership details, a banner header and
 * two secondary banner tiles, and it routes taps to other activities or to web pages that get the
 * user's getUrl value as user_id. onCreate draws cached content first: header banners from
 * BannerDao and tiles from the banner2 table. It then requests fresh banners and a version check,
 * whose replies land in handlerMessage and replace the cache only when they carry enough items. A
 * popup built on first use offers about, feedback, invite, contacts, update check and logout;
 * logout wipes the stored user and returns to LoginActivity.
 */
package com.jalralin.sharefriend.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalralin.sharefriend.api.ApiUrls;
import com.jalralin.sharefriend.api2.AppUpdater;
import com.jalralin.sharefriend.api2.BannerService;
import com.jalralin.sharefriend.api2.MessageCodes;
import com.jalralin.sharefriend.api2.UserManager;
import com.jalralin.sharefriend.dao.AppDao;
import com.jalralin.sharefriend.dao.BannerDao;
import com.jalralin.sharefriend.dao.UserDao;
import com.jalralin.sharefriend.model.AccountInfo;
import com.jalralin.sharefriend.model.ShareLink;
import com.jalralin.sharefriend.util.AppUtils;
import com.jalralin.sharefriend.util.DateUtil;
import com.jalralin.sharefriend.util.FileUtils;
import com.jalralin.sharefriend.util.StorageUtils;
import com.jalralin.sharefriend.view.banner.HomeHeaderView;
import com.jalralin.wzh.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

public class HomeActivity extends BaseActivity implements View.OnClickListener {

	private DisplayImageOptions displayOptions;
	private ImageView moreButton;
	/**
	 * Created on the first iv_more tap and reused afterwards; its mobile, VIP and expiry texts are
	 * filled only at that first creation, so later account changes do not show in it.
	 */
	private PopupWindow morePopup;
	private TextView mobileText;
	private TextView vipIcon;
	private TextView vipIconPop;
	private TextView orderText;
	private TextView leftDateText;
	private TextView leftText;
	private HomeHeaderView headerView;

	private BannerDao bannerStore;
	/**
	 * The stored user row is cleared and the in-memory current user set to null before
	 * LoginActivity starts. The activity then finishes so it leaves the back stack.
	 */
	public final void logout() {
		new UserDao(getApplicationContext()).clear();
		UserManager.getInstance().setCurrentUser((AccountInfo) null);
		Intent intent = new Intent(this, LoginActivity.class);
		startActivity(intent);
		this.finish();
	}

	@Override
	public void handlerMessage(Message msg) {
		// Dismisses any open dialog for every message code, before the code is checked.
		dimissDialog();
		if (msg.what == MessageCodes.VERSION_CHECKED) {
			JSONObject newVersion = (JSONObject) msg.obj;
			String ver = newVersion.optString("ver");
			int verCode = newVersion.optInt("ver_code");
			String note = newVersion.optString("release_note");
			String updateUrl = newVersion.optString("update_url");
			String upgrageforce = newVersion.optString("upgrade");
			// Offers an update only when the server's ver_code is strictly greater than the
			// installed version code; a missing ver_code reads as 0 through optInt.
			if (verCode > AppUtils.getVersionCode(getApplicationContext())) {
				// getName keeps only the last path segment of ver + ".apk", so the file always
				// lands directly in the download directory; e.g. ver "2.1" gives 2.1.apk there.
				String filePath = new File(StorageUtils.getDownloadDir(),
						new File(ver + ".apk").getName()).getAbsolutePath();
				AppUpdater appUpdater = new AppUpdater(
						this, updateUrl, filePath);
				// Only the exact string "true" forces the update; any other or missing value
				// leaves it optional.
				if ("true".equals(upgrageforce)) {
					appUpdater.setForced(true);
				} else {
					appUpdater.setForced(false);
				}
				appUpdater.showMessage(note);
			} else {// 没有更新
				// check_update calls fetchNotices with 1 while onCreate uses 0, and only arg1 == 1
				// shows the no-update toast, so a silent startup check stays quiet.
				if (msg.arg1 == 1) {
					toast("没有发现新版本！");
				}
			}
		} else if (msg.what == MessageCodes.VERSION_CHECK_FAILED) {
			
		} else if(msg.what==MessageCodes.SECONDARY_BANNERS_LOADED){
			ArrayList<ShareLink> loaded = (ArrayList<ShareLink>) msg.obj;
			// Fewer than two entries keep the previous bannerList and tile state, because the
			// tiles and their click handlers read indices 0 and 1.
			if (loaded != null && loaded.size() >= 2) {
				bannerList = loaded;
				((ViewGroup)findView(R.id.xinshou).getParent()).setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(
						FileUtils.toImageUrl(bannerList.get(0).getImageUrl()),
						(ImageView) findView(R.id.xinshou),
						displayOptions);
				
				ImageLoader.getInstance().displayImage(
						FileUtils.toImageUrl(bannerList.get(1).getImageUrl()),
						(ImageView) findView(R.id.fangtan),
						displayOptions);
			}
			
		}else if(msg.what==MessageCodes.BANNERS_FAILED){
			
		}else if(msg.what==MessageCodes.BANNERS_LOADED){
			ArrayList<ShareLink> items = (ArrayList<ShareLink>) msg.obj;
			// A null or empty reply leaves the header as onCreate set it from the cache.
			if (items != null && items.size() > 0) {
				headerView.setVisibility(View.VISIBLE);
				headerView.setBanners(items);
			} 
		}else if(msg.what==MessageCodes.SECONDARY_BANNERS_FAILED){
			
		}
	}

	@Override
	public void onBackPressed() {
		// Leaving the app asks for confirmation first; the outcome is left to
		// ClearCacheConfirmListener and ExitCancelListener.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("退出提示");
		builder.setMessage("确定要退出吗？");
		builder.setPositiveButton("确定", new ClearCacheConfirmListener(this));
		builder.setNegativeButton("取消", new ExitCancelListener(this));
		builder.create().show();
	}

	@Override
	public void onClick(View item) {
		switch (item.getId()) {
		case R.id.iv_more:
			if (morePopup == null) {
				View popView = getLayoutInflater().inflate(R.layout.popu_more_,
						null);
				morePopup = new PopupWindow(popView,
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				morePopup.setFocusable(true);
				// A non-null background together with focus lets the popup close on an outside
				// touch or the back key.
				morePopup.setBackgroundDrawable(new BitmapDrawable());
				popView.findViewById(R.id.about).setOnClickListener(this);
				popView.findViewById(R.id.feed_back).setOnClickListener(this);
				popView.findViewById(R.id.update_weixin)
						.setOnClickListener(this);
				popView.findViewById(R.id.check_update)
						.setOnClickListener(this);
				popView.findViewById(R.id.exit).setOnClickListener(this);
				popView.findViewById(R.id.yaoqing).setOnClickListener(this);
				popView.findViewById(R.id.lianxiren).setOnClickListener(this);
				mobileText = (TextView) popView.findViewById(R.id.mobile);
				vipIconPop = (TextView) popView.findViewById(R.id.vip_icon_pop);
				leftText = (TextView) popView.findViewById(R.id.left);
				AccountInfo currentUser = UserManager.getInstance()
						.getCurrentUser();
				mobileText.setText(currentUser.getCover());
				if ("super_vip".equals(currentUser.getStatus())) {
					vipIconPop.setVisibility(View.VISIBLE);
					vipIconPop.setBackgroundResource(R.drawable.vip_c);
				} else {
					vipIconPop.setVisibility(View.GONE);
					vipIconPop.setBackgroundDrawable(null);
				}
				// getTime holds seconds and is scaled by 1000 to milliseconds for Date; a null or
				// non-numeric value makes parseLong throw a NumberFormatException.
				String rate = DateUtil
						.format(new Date(Long.parseLong(currentUser.getTime()) * 1000),
								"yyyy-MM-dd");
				leftText.setText("(有效期至：" + rate + ")");
			}
			morePopup.showAsDropDown(moreButton);
			break;
		case R.id.layout_02:
			Intent i = new Intent(this, MyShareListActivity.class);
			startActivity(i);
			break;
		case R.id.layout_03:
			i = new Intent(this, SaveShareListActivity.class);
			startActivity(i);
			break;
		case R.id.layout_04:
			i = new Intent(this, AboutActivity.class);
			startActivity(i);
			break;
		case R.id.layout_05:
			i = new Intent(this, BusinessListActivity.class);
			startActivity(i);
			break;
		case R.id.layout_07:
			AccountInfo currentUser2 = UserManager.getInstance()
					.getCurrentUser();
			Intent intent11 = new Intent(this,
					WebViewActivity.class);
			intent11.putExtra("title", "商品试用");
			// Each web page gets the current user's getUrl value appended as the user_id query
			// parameter.
			intent11.putExtra("url",
					ApiUrls.pageTryUrl + "?user_id="
							+ currentUser2.getUrl());
			startActivity(intent11);
			break;
		case R.id.layout_08:
			Intent intent = new Intent(this,
					WebViewActivity.class);
			intent.putExtra("title", "会员中心");
			AccountInfo currentUser = UserManager.getInstance()
					.getCurrentUser();
			intent.putExtra("url",
					ApiUrls.accountHomeUrl + "?user_id="
							+ currentUser.getUrl());
			startActivity(intent);
			break;
		case R.id.layout_09:
			intent = new Intent(this,
					RegisterBussinessActivity.class);
			startActivity(intent);
			break;
		case R.id.xinshou:
			AccountInfo currentUser3 = UserManager.getInstance()
					.getCurrentUser();
			Intent intent2 = new Intent(this,
					WebViewActivity.class);
			intent2.putExtra("title", "新手引导");
			// Reachable only while the tile container is visible, which requires bannerList to
			// hold at least two entries, so get(0) here and get(1) under fangtan have an element
			// to read.
			intent2.putExtra("url",
					bannerList.get(0).getLinkUrl() + "?user_id="
							+ currentUser3.getUrl());
			startActivity(intent2);
			break;
		case R.id.fangtan:
			currentUser3 = UserManager.getInstance()
					.getCurrentUser();
			intent2 = new Intent(this,
					WebViewActivity.class);
			intent2.putExtra("title", "大咖访谈");
			intent2.putExtra("url",
					bannerList.get(1).getLinkUrl() + "?user_id="
							+ currentUser3.getUrl());
			startActivity(intent2);
			break;
		case R.id.about:
			// Each popup entry dismisses the popup before it acts, so it is not left showing over
			// the next screen.
			if (morePopup != null && morePopup.isShowing())
				morePopup.dismiss();
			intent = new Intent(this, AboutActivity.class);
			startActivity(intent);
			break;
		case R.id.yaoqing:
			if (morePopup != null && morePopup.isShowing())
				morePopup.dismiss();
			intent = new Intent(this,
					WebViewActivity.class);
			intent.putExtra("title", "邀请好友");
			currentUser = UserManager.getInstance()
					.getCurrentUser();
			intent.putExtra("url",
					ApiUrls.pageInvite2Url + "?user_id="
							+ currentUser.getUrl());
			startActivity(intent);
			break;
		case R.id.lianxiren:
			if (morePopup != null && morePopup.isShowing())
				morePopup.dismiss();
			intent = new Intent(this, MakeNumActivity.class);
			startActivity(intent);
			break;
		case R.id.feed_back:
			if (morePopup != null && morePopup.isShowing())
				morePopup.dismiss();
			intent = new Intent(this, FeedBackActivity.class);
			startActivity(intent);
			break;
		case R.id.update_weixin:
			if (morePopup != null && morePopup.isShowing())
				morePopup.dismiss();
			intent = new Intent(this, WeixinListActivity.class);
			startActivity(intent);
			break;
		case R.id.check_update:
			if (morePopup != null && morePopup.isShowing())
				morePopup.dismiss();
			// The same call onCreate makes, but with 1, so handlerMessage also reports when no
			// newer version exists.
			UserManager.getInstance().fetchNotices(handler, 1);
			break;
		case R.id.exit:
			if (morePopup != null && morePopup.isShowing())
				morePopup.dismiss();
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("注销登录");
			builder.setMessage("确定要注销登录吗？");
			builder.setPositiveButton("确定", new LogoutConfirmListener(this));
			builder.setNegativeButton("取消", new DialogDismissListener(this));
			builder.create().show();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);

		// Options shared by every tile image load here and in handlerMessage: the default picture
		// while loading, on empty URI and on failure, with memory and disk caching.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_for_pic)
				.showImageForEmptyUri(R.drawable.default_for_pic)
				.showImageOnFail(R.drawable.default_for_pic).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.displayer(new WrappedBitmapDisplayer(this)).build();
		headerView = (HomeHeaderView) findView(R.id.header_layout);
		headerView.setVisibility(View.GONE);
		findView(R.id.layout_02).setOnClickListener(this);
		findView(R.id.layout_03).setOnClickListener(this);
		findView(R.id.layout_04).setOnClickListener(this);
		findView(R.id.layout_05).setOnClickListener(this);
		findView(R.id.layout_07).setOnClickListener(this);
		findView(R.id.layout_08).setOnClickListener(this);
		findView(R.id.layout_09).setOnClickListener(this);
		findView(R.id.xinshou).setOnClickListener(this);
		findView(R.id.fangtan).setOnClickListener(this);
		
		moreButton = (ImageView) findView(R.id.iv_more);
		orderText = (TextView) findView(R.id.user_order);
		vipIcon = (TextView) findView(R.id.vip_icon);
		leftDateText = (TextView) findView(R.id.left_date);
		findView(R.id.text_back).setVisibility(View.GONE);

		moreButton.setOnClickListener(this);
		bannerStore=new BannerDao(getApplicationContext());
		
		bannerDbHelper=new AppDao(getApplicationContext());
		
		// Header banners come from the BannerDao cache; with none cached the header stays hidden
		// until BANNERS_LOADED brings a non-empty list.
		ArrayList<ShareLink> items = bannerStore.getBanners();
		if (items != null && items.size() != 0) {
			headerView.setVisibility(View.VISIBLE);
			headerView.setBanners(items);
		} else {
			headerView.setVisibility(View.GONE);
		}
		
		// read the cached secondary banners straight from the local database
		bannerDbHelper.db = bannerDbHelper.helper.getReadableDatabase();
		// Rows come newest id first, and each maps the id, title, imgUrl and toUrl columns onto a
		// ShareLink. The cursor is closed before any view work.
		ArrayList<ShareLink> cachedBanners = new ArrayList<>();
		Cursor cursor = bannerDbHelper.db.query("banner2", null, null, null, null, null, "id desc");
		while (cursor.moveToNext()) {
			ShareLink link = new ShareLink();
			link.setId(cursor.getString(cursor.getColumnIndex("id")));
			link.setTitle(cursor.getString(cursor.getColumnIndex("title")));
			link.setImageUrl(cursor.getString(cursor.getColumnIndex("imgUrl")));
			link.setLinkUrl(cursor.getString(cursor.getColumnIndex("toUrl")));
			cachedBanners.add(link);
		}
		cursor.close();
		bannerList=cachedBanners;
		// Fewer than two cached rows hide the whole tile container, which also blocks the xinshou
		// and fangtan clicks that index entries 0 and 1.
		if(bannerList==null||bannerList.size()<2){
			((ViewGroup)findView(R.id.xinshou).getParent()).setVisibility(View.GONE);
		}else{
			((ViewGroup)findView(R.id.xinshou).getParent()).setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(
					FileUtils.toImageUrl(bannerList.get(0).getImageUrl()),
					(ImageView) findView(R.id.xinshou),
					displayOptions);
			
			ImageLoader.getInstance().displayImage(
					FileUtils.toImageUrl(bannerList.get(1).getImageUrl()),
					(ImageView) findView(R.id.fangtan),
					displayOptions);
		}
		
		// Cached content is already shown. These replies overwrite it in handlerMessage only when
		// non-empty, or, for the tiles, only when they hold at least two entries.
		BannerService.getInstance().loadBanners(handler);
		BannerService.getInstance().loadSecondaryBanners(handler);
		UserManager.getInstance().fetchNotices(handler, 0);
		AccountInfo c = UserManager.getInstance().getCurrentUser();
		vipIcon.setVisibility(View.GONE);
		// 用户处理
		if (c != null) {
			// Skipped when no user is signed in. The rank comes from getSource, and the expiry is
			// getTime seconds formatted as yyyy/MM/dd.
			orderText.setText("您是第" + c.getSource() + "名会员");
			String data = DateUtil.format(
					new Date(Long.parseLong(c.getTime()) * 1000), "yyyy/MM/dd");
			leftDateText.setText(",会员有效期至: " + data);
			// Only the background depends on the super_vip status; visibility is GONE in both
			// branches.
			if ("super_vip".equals(c.getStatus())) {
				vipIcon.setVisibility(View.GONE);
				vipIcon.setBackgroundResource(R.drawable.vip_c);
			} else {
				vipIcon.setVisibility(View.GONE);
				vipIcon.setBackgroundDrawable(null);
			}
		}
	}
	/**
	 * Secondary banners behind the two tiles: index 0 feeds xinshou and index 1 feeds fangtan, for
	 * both image and link.
	 */
	private ArrayList<ShareLink> bannerList;
	/**
	 * Direct database access used by onCreate to read the banner2 table.
	 */
	private AppDao bannerDbHelper;
}
