/*
 * Home screen that shows the member's banner header, member number and expiry date, and sends taps
 * on to feature screens, two drop-down menus and logout. onCreate first fills the header from
 * banners cached by BannerDao, then asks BannerService and UserManager for fresh data; results
 * come back later as Messages on the inherited handler and handlerMessage sorts them by their what
 * code. A single onClick serves the main tiles, both lazily built popups and every item inside
 * them, because each popup item is wired back to this activity. The current AccountInfo is read
 * from UserManager in onCreate and again when the "more" popup is first built.
 */
package com.jalralin.sharefriend.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dtr.zxing.activity.CaptureActivity;
import com.jalralin.sharefriend.api.ApiUrls;
import com.jalralin.sharefriend.api2.AppUpdater;
import com.jalralin.sharefriend.api2.BannerService;
import com.jalralin.sharefriend.api2.MessageCodes;
import com.jalralin.sharefriend.api2.UserManager;
import com.jalralin.sharefriend.dao.BannerDao;
import com.jalralin.sharefriend.dao.UserDao;
import com.jalralin.sharefriend.model.AccountInfo;
import com.jalralin.sharefriend.util.AppUtils;
import com.jalralin.sharefriend.util.DateUtil;
import com.jalralin.sharefriend.util.StorageUtils;
import com.jalralin.sharefriend.view.banner.HomeHeaderView;
import com.jalralin.wzh.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

public class HomeActivityV2 extends BaseActivity implements View.OnClickListener {

	private HomeHeaderView headerView;
	private ImageView moreIcon;
	private TextView user_order, vvti, mobileText, left_date;
	private AccountInfo current;

	/**
	 * Clears both the saved user record (UserDao) and the in-memory user in UserManager before
	 * LoginActivity starts, then finishes this activity so it is removed from the back stack.
	 */
	public final void logout() {
		new UserDao(getApplicationContext()).clear();
		UserManager.getInstance().setCurrentUser(null);
		startActivity(new Intent(HomeActivityV2.this, LoginActivity.class));
		finish();
	}

	@Override
	public void handlerMessage(Message message) {
		// The progress dialog is dismissed for every incoming message, whatever its code.
		dimissDialog();
		if (message.what == MessageCodes.CHECK_UPDATE) {
			JSONObject res = (JSONObject) message.obj;
			String ver = res.optString("ver");
			int ver_code = res.optInt("ver_code");
			String release_note = res.optString("release_note");
			String update_url = res.optString("update_url");
			String upgrade = res.optString("upgrade");
			// An update is offered only when the server's ver_code is greater than the installed
			// version code; a missing ver_code becomes 0 through optInt, so no update is offered
			// for any installed code of 0 or more.
			if (ver_code > AppUtils.getVersionCode(getApplicationContext())) {
				// The APK is saved in the download directory under the version name, e.g. ver
				// "2.1.0" gives "2.1.0.apk".
				String filePath = new File(StorageUtils.getDownloadDir(), ver + ".apk").getAbsolutePath();
				AppUpdater appUpdater = new AppUpdater(HomeActivityV2.this, update_url, filePath);
				// The update is forced only when "upgrade" reads exactly "true"; any other value,
				// including a missing key, gives an optional update.
				if ("true".equals(upgrade)) {
					appUpdater.setForced(true);
				} else {
					appUpdater.setForced(false);
				}
				appUpdater.showMessage(release_note);
			} else {
				// The "no new version" toast appears only when arg1 is 1. The menu's check_update
				// item calls fetchNotices with 1, while onCreate calls it with 0.
				if (message.arg1 == 1) {
					toast("没有发现新版本！");
				}
			}

		} else if (message.what == MessageCodes.CHECK_UPDATE_FAIL) {

		} else if (message.what == MessageCodes.BANNER_LIST) {
			ArrayList banners = (ArrayList) message.obj;
			// A null or empty list leaves the header as onCreate set it, so cached banners stay on
			// screen when the fresh list comes back empty.
			if (banners != null && banners.size() > 0) {
				headerView.setVisibility(View.VISIBLE);
				headerView.setBanners(banners);
			}
			return;
		} else if (message.what == MessageCodes.BANNER_LIST_FAIL) {

		}
	}

