/*
 * A confirmation popup inflated from a layout with a title, a message and a confirm label. Tapping
 * confirm cancels the dialog and then runs one of ten actions, chosen by the integer type fixed at
 * construction; the close button only cancels. The actions open web pages keyed by the current
 * user, exit, log out, leave an editing screen while deleting cached images from the shared static
 * path list, or send local delete broadcasts. This class never shows the dialog itself, so the
 * caller must show the Dialog from create() or build(), which both return the same instance.
 */
package com.jalralin.sharefriend.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.log.Logger;
import com.jalralin.sharefriend.ActivityStack;
import com.jalralin.sharefriend.MyApplication;
import com.jalralin.sharefriend.activity.BaseActivity;
import com.jalralin.sharefriend.activity.CommodityAdministrationActivity;
import com.jalralin.sharefriend.activity.MainActivity;
import com.jalralin.sharefriend.activity.ModelActivity;
import com.jalralin.sharefriend.activity.ShopDecorationActivity;
import com.jalralin.sharefriend.activity.WebViewActivity;
import com.jalralin.sharefriend.api.ApiUrls;
import com.jalralin.sharefriend.api2.UserManager;
import com.jalralin.sharefriend.dao.LoginDao;
import com.jalralin.sharefriend.dao.UserDao;
import com.jalralin.sharefriend.model.AccountInfo;
import com.jalralin.sharefriend.model.StateValue;
import com.jalralin.sharefriend.util.AppUtils;
import com.jalralin.wzh.R;

import io.rong.imkit.RongIM;

import java.util.ArrayList;

public final class ConfirmDialog implements View.OnClickListener{
	private Activity activity;
	private TextView titleView, contentView, yesView;
	private Dialog dialog = null;
	private View popupView;
	/**
	 * Selects the confirm action; any value outside 1 to 10 makes confirm only cancel the dialog.
	 */
	private int type;
	
	public ConfirmDialog(Activity context, String title, String content, String yes, int type) {
		activity = context;
		this.type = type;
		popupView = LinearLayout.inflate(activity, R.layout.dialog_popup, null);
		titleView = (TextView) findView(R.id.popup_title);
		contentView = (TextView) findView(R.id.popup_content);
		yesView = (TextView) findView(R.id.popup_yes);
		findView(R.id.popup_determine).setOnClickListener(this);
		findView(R.id.popup_close).setOnClickListener(this);
		titleView.setText(title);
		contentView.setText(content);
		yesView.setText(yes);
		dialog = new Dialog(activity, R.style.selectorDialog);
		// Touching outside the popup does not dismiss it, but the back key still cancels it
		// because it stays cancelable.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(popupView);
		dialog.setCancelable(true);
	}
	
	private View findView(int id) {
		return popupView.findViewById(id);
	}
	
	public final Dialog create() {
		return dialog;
	}

	public final Dialog build() {
		return dialog;
	}
	/**
	 * Shared by every instance and read during cleanup for types 6, 7 and 10; each element is cast
	 * to String, so it must hold only path strings.
	 */
	public static ArrayList selectedIds = new ArrayList();//选中的缓存图片路径
	public static void setSelectedIds(ArrayList selectedIds) {
		// Stores the passed reference instead of copying it, so later changes the caller makes to
		// that list are seen at cleanup time.
		ConfirmDialog.selectedIds = selectedIds;
	}
	
