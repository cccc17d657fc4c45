/*
 * Shows one order's details for either the buyer side (extra "order" = 1) or the seller side (2),
 * and offers the action that fits the order's stage (extra "call"). onCreate sets the stage labels
 * right away, then asks OrderDetailService for the order. The reply comes back through
 * handlerMessage, which fills the fields, the goods list and the click listeners from the first
 * GoodsInfo. The submit handler branches on the button's label text, so labels and actions must
 * stay in step. Each confirmed server action sends the user back to the list screen for that side
 * and closes this screen.
 */
package com.jalralin.sharefriend.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalralin.sharefriend.adapter.OrderDetailsAdapter;
import com.jalralin.sharefriend.api.ApiUrls;
import com.jalralin.sharefriend.api2.MessageCodes;
import com.jalralin.sharefriend.api2.OrderService;
import com.jalralin.sharefriend.api2.OrderDetailService;
import com.jalralin.sharefriend.api2.UserManager;
import com.jalralin.sharefriend.dao.LoginDao;
import com.jalralin.sharefriend.model.AccountInfo;
import com.jalralin.sharefriend.model.GoodsInfo;
import com.jalralin.sharefriend.model.StatusInfo;
import com.jalralin.sharefriend.util.AppUtils;
import com.jalralin.sharefriend.view.OrderDialog;
import com.jalralin.wzh.R;

import io.rong.imkit.RongIM;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONObject;