	/**
	 * Back does not call the super implementation, so it never closes the screen on its own.
	 * Confirming runs finishAll, and cancelling only dismisses the dialog.
	 */
	@Override
	public void onBackPressed() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("退出提示");
		builder.setMessage("确定要退出吗？");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				finishAll();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				dialogInterface.dismiss();
			}
		});
		builder.create().show();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_v);
		headerView = (HomeHeaderView) this.findView(R.id.header_layout);
		// The header stays hidden until banners are known, either from the cache below or from the
		// BANNER_LIST message.
		headerView.setVisibility(View.GONE);

		findView(R.id.layout_1).setOnClickListener(this);
		findView(R.id.layout_2).setOnClickListener(this);
		findView(R.id.layout_3).setOnClickListener(this);
		moreIcon = (ImageView) findView(R.id.iv_more);
		user_order = (TextView) findView(R.id.user_order);
		vvti = (TextView) this.findView(R.id.vip_icon);
		left_date = (TextView) this.findView(R.id.left_date);

		text_back = (ImageView) findView(R.id.text_back);
		text_back.setOnClickListener(this);

		moreIcon.setOnClickListener(this);

		// Cached banners are shown at once so the header is filled before the network loads below
		// finish.
		orderCache = new BannerDao(getApplicationContext());
		ArrayList banners = orderCache.getBanners();
		if (banners != null && banners.size() != 0) {
			headerView.setVisibility(View.VISIBLE);
			headerView.setBanners(banners);
		} else {
			headerView.setVisibility(View.GONE);
		}
		BannerService.getInstance().loadBanners(handler);
		BannerService.getInstance().loadSecondaryBanners(handler);
		UserManager.getInstance().fetchNotices(handler, 0);
		current = UserManager.getInstance().getCurrentUser();

		vvti.setVisibility(View.GONE);

		if (current != null) {
			user_order.setText("您是第" + current.getSource() + "名会员");

			// getTime holds seconds since the epoch as a string and is multiplied by 1000 to get
			// Date's milliseconds, e.g. "1700000000" becomes 1700000000000L. Long.parseLong throws
			// if the string is not numeric.
			String timeText = DateUtil.format(new Date(Long.parseLong((current.getTime())) * 1000), "yyyy/MM/dd");
			left_date.setText(",会员有效期至: " + timeText);

			// Both branches leave the VIP icon GONE; only its background differs.
			if ("super_vip".equals(current.getStatus())) {
				vvti.setVisibility(View.GONE);
				vvti.setBackgroundResource(R.drawable.vip_c);
			} else {
				vvti.setVisibility(View.GONE);
				vvti.setBackgroundDrawable(null);
			}
		}

	}

	/**
	 * Both popups are created on their first use in onClick and then reused; popup is the "more"
	 * menu and popupWindow2 is the order menu.
	 */
	private PopupWindow popupWindow2, popup;

	private ImageView text_back;

	private BannerDao orderCache;
	/**
	 * Views inside the "more" popup, assigned when that popup is built.
	 */
	private TextView left, vvti1;

	/**
	 * Dispatches by view id for the main tiles, both popups' anchors and every popup item, since
	 * all of them register this activity as their listener.
	 */
	@Override
	public void onClick(View v) {

		if (R.id.iv_more == v.getId()) {
			// The popup is inflated only once, so the mobile number, VIP badge and expiry shown in
			// it reflect the user as it was on first open.
			if (popup == null) {
				View moreLayout = getLayoutInflater().inflate(R.layout.popu_more_, null);
				popup = new PopupWindow(moreLayout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				popup.setFocusable(true);
				popup.setBackgroundDrawable(new BitmapDrawable());

				moreLayout.findViewById(R.id.about).setOnClickListener(this);
				moreLayout.findViewById(R.id.feed_back).setOnClickListener(this);
				moreLayout.findViewById(R.id.update_weixin).setOnClickListener(this);
				moreLayout.findViewById(R.id.check_update).setOnClickListener(this);
				moreLayout.findViewById(R.id.exit).setOnClickListener(this);
				moreLayout.findViewById(R.id.yaoqing).setOnClickListener(this);
				moreLayout.findViewById(R.id.lianxiren).setOnClickListener(this);

				mobileText = (TextView) moreLayout.findViewById(R.id.mobile);
				vvti1 = (TextView) moreLayout.findViewById(R.id.vip_icon_pop);
				left = (TextView) moreLayout.findViewById(R.id.left);
				AccountInfo current = UserManager.getInstance().getCurrentUser();
				mobileText.setText(current.getCover());
				if ("super_vip".equals(current.getStatus())) {
					vvti1.setVisibility(View.VISIBLE);
					vvti1.setBackgroundResource(R.drawable.vip_c);
				} else {
					vvti1.setVisibility(View.GONE);
					vvti1.setBackgroundDrawable(null);
				}
				// Same seconds-to-milliseconds conversion as in onCreate, but formatted with
				// dashes.
				String timeText = DateUtil.format(new Date(Long.parseLong((current.getTime())) * 1000), "yyyy-MM-dd");
				left.setText("(有效期至：" + timeText + ")");

			}
			popup.showAsDropDown(moreIcon);
		} else if (R.id.layout_1 == v.getId()) {
			startActivity(new Intent(HomeActivityV2.this, MainShareActivity.class));
		} else if (R.id.layout_2 == v.getId()) {
			startActivity(new Intent(HomeActivityV2.this, MainAddFenActivity.class).putExtra("fen", "fens"));
		} else if (R.id.layout_3 == v.getId()) {
			startActivity(new Intent(HomeActivityV2.this, BusinessListActivity.class));
		} else if (v.getId() == R.id.about) {
			// Each popup item closes the popup before it opens another screen, so the popup is not
			// left showing when the user returns.
			if (popup != null && popup.isShowing()) {
				popup.dismiss();
			}
			startActivity(new Intent(HomeActivityV2.this, AboutActivity.class));
		} else if (v.getId() == R.id.yaoqing) {
			if (popup != null && popup.isShowing()) {
				popup.dismiss();
			}
			Intent intent = new Intent(HomeActivityV2.this, WebViewActivity.class);
			intent.putExtra("title", "邀请好友");
			AccountInfo current = UserManager.getInstance().getCurrentUser();
			// The invite page gets the user's getUrl value as its user_id query parameter; the
			// member-centre item below builds its URL the same way.
			intent.putExtra("url", ApiUrls.pageInvite2Url + "?user_id=" + current.getUrl());
			startActivity(intent);
		} else if (v.getId() == R.id.lianxiren) {
			if (popup != null && popup.isShowing()) {
				popup.dismiss();
			}
			Intent intent = new Intent(HomeActivityV2.this, WebViewActivity.class);
			intent.putExtra("title", "会员中心");
			AccountInfo current = UserManager.getInstance().getCurrentUser();
			intent.putExtra("url", ApiUrls.accountHomeUrl + "?user_id=" + current.getUrl());
			startActivity(intent);
		} else if (v.getId() == R.id.feed_back) {
			if (popup != null && popup.isShowing()) {
				popup.dismiss();
			}
			startActivity(new Intent(HomeActivityV2.this, FeedBackActivity.class));
		} else if (v.getId() == R.id.update_weixin) {

			if (popup != null && popup.isShowing()) {
				popup.dismiss();
			}
			startActivity(new Intent(HomeActivityV2.this, WeixinListActivity.class));

		} else if (v.getId() == R.id.check_update) {
			if (popup != null && popup.isShowing()) {
				popup.dismiss();
			}
			// Runs the same request as startup, but with 1, so handlerMessage toasts when no newer
			// version exists.
			UserManager.getInstance().fetchNotices(handler, 1);
		} else if (v.getId() == R.id.exit) {
			if (popup != null && popup.isShowing()) {
				popup.dismiss();
			}
			// 注销
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("注销登录");
			builder.setMessage("确定要注销登录吗？");
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int i) {
					logout();
				}
			});
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int i) {
					dialogInterface.dismiss();
				}
			});
			builder.create().show();
		} else if (v.getId() == R.id.layout_saosao) {
			// The order-menu items close popupWindow2 rather than popup.
			dismissOrderPopup();
			// 扫描二维码
			startActivity(new Intent(HomeActivityV2.this, CaptureActivity.class));
		} else if (v.getId() == R.id.layout_danhaochaxun) {
			dismissOrderPopup();
			// 单号查询
			startActivity(new Intent(HomeActivityV2.this, FedexSearchActivity.class));
		} else if (v.getId() == R.id.layout_danhaoliebiao) {
			dismissOrderPopup();
			// 单号列表
			startActivity(new Intent(HomeActivityV2.this, FedexListActivity.class));
		} else if (v.getId() == R.id.text_back) {
			// The order menu is built on first tap, and its three items are routed back to this
			// onClick.
			if (popupWindow2 == null) {
				View twoMenu = getLayoutInflater().inflate(R.layout.popu_dingdan_, null);
				popupWindow2 = new PopupWindow(twoMenu, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				popupWindow2.setFocusable(true);
				popupWindow2.setBackgroundDrawable(new BitmapDrawable());
				twoMenu.findViewById(R.id.layout_saosao).setOnClickListener(this);
				twoMenu.findViewById(R.id.layout_danhaochaxun).setOnClickListener(this);
				twoMenu.findViewById(R.id.layout_danhaoliebiao).setOnClickListener(this);
			}
			popupWindow2.showAsDropDown(text_back);
		}

	}

	/**
	 * Does nothing when the order menu has not been built yet or is not showing.
	 */
	private void dismissOrderPopup() {
		if (popupWindow2 != null && popupWindow2.isShowing()) {
			popupWindow2.dismiss();
		}
	}

}