	@Override
	public final void onClick(View view) {
		// Built on every click, though only type 4 uses it with the StateValue below.
		LoginDao ld = new LoginDao(activity);
		StateValue tw = new StateValue();
		switch (view.getId()) {
		case R.id.popup_determine:
			// Cancelled before the action runs, so the popup is already gone when the action
			// finishes its activity.
			dialog.cancel();
			// Fetched for every type, but only types 1 and 2 read it: getUrl() is appended as the
			// user_id query parameter, giving base + "?user_id=" + value.
			AccountInfo user = UserManager.getInstance().getCurrentUser();
			switch (type) {
				case 1:	// 会员中心
					Intent center = new Intent(activity, WebViewActivity.class);
					center.putExtra("title", "会员中心");
					center.putExtra("url", ApiUrls.accountHomeUrl + "?user_id=" + user.getUrl());
					center.putExtra("titles", "true");
					activity.startActivity(center);
					activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
				break;
				case 2:	// 充值
					Intent recharge = new Intent(activity, WebViewActivity.class);
					recharge.putExtra("title", "充值");
					recharge.putExtra("url", ApiUrls.accountRechargeUrl + "?user_id=" + user.getUrl());
					recharge.putExtra("titles", "true");
					activity.startActivity(recharge);
					activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
				break;
				case 3:	// 退出
					Logger.onAppExit();
					// Sent with the Activity's global sendBroadcast, unlike types 8 and 9, which
					// stay inside the app through LocalBroadcastManager.
					activity.sendBroadcast(new Intent(MyApplication.actionExit));
				break;
				case 4:	// 注销
					// Logout order: clear the stored user, drop the in-memory user, disconnect
					// from RongIM, finish every stacked activity, record login state "2", then
					// relaunch MainActivity with kick and toast extras.
					new UserDao(activity.getApplicationContext()).clear();//清除掉数据库里的用户信息
					UserManager.getInstance().setCurrentUser(null);//清除掉UserManager里的用户信息
					RongIM.getInstance().disconnect();//RongCloud
					ActivityStack.getInstance().finishAll();
					tw.setText("2");
					ld.saveLogin(tw);
					Intent i = new Intent(MyApplication.getInstance(), MainActivity.class);
					i.putExtra("kick", true);
					i.putExtra("toast", "注销成功");
					// Required because the launch goes through the application context, which is
					// not an Activity, after the other activities have been finished.
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					Logger.onAppExit();
					MyApplication.getInstance().startActivity(i);
				break;
				case 5://编辑页面跳转
					// Only closes the current screen, with the reverse slide animation; no new
					// screen is started.
					activity.finish();
					activity.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
					//隐藏输入键盘
					BaseActivity.hideSoftInput(activity, null);
				break;
				case 6://商品发表
					Intent editSpecial = new Intent(activity, CommodityAdministrationActivity.class);
					activity.startActivity(editSpecial);
					activity.finish();
					activity.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
					//隐藏输入键盘
					BaseActivity.hideSoftInput(activity, null);
					/**删除选中缓存图片*/
					for (int index = 0;index < selectedIds.size();index++) {
						// Each cached path is checked first, so entries whose file is already gone
						// are skipped.
						if(AppUtils.fileExists((String) selectedIds.get(index))){
							AppUtils.deleteAndRescanFile(activity,(String)selectedIds.get(index));
						} 
					}
				break;
				case 7://编辑管理(模板)
					Intent modelSpecial = new Intent(activity, ModelActivity.class);
					modelSpecial.putExtra("models", "true");
					activity.startActivity(modelSpecial);
					activity.finish();
					activity.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
					//隐藏输入键盘
					BaseActivity.hideSoftInput(activity, null);
					/**删除选中缓存图片*/
					for (int index = 0;index < selectedIds.size();index++) {
					   if(AppUtils.fileExists((String) selectedIds.get(index))){
							AppUtils.deleteAndRescanFile(activity,(String)selectedIds.get(index));
						} 
					}
					
				break;
				case 8: // 商品管理
					//选中的商品列表的即时刷新监听
					Intent comm_refush = new Intent("mmh.comm.admin");
					comm_refush.putExtra("comm", "delete");
					// The id of the item to delete is taken from a static field on AppUtils, so it
					// must be set before confirm is tapped.
					comm_refush.putExtra("commId", AppUtils.goodsId);
					LocalBroadcastManager.getInstance(activity).sendBroadcast(comm_refush);
				break;
				case 9:
					//选中的模板列表的即时刷新监听
					Intent model_refush = new Intent("mmh.model.admin");
					model_refush.putExtra("model", "delete");
					// Same pattern as type 8, with the id taken from AppUtils.sinaAppId.
					model_refush.putExtra("modelId", AppUtils.sinaAppId);
					LocalBroadcastManager.getInstance(activity).sendBroadcast(model_refush);
				break;
				case 10://店铺装修
					Intent  shopdes= new Intent(activity,ShopDecorationActivity.class);
					activity.startActivity(shopdes);
					activity.finish();
					activity.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
					//隐藏输入键盘
					BaseActivity.hideSoftInput(activity, null);
					/**删除选中缓存图片*/
					for (int index = 0;index < selectedIds.size();index++) {
					   if(AppUtils.fileExists((String) selectedIds.get(index))){
							AppUtils.deleteAndRescanFile(activity,(String)selectedIds.get(index));
						} 
					}
				break;
			}
		break;
		
		// Close only dismisses the popup; no action runs, whatever the type.
		case R.id.popup_close: dialog.cancel(); 
		break;
		}
	}
}