public class OrderDetailsActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * Its label decides what onClick does, so any label change here also needs the matching case
	 * in onClick.
	 */
	private Button submitButton;
	private TextView stateText, numberText, shopText, postText, totalText,
			consigneeText, phoneText, addressText, timeText, statusText;
	/**
	 * The order number arrives in the "orderNum" extra and is sent with the detail request.
	 */
	private String orderNum;
	private int callType, orderType;
	private LoginDao userHelper;
	/**
	 * Set only when the stored login flag is "1"; the detail request and the seller and return
	 * actions read its URL.
	 */
	AccountInfo user;
	private ListView goodsList;
	/**
	 * Two fixed decimals, so 20.5 is shown as "20.50".
	 */
	private DecimalFormat priceFormat = new DecimalFormat("0.00");
	/**
	 * Replaced by the list in the ORDER_DETAIL message; only element 0 is ever read.
	 */
	ArrayList<GoodsInfo> orders = new ArrayList<GoodsInfo>();
	private OrderDetailsAdapter goodsAdapter;
	AlertDialog dialog;
	private OrderDialog deliveryDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_orderdetails);

		userHelper = new LoginDao(this);
		if (userHelper.getLogin().getLoginFlag().equals("1")) {
			user = UserManager.getInstance().getCurrentUser();
		}

		orderNum = getIntent().getExtras().getString("orderNum");
		submitButton = (Button) findView(R.id.submit_btn);
		stateText = (TextView) findView(R.id.orderdetails_state);
		numberText = (TextView) findView(R.id.orderdateils_numbers);
		shopText = (TextView) findView(R.id.orderdateils_shop);
		postText = (TextView) findView(R.id.orderdateils_post);
		totalText = (TextView) findView(R.id.orderdateils_total);
		consigneeText = (TextView) findView(R.id.orderdateils_consignee);
		phoneText = (TextView) findView(R.id.orderdateils_phone);
		addressText = (TextView) findView(R.id.orderdateils_address);
		timeText = (TextView) findView(R.id.orderdateils_time);
		statusText = (TextView) findView(R.id.orderdetails_status);

		goodsList = (ListView) findView(R.id.orderdetails_list);
		goodsAdapter = new OrderDetailsAdapter(this);
		goodsList.setAdapter(goodsAdapter);
		goodsList.setOnItemClickListener(this);

		numberText.setText(orderNum);

		callType = getIntent().getExtras().getInt("call");
		orderType = getIntent().getExtras().getInt("order");

		// The stage numbers differ per side: for the buyer 4 is completed and 5 is return
		// requested, while for the seller 4 is return requested and 5 is completed. Any stage
		// outside 1 to 6 keeps the layout's default texts.
		switch (orderType) {
		case 1:
			statusText.setText("订单状态");
			switch (callType) {
			case 1:// 待付款
				stateText.setText("待付款");
				submitButton.setText("付款");
				break;
			case 2:// 已付款
				stateText.setText("已付款  等待卖家发货");
				submitButton.setText("提醒卖家发货");
				// Paid and shipped buyer orders swap the normal layout for orderdetails_button,
				// whose click calls rejectOrder.
				findView(R.id.orderdetails_layout).setVisibility(View.GONE);
				findView(R.id.orderdetails_button).setVisibility(View.VISIBLE);
				findView(R.id.orderdetails_button).setOnClickListener(this);
				break;
			case 3:// 已发货
				statusText.setText("物流信息");
				stateText.setText("已发货");
				submitButton.setText("确认收货");
				findView(R.id.orderdetails_layout).setVisibility(View.GONE);
				findView(R.id.orderdetails_button).setVisibility(View.VISIBLE);
				findView(R.id.orderdetails_button).setOnClickListener(this);
				break;
			case 4:// 已完成
				stateText.setText("订单已完成");
				submitButton.setText("已完成");
				// Final stages grey the button out and disable it, so onClick never sees these
				// labels.
				submitButton.setBackgroundColor(Color.parseColor("#cacaca"));
				submitButton.setEnabled(false);
				break;
			case 5:// 申请退货
				stateText.setText("申请退货中  等待卖家确认");
				submitButton.setText("退货中");
				submitButton.setBackgroundColor(Color.parseColor("#cacaca"));
				submitButton.setEnabled(false);
				break;
			case 6:// 已退货
				stateText.setText("已退货");
				submitButton.setText("已退货");
				submitButton.setBackgroundColor(Color.parseColor("#cacaca"));
				submitButton.setEnabled(false);
				break;
			}
			break;
		case 2:
			statusText.setText("订单状态");
			switch (callType) {
			case 1:// 待付款
				stateText.setText("等待买家付款");
				submitButton.setText("等待买家付款");
				submitButton.setBackgroundColor(Color.parseColor("#cacaca"));
				submitButton.setEnabled(false);
				break;
			case 2:// 已付款
				stateText.setText("买家已付款  请及时发货");
				submitButton.setText("发货");
				break;
			case 3:// 已发货
				statusText.setText("物流信息");
				stateText.setText("已发货  等待买家确认收货");
				submitButton.setText("已发货");
				submitButton.setBackgroundColor(Color.parseColor("#cacaca"));
				submitButton.setEnabled(false);
				break;
			case 4:// 申请退货中
				stateText.setText("买家申请退货");
				submitButton.setText("确认退货");
				break;
			case 5:// 已完成
				stateText.setText("订单已完成");
				submitButton.setText("已完成");
				submitButton.setBackgroundColor(Color.parseColor("#cacaca"));
				submitButton.setEnabled(false);
				break;
			case 6:// 已退货
				stateText.setText("已退货");
				submitButton.setText("已退货");
				submitButton.setBackgroundColor(Color.parseColor("#cacaca"));
				submitButton.setEnabled(false);
				break;
			}
			break;
		}

		// The reply reaches handlerMessage as MessageCodes.ORDER_DETAIL. Until then orders is
		// empty, which is why the submit and chat listeners are attached only there.
		OrderDetailService.getInstance().getOrderDetail(handler, orderNum, user.getUrl());
		findView(R.id.text_back).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.text_back:
			// Returns to the buyer's order list or the seller's management screen; any other order
			// type just closes.
			if (orderType == 1) {
				startActivity(new Intent(this, OrderActivity.class));
			} else if (orderType == 2) {
				startActivity(new Intent(this, OrderManagementActivity.class));
			}
			finishAll();
			break;
		case R.id.submit_btn:
			// Branches on the visible label, e.g. "付款" (pay) opens the payment web page and "发货"
			// (ship) opens OrderDialog.
			switch (submitButton.getText().toString()) {
			case "付款":
				Intent intent = new Intent(OrderDetailsActivity.this,
						WebViewActivity.class);
				intent.putExtra("title", "支付");
				intent.putExtra("titles", "true");
				// The payment URL is goodsCheckPayUrl with the first order's title value appended.
				intent.putExtra("url",
						ApiUrls.goodsCheckPayUrl
								+ orders.get(0).getTitle());
				startActivity(intent);
				break;
			case "确认收货":
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setCancelable(true);
				// The new dialog replaces any earlier one in the field.
				dialog = builder.create();
				dialog.show();
				// The custom layout is set after show(), because an AlertDialog only builds its
				// window content when it is first shown.
				dialog.getWindow().setContentView(R.layout.dialog_popup);
				TextView title = (TextView) dialog.getWindow().findViewById(
						R.id.popup_title);
				TextView content = (TextView) dialog.getWindow().findViewById(
						R.id.popup_content);
				TextView determine = (TextView) dialog.getWindow()
						.findViewById(R.id.popup_yes);
				TextView cancel = (TextView) dialog.getWindow().findViewById(
						R.id.popup_no);
				title.setText("温馨提示");
				content.setText("请确认收到货物，以防货财两空！");
				determine.setText("收到");
				cancel.setText("未收到");
				// Receipt confirmation uses CancelOrderClickListener for the yes row, while return
				// confirmation below uses ConfirmOrderClickListener.
				dialog.getWindow().findViewById(R.id.popup_determine)
						.setOnClickListener(
								new CancelOrderClickListener(this));
				dialog.getWindow().findViewById(R.id.popup_close)
						.setOnClickListener(
								new DismissOrderCancelListener(this));
				break;
			case "确认退货":
				AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
				builder2.setCancelable(true);
				dialog = builder2.create();
				dialog.show();
				dialog.getWindow().setContentView(R.layout.dialog_popup);
				TextView title2 = (TextView) dialog.getWindow().findViewById(
						R.id.popup_title);
				TextView content2 = (TextView) dialog.getWindow()
						.findViewById(R.id.popup_content);
				TextView determine2 = (TextView) dialog.getWindow()
						.findViewById(R.id.popup_yes);
				TextView cancel2 = (TextView) dialog.getWindow().findViewById(
						R.id.popup_no);
				title2.setText("温馨提示");
				content2.setText("请确认收到退货货物，以防货财两空！");
				determine2.setText("收到");
				cancel2.setText("未收到");
				dialog.getWindow().findViewById(R.id.popup_determine)
						.setOnClickListener(
								new ConfirmOrderClickListener(this));
				dialog.getWindow().findViewById(R.id.popup_close)
						.setOnClickListener(
								new DismissOrderDialogListener(this));
				break;
			case "发货":
				// Kept in a field so the DELIVERY_SUCCESS reply can dismiss it.
				deliveryDialog = new OrderDialog(this, handler, user.getUrl(), orders
						.get(0).getTitle());
				deliveryDialog.getDialog().show();
				break;
			case "提醒卖家发货":
				OrderService.getInstance().sendOrderNotify(handler,
						orders.get(0).getTitle());
				break;
			default:
				break;
			}
			break;
		// The tracking link is wired only when the order stage is 3, and it appends the order's
		// source value to expressBaseUrl.
		case R.id.orderdetails_backs:
			Intent intent = new Intent(this, WebViewActivity.class);
			intent.putExtra("title", "单号查询");
			intent.putExtra("url",
					ApiUrls.expressBaseUrl + orders.get(0).getSource());
			startActivity(intent);
			break;
		case R.id.orderdetails_button:
			// This listener is set in onCreate, before the details arrive, so it checks for an
			// empty list first.
			if (orders.isEmpty()) {
				break;
			}
			OrderService.getInstance().rejectOrder(handler, user.getUrl(),
					orders.get(0).getTitle());
			break;
		case R.id.orderdateils_chat:
			switch (orderType) {
			case 1:
				// Buyers chat with the target id and title taken from the image and date fields.
				// Sellers use the author avatar and content fields.
				RongIM.getInstance().startPrivateChat(this,
						orders.get(0).getImage(), orders.get(0).getDate());
				break;
			case 2:
				RongIM.getInstance().startPrivateChat(this,
						orders.get(0).getAuthorAvatar(),
						orders.get(0).getContent());
				break;

			default:
				break;
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void handlerMessage(Message msg) {
		// Hides the keyboard on every reply, whatever its code.
		hideSoftInput(this, null);
		if (msg.what == MessageCodes.ORDER_DETAIL) {
			// The shop name comes from getDate, and the consignee, phone, address and time come
			// from the url, level, status and price fields.
			orders = (ArrayList<GoodsInfo>) msg.obj;
			shopText.setText(orders.get(0).getDate());
			if (callType == 3) {
				findView(R.id.orderdetails_backs).setOnClickListener(this);
			} else {
				findView(R.id.orderdetails_back).setVisibility(View.GONE);
			}
			postText.setText(orders.get(0).getTag());
			// Total = category value + the tag value that is also shown as postage, e.g. "12.5"
			// and "8" give "20.50".
			float total = Float.parseFloat(orders.get(0).getCategory())
					+ Float.parseFloat(orders.get(0).getTag());
			totalText.setText(priceFormat.format(total) + "");
			consigneeText.setText(orders.get(0).getUrl());
			phoneText.setText(orders.get(0).getLevel());
			addressText.setText(orders.get(0).getStatus());
			timeText.setText(orders.get(0).getPrice());

			// A "rejected" extra overrides whatever stage onCreate showed, leaving a disabled
			// returned state.
			if (orders.get(0).getExtra().equals("rejected")) {
				stateText.setText("退货已完成");
				submitButton.setText("已退货");
				submitButton.setBackgroundColor(Color.parseColor("#cacaca"));
				submitButton.setEnabled(false);
			}

			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) goodsList
					.getLayoutParams();
			// Each row is given 91dp, e.g. 3 items make a 273dp list, so the ListView shows every
			// row inside the ScrollView instead of scrolling on its own.
			lp.height = (AppUtils.dip2px(91.0f))
					* orders.get(0).getItems().size();
			goodsList.setLayoutParams(lp);
			goodsAdapter.setItems(orders.get(0).getItems());
			goodsAdapter.notifyDataSetChanged();

			// Attached only now, so the submit and chat clicks that read orders.get(0) find the
			// list filled.
			submitButton.setOnClickListener(this);
			findView(R.id.orderdateils_chat).setOnClickListener(this);

			((ScrollView) findView(R.id.orderdetails_scroll)).smoothScrollTo(0,
					0);
		}

		if (msg.what == MessageCodes.DELIVERY_SUCCESS) {
			JSONObject result = (JSONObject) msg.obj;
			// optString turns a JSON boolean true into "true", so both the boolean and the string
			// form pass this check.
			if (result.optString("status").equals("true")) {
				toast("发货成功");
				if (orderType == 1) {
					startActivity(new Intent(this, OrderActivity.class));
				} else if (orderType == 2) {
					startActivity(new Intent(this, OrderManagementActivity.class));
				}
				// DELIVERY_SUCCESS can only follow the ship action, which created deliveryDialog.
				deliveryDialog.getDialog().dismiss();
				finishAll();

			}
		}

		if (msg.what == MessageCodes.REFUND_REQUEST) {
			JSONObject result = (JSONObject) msg.obj;
			if (result.optString("status").equals("true")) {
				toast("已申请退货，等待卖家确认");
				if (orderType == 1) {
					startActivity(new Intent(this, OrderActivity.class));
				} else if (orderType == 2) {
					startActivity(new Intent(this, OrderManagementActivity.class));
				}
				finishAll();
			}
		}

		if (msg.what == MessageCodes.RECEIPT_CONFIRMED) {
			JSONObject result = (JSONObject) msg.obj;
			if (result.optString("status").equals("true")) {
				toast("已收货");
				if (orderType == 1) {
					startActivity(new Intent(this, OrderActivity.class));
				} else if (orderType == 2) {
					startActivity(new Intent(this, OrderManagementActivity.class));
				}
				finishAll();
			}
		}

		if (msg.what == MessageCodes.REMIND_SELLER) {
			JSONObject result = (JSONObject) msg.obj;
			if (result.optBoolean("status")) {
				toast("已成功提醒卖家发货！");
				// Disabling the button stops further reminders from this screen, but the label
				// stays the same.
				submitButton.setBackgroundColor(Color.parseColor("#cacaca"));
				submitButton.setEnabled(false);
			}
		}

		if (msg.what == MessageCodes.REFUND_CONFIRMED) {
			JSONObject result = (JSONObject) msg.obj;
			if (result.optBoolean("status")) {
				toast("确认退货成功");
				if (orderType == 1) {
					startActivity(new Intent(this, OrderActivity.class));
				} else if (orderType == 2) {
					startActivity(new Intent(this, OrderManagementActivity.class));
				}
				finishAll();
			}
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// The goods id for the tapped row is read from the row's StatusInfo extra.
		Intent intent = new Intent(OrderDetailsActivity.this,
				CommoditysDetailsActivity.class);
		intent.putExtra("goodsId", ((StatusInfo) orders.get(0).getItems()
				.get(position)).getExtra());
		startActivity(intent);
	}

	@Override
	public void onBackPressed() {
		// Back behaves like the title-bar back: it reopens the list for this side and closes the
		// screen.
		if (orderType == 1) {
			startActivity(new Intent(this, OrderActivity.class));
		} else if (orderType == 2) {
			startActivity(new Intent(this, OrderManagementActivity.class));
		}
		finishAll();
	}
}
