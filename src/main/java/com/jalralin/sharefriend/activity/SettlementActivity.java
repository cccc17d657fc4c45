/*
 * Drives the order checkout screen. onCreate asks OrderDetailService for the order named by the
 * "orderNum" extra, and handlerMessage fills the goods list, totals, freight, points, balance and
 * address from the returned GoodsInfo list. The click handlers read the shared orders list and the
 * displayed total to work out how much points and balance to apply. The submit button then sends
 * those amounts through setOrderPayment, and a successful reply opens the payment page in
 * WebViewActivity. The broadcast receiver is registered in onCreate and removed in onDestroy.
 */
package com.jalralin.sharefriend.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalralin.sharefriend.adapter.ShopExpandableAdapter;
import com.jalralin.sharefriend.api.ApiUrls;
import com.jalralin.sharefriend.dao.LoginDao;
import com.jalralin.sharefriend.model.AccountInfo;
import com.jalralin.sharefriend.model.GoodsInfo;
import com.jalralin.sharefriend.api2.MessageCodes;
import com.jalralin.sharefriend.api2.OrderDetailService;
import com.jalralin.sharefriend.api2.ReferralManager;
import com.jalralin.sharefriend.api2.UserManager;
import com.jalralin.sharefriend.util.AppUtils;
import com.jalralin.wzh.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONObject;

/** 提交订单页面 **/
public class SettlementActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Static handle to the most recently created instance, set in onCreate.
	 */
	public static SettlementActivity instance = null;
	private ExpandableListView orderList;
	private ShopExpandableAdapter adapter;
	private TextView totalText, totalPriceText, numberText, freightText;
	private CheckBox pointsCheck, balanceCheck;// 麦粒、余额的使用
	private EditText recommendEdit;// 推荐码
	private float sum = 0;
	/**
	 * Holds the GoodsInfo groups from GET_ORDER_LIST. Every click handler that reads orders.get(0)
	 * assumes this list has been filled.
	 */
	ArrayList orders = new ArrayList();
	private String orderNum;
	AccountInfo user;
	private LoginDao accountStore;
	AlertDialog dialog;
	String addressId;
	TextView addressText;
	TextView nameText;
	TextView mobileText;
	private IntentFilter filter2;
	/**
	 * Formats money with exactly two decimals; for example, 30.5 becomes "30.50".
	 */
	private DecimalFormat df = new DecimalFormat("0.00");
	/**
	 * Listens for the "mmh.edits.address" action; it is registered in onCreate and unregistered in
	 * onDestroy.
	 */
	private BroadcastReceiver addeditreceive = new SettlementSettingReceiver(this);

	// 处理Handler中的消息
	@Override
	public void handlerMessage(Message msg) {
		// Only a failed load closes the screen. The later branches test other codes, so they are
		// skipped after finish().
		if (msg.what == MessageCodes.GET_ORDER_LIST_FAIL) {
			toast("订单加载失败");
			finish();
		}
		// 待支付列表
		if (msg.what == MessageCodes.GET_ORDER_LIST) {
			// Each GoodsInfo is one group. getCategory is summed as goods price, getLocation as
			// item count and getTag as freight.
			orders = (ArrayList) msg.obj;
			float price = 0f;
			for (int i = 0; i < orders.size(); i++) {
				GoodsInfo order = (GoodsInfo) orders.get(i);
				price = price + Float.parseFloat(order.getCategory());
			}
			totalText.setText(new StringBuilder(df.format(price)).toString());
			int count = 0;
			for (int i = 0; i < orders.size(); i++) {
				GoodsInfo order = (GoodsInfo) orders.get(i);
				count = count + Integer.parseInt(order.getLocation());
			}
			numberText.setText(String.valueOf(count));
			float yunfei = 0;
			for (int i = 0; i < orders.size(); i++) {
				GoodsInfo g = (GoodsInfo) orders.get(i);
				yunfei = yunfei + Float.parseFloat(g.getTag());
			}
			freightText.setText(new StringBuilder(df.format(yunfei)).toString());
			// The payable total is goods price plus freight. For example, 10.5 and 20 plus freight
			// 5 gives "35.50", and the checkbox handlers later parse this text back as a float.
			totalPriceText.setText(new StringBuilder(df.format(price + yunfei)).toString());
			adapter.setGroups(orders);
			adapter.notifyDataSetChanged();
			int groupCount = adapter.getGroupCount();
			int childCount = 0;
			for (int i = 0; i < orders.size(); i++) {
				GoodsInfo g = (GoodsInfo) orders.get(i);
				childCount = childCount + g.getItems().size();
			}
			// 麦粒
			TextView maili = (TextView) findView(R.id.settlement_maili);
			// Points and balance are read only from the first group, so one value covers the whole
			// order.
			maili.setText(((GoodsInfo) orders.get(0)).getNote());
			// 余额
			TextView yue = (TextView) findView(R.id.settlement_balance);
			yue.setText("￥" + ((GoodsInfo) orders.get(0)).getUnit());
			// Height is 29 per group plus 90 per child, passed through AppUtils.dip2px. For
			// example, 2 groups with 3 children gives 58 + 270 = 328.
			int id = AppUtils.dip2px(orders.size() * 29 + childCount * 90);
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) orderList.getLayoutParams();
			lp.height = id;
			orderList.setLayoutParams(lp);
			// Every group is expanded, and the group click listener set in onCreate keeps them
			// that way.
			for (int i = 0; i < groupCount; i++) {
				orderList.expandGroup(i);
			}
			// When address, name and mobile on the first group all equal the string "null", the
			// address screen opens instead of filling the header.
			if (((GoodsInfo) orders.get(0)).getStatus().equals("null")
					&& ((GoodsInfo) orders.get(0)).getUrl().equals("null")
					&& ((GoodsInfo) orders.get(0)).getLevel().equals("null")) {
				Intent addressIntent = new Intent(SettlementActivity.this, AddressActivity.class);
				addressIntent.putExtra("isplay", "false");
				if (addressId != null) {
					addressIntent.putExtra("addressId", addressId);
				}
				startActivity(addressIntent);
			} else {
				// 收货地址
				addressText.setText(((GoodsInfo) orders.get(0)).getStatus());
				// 姓名
				nameText.setText(((GoodsInfo) orders.get(0)).getUrl());
				// 电话
				mobileText.setText(((GoodsInfo) orders.get(0)).getLevel());
			}
			// 填充数据后默认全部勾选
			pointsCheck.performClick();
			// Toggling points before balance matters. The balance handler runs with points already
			// applied, so it shows only what remains after the points deduction.
			balanceCheck.performClick();
			// These proxy views are wired only once data exist; each forwards to its checkbox
			// through performClick.
			findView(R.id.settlements_check).setOnClickListener(this);
			findView(R.id.settlements_checks).setOnClickListener(this);
		}
		// 推荐码填写
		if (msg.what == MessageCodes.BIND_REFERRER) {
			JSONObject jo = (JSONObject) msg.obj;
			String status = jo.optString("status");
			// A "true" status hides the referral row, just as onCreate does for a user whose
			// getHobby() is "true".
			if (status.equals("true")) {
				toast("推荐码填写成功，开始享受双倍购物补贴吧！");
				findView(R.id.settlement_layout).setVisibility(View.GONE);
			}
		}
		// 修改地址
		if (msg.what == MessageCodes.EDIT_ADDRESS) {
			JSONObject jo2 = (JSONObject) msg.obj;
			String status2 = jo2.optString("status");
			if (status2.equals("true")) {
				toast("地址修改成功");
			}
		}
		// 提交订单
		if (msg.what == MessageCodes.SUBMIT_ORDER) {
			JSONObject jo2 = (JSONObject) msg.obj;
			String status2 = jo2.optString("status");
			if (status2.equals("true")) {
				Intent intent = new Intent(SettlementActivity.this, WebViewActivity.class);
				intent.putExtra("title", "支付");
				intent.putExtra("titles", "true");
				String no = "";
				// The order number is getAuthor when that is not the string "null", otherwise
				// getTitle. This is the same choice submit_btn makes.
				if (((GoodsInfo) orders.get(0)).getAuthor().equals("null")) {
					no = ((GoodsInfo) orders.get(0)).getTitle();
				} else {
					no = ((GoodsInfo) orders.get(0)).getAuthor();
				}
				// The chosen order number is appended directly to goodsCheckPayUrl to form the
				// payment page address.
				intent.putExtra("url", ApiUrls.goodsCheckPayUrl + no);
				startActivity(intent);
			}
		}
	}

	@Override
	public void onBackPressed() {
		// The dialog cannot be cancelled by the back key. It closes only through its buttons or
		// the search key, which also finishes the activity.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setOnKeyListener((dialog, keyCode, event) -> {
			if (keyCode == KeyEvent.KEYCODE_SEARCH) {// 监听按键
				dialog.dismiss();
				SettlementActivity.this.finish();
			}
			return false;
		});
		builder.setCancelable(false);
		dialog = builder.create();
		dialog.show();
		dialog.getWindow().setContentView(R.layout.dialog_popup);
		TextView title = ((TextView) dialog.getWindow().findViewById(R.id.popup_title));
		TextView content = ((TextView) dialog.getWindow().findViewById(R.id.popup_content));
		TextView yes = ((TextView) dialog.getWindow().findViewById(R.id.popup_yes));
		TextView no = ((TextView) dialog.getWindow().findViewById(R.id.popup_no));
		title.setText("温馨提示");
		content.setText("实惠不容错过，你真的要走吗T_T");
		yes.setText("狠心离开");
		no.setText("再看看");
		((View) dialog.getWindow().findViewById(R.id.popup_determine)).setOnClickListener(v12 -> {
			SettlementActivity.this.finish();
		});
		((View) dialog.getWindow().findViewById(R.id.popup_close)).setOnClickListener(v1 -> {
			dialog.dismiss();
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(addeditreceive);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settlement);
		instance = this;
		filter2 = new IntentFilter("mmh.edits.address");
		registerReceiver(addeditreceive, filter2);
		accountStore = new LoginDao(this);
		// The current user comes from UserManager only when the stored login type equals "1".
		if (accountStore.getLogin().getType().equals("1")) {
			user = UserManager.getInstance().getCurrentUser();
		}
		orderNum = getIntent().getExtras().getString("orderNum");
		if (user.getHobby().equals("true")) {
			findView(R.id.settlement_layout).setVisibility(View.GONE);
		}
		addressText = (TextView) findView(R.id.settlement_address);
		nameText = (TextView) findView(R.id.settlement_name);
		mobileText = (TextView) findView(R.id.settlement_mobile);
		totalText = (TextView) findView(R.id.settlement_total);
		numberText = (TextView) findView(R.id.settlement_number);
		freightText = (TextView) findView(R.id.settlement_freight);
		totalPriceText = (TextView) findView(R.id.settlement_totals);
		recommendEdit = (EditText) findView(R.id.settlement_recommend);
		pointsCheck = (CheckBox) findView(R.id.settlement_check);
		balanceCheck = (CheckBox) findView(R.id.settlement_checks);
		orderList = (ExpandableListView) findView(R.id.settlement_elist);
		adapter = new ShopExpandableAdapter(this);
		orderList.setAdapter(adapter);

		// The reply is handled in handlerMessage under GET_ORDER_LIST or GET_ORDER_LIST_FAIL.
		OrderDetailService.getInstance().getOrderDetail(handler, orderNum, user.getUrl());
		pointsCheck.setOnClickListener(this);
		balanceCheck.setOnClickListener(this);
		findView(R.id.text_back).setOnClickListener(this);
		findView(R.id.settlement_layout).setOnClickListener(this);
		findView(R.id.submit_btn).setOnClickListener(this);
		findView(R.id.settlements_address).setOnClickListener(this);
		// Returning true consumes group clicks, so groups cannot be collapsed by tapping.
		orderList.setOnGroupClickListener((arg0, arg1, arg2, arg3) -> true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// 返回键
			case R.id.text_back:
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setOnKeyListener((dialog, keyCode, event) -> {
					if (keyCode == KeyEvent.KEYCODE_SEARCH) {// 监听按键
						dialog.dismiss();
						SettlementActivity.this.finish();
					}
					return false;
				});
				builder.setCancelable(false);
				dialog = builder.create();
				dialog.show();
				dialog.getWindow().setContentView(R.layout.dialog_popup);
				TextView id = ((TextView) dialog.getWindow().findViewById(R.id.popup_title));
				TextView content = ((TextView) dialog.getWindow().findViewById(R.id.popup_content));
				TextView yes = ((TextView) dialog.getWindow().findViewById(R.id.popup_yes));
				TextView no = ((TextView) dialog.getWindow().findViewById(R.id.popup_no));
				id.setText("温馨提示");
				content.setText("实惠不容错过，你真的要走吗T_T");
				yes.setText("狠心离开");
				no.setText("再看看");
				((View) dialog.getWindow().findViewById(R.id.popup_determine)).setOnClickListener(v1 -> {
					Intent intent = new Intent(SettlementActivity.this, OrderActivity.class);
					startActivity(intent);
					SettlementActivity.this.finish();
				});
				((View) dialog.getWindow().findViewById(R.id.popup_close)).setOnClickListener(v12 -> {
					dialog.dismiss();
				});
				break;
			// 输入推荐码
			case R.id.settlement_layout:
				// Sends whatever text is in the referral field; a successful reply arrives as
				// BIND_REFERRER.
				ReferralManager.getInstance().bindReferrer(handler, recommendEdit.getText().toString(), user.getUrl());
				break;
			// 麦粒是否使用
			case R.id.settlement_check:
				// When checked, points cover min(points, total). For example, total 35.50 with
				// points 10 shows 10 and leaves 25.5 for balance; with points 40 the points field
				// shows "35.50" and nothing remains.
				if (pointsCheck.isChecked()) {
					TextView id1 = (TextView) findView(R.id.settlement_mailis);
					id1.setText("麦粒  已抵用");
					float points = Float.parseFloat(((GoodsInfo) orders.get(0)).getNote());
					float images = Float.parseFloat(totalPriceText.getText().toString());
					float sums = Float.parseFloat(((GoodsInfo) orders.get(0)).getUnit());
					float price = 0;
					if (points >= images) {
						TextView maili = (TextView) findView(R.id.settlement_maili);
						maili.setText(totalPriceText.getText().toString());
					} else {
						TextView maili = (TextView) findView(R.id.settlement_maili);
						maili.setText(((GoodsInfo) orders.get(0)).getNote());
						float c = images - points;
						price = c;
					}
					// 勾选余额
					if (balanceCheck.isChecked()) {
						// Balance shown is min(remaining, balance). Plain float concatenation
						// gives text like "￥25.5" rather than the two-decimal format.
						if (price >= sums) {
							TextView maili = (TextView) findView(R.id.settlement_balance);
							maili.setText("￥" + sums);
						} else {
							TextView maili = (TextView) findView(R.id.settlement_balance);
							maili.setText("￥" + price);
						}
					}
				} else {
					// 如果不勾选麦粒
					TextView id1 = (TextView) findView(R.id.settlement_mailis);
					// Unchecking restores the full points figure. That value is not sent, because
					// submit uses "0" unless the box is checked.
					id1.setText("麦粒  共有");
					TextView maili = (TextView) findView(R.id.settlement_maili);
					maili.setText(((GoodsInfo) orders.get(0)).getNote());
					// 勾选余额
					float images1 = Float.parseFloat(totalPriceText.getText().toString());
					float sums = Float.parseFloat(((GoodsInfo) orders.get(0)).getUnit());
					// Without points, balance covers min(balance, total); for example, balance 20
					// against total 35.50 shows "￥20.0".
					if (balanceCheck.isChecked()) {
						if (sums >= images1) {
							TextView maili1 = (TextView) findView(R.id.settlement_balance);
							maili1.setText("￥" + images1);
						} else {
							TextView maili1 = (TextView) findView(R.id.settlement_balance);
							maili1.setText("￥" + sums);
						}
					}
				}
				break;
			// 余额是否使用
			case R.id.settlement_checks:
				if (balanceCheck.isChecked()) {
					float images = Float.parseFloat(((GoodsInfo) orders.get(0)).getNote());
					float sum = Float.parseFloat(totalPriceText.getText().toString());
					float sums = Float.parseFloat(((GoodsInfo) orders.get(0)).getUnit());
					TextView yue = (TextView) findView(R.id.settlement_balances);
					yue.setText("余额  已抵用");
					// With points applied, balance covers only total minus points. If points
					// already reach the total, it shows "￥0.0"; otherwise it shows min(remainder,
					// balance), with the remainder two-decimal formatted.
					if (pointsCheck.isChecked()) {
						// 勾选麦粒情况下
						if (images >= sum) {
							TextView maili = (TextView) findView(R.id.settlement_balance);
							maili.setText("￥0.0");
						} else {
							float c = sum - images;
							if (c >= sums) {
								TextView maili = (TextView) findView(R.id.settlement_balance);
								maili.setText("￥" + sums);
							} else {
								TextView maili = (TextView) findView(R.id.settlement_balance);
								maili.setText("￥" + df.format(c));
							}
						}
					} else {
						// 未勾选麦粒情况下
						if (sums >= sum) {
							TextView maili = (TextView) findView(R.id.settlement_balance);
							maili.setText("￥" + sum);
						} else {
							TextView maili = (TextView) findView(R.id.settlement_balance);
							maili.setText("￥" + sums);
						}
					}
				} else {
					// Unchecking shows the whole available balance again as a label value; submit
					// sends "0" for it.
					TextView yue = (TextView) findView(R.id.settlement_balances);
					yue.setText("余额  共有");
					TextView maili = (TextView) findView(R.id.settlement_balance);
					maili.setText("￥" + ((GoodsInfo) orders.get(0)).getUnit());
				}
				break;
			// 提交订单
			case R.id.submit_btn:
				// b is the points amount and s the balance amount; both stay "0" unless their
				// checkbox is checked.
				String b = "0";
				String s = "0";
				String maili = ((TextView) findView(R.id.settlement_maili)).getText().toString();
				String yue = ((TextView) findView(R.id.settlement_balance)).getText().toString();
				// Submission needs at least one of address, name or mobile shown. When all three
				// are empty, the address screen opens instead.
				if (addressText.getText().toString().equals("") && nameText.getText().toString().equals("")
						&& mobileText.getText().toString().equals("")) {
					Intent add = new Intent(SettlementActivity.this, AddressActivity.class);
					add.putExtra("isplay", "false");
					if (addressId != null) {
						add.putExtra("addressId", addressId);
					}
					startActivity(add);
				} else {
					if (pointsCheck.isChecked()) {
						b = maili;
					}
					if (balanceCheck.isChecked()) {
						// The balance amount is taken from the displayed text with the "￥" sign
						// stripped, so the displayed value is exactly what is sent.
						s = yue.replace("￥", "");
					}
					if (((GoodsInfo) orders.get(0)).getAuthor().equals("null")) {
						// Arguments go as user url, order number, balance, then points. A
						// successful reply opens the payment page via SUBMIT_ORDER.
						OrderDetailService.getInstance().setOrderPayment(handler, user.getUrl(),
								((GoodsInfo) orders.get(0)).getTitle(), s, b);
					} else {
						OrderDetailService.getInstance().setOrderPayment(handler, user.getUrl(),
								((GoodsInfo) orders.get(0)).getAuthor(), s, b);
					}
				}
				break;
			case R.id.settlements_address:
				// 设置收货地址
				Intent add = new Intent(SettlementActivity.this, AddressActivity.class);
				add.putExtra("isplay", "false");
				if (addressId != null) {
					add.putExtra("addressId", addressId);
				}
				startActivity(add);
				break;
			// 麦粒填充两个点击
			case R.id.settlements_check:
				// Tapping the row toggles the checkbox and runs its onClick branch as if the box
				// itself were tapped.
				pointsCheck.performClick();
				break;
			case R.id.settlements_checks:
				balanceCheck.performClick();
				break;
		}
	}
}
