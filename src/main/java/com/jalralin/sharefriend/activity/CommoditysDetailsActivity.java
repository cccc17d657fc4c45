/*
 * Shows one product's details and lets the user chat with the seller, open the cart or orders, and
 * pick a spec and quantity in a bottom popup before buying or adding to the cart. onCreate fetches
 * goods info with the user's URL, or "0" when not logged in, and adds two fragments.
 * handlerMessage receives the product list, wires the buttons and tells the fragments to load.
 * Later replies for order creation, cart additions and cart counts also return through
 * handlerMessage, which opens settlement or refreshes the cart badge. Nearly all product data is
 * read from the first ShareRecord2 and its images list of StatusInfo entries.
 */
package com.jalralin.sharefriend.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.jalralin.sharefriend.adapter.SpecAdapter;
import com.jalralin.sharefriend.api2.GoodsInfoApi;
import com.jalralin.sharefriend.api2.MessageCodes;
import com.jalralin.sharefriend.api2.ShopInfoService;
import com.jalralin.sharefriend.api2.UserManager;
import com.jalralin.sharefriend.dao.LoginDao;
import com.jalralin.sharefriend.model.AccountInfo;
import com.jalralin.sharefriend.model.ShareRecord2;
import com.jalralin.sharefriend.model.StatusInfo;
import com.jalralin.sharefriend.util.AppUtils;
import com.jalralin.sharefriend.view.DragLayout;
import com.jalralin.sharefriend.view.SnappingStepper;
import com.jalralin.wzh.R;

import io.rong.imkit.RongIM;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONObject;

public class CommoditysDetailsActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Replaced by the GOODS_INFO reply; the popup and the chat button read element 0 of it.
	 */
	ArrayList productList = new ArrayList();
	private com.jalralin.sharefriend.fragment.CommodityDetailFragment firstFragment;
	DisplayImageOptions displayOptions;
	com.jalralin.sharefriend.fragment.CommodityPhotosFragment secondFragment;
	AccountInfo product;
	LoginDao loginHelper;
	private LinearLayout addCartLayout;
	private DecimalFormat priceFormat = new DecimalFormat("0.00");
	/**
	 * Count shown in the cart badge; seeded from the product reply and updated by CART_COUNT
	 * replies.
	 */
	private int cartCount = 0;
	private TextView unreadView;
	private DragLayout dragLayout;
	String selectedSku;
	int quantity = 0;

	/**
	 * action is handed to the confirm button's listener: comm_buy passes 1 and comm_addcart passes
	 * 2.
	 */
	private void showSpecPopup(final int action) {

		View localObject = LayoutInflater.from(this).inflate(
				R.layout.comm_list, null);
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the popup spans the full width and is
		// only as tall as its content.
		final PopupWindow specPopup = new PopupWindow(localObject, -1, -2);

		localObject.startAnimation(AnimationUtils.loadAnimation(this,
				R.anim.fade_shop));
		LinearLayout specLayout = ((LinearLayout) localObject
				.findViewById(R.id.comm_list_layout));
		specLayout.startAnimation(AnimationUtils.loadAnimation(this,
				R.anim.push_bottom_in));
		// A background drawable is set so that focus and outside touches can dismiss the popup; it
		// is then shown at Gravity.BOTTOM (80).
		specPopup.setBackgroundDrawable(new BitmapDrawable());
		specPopup.setFocusable(true);
		specPopup.setOutsideTouchable(true);
		specPopup.setContentView(localObject);
		specPopup.showAtLocation(this.dragLayout, 80, 0, 0);
		specPopup.update();
		final TextView moneys = (TextView) localObject
				.findViewById(R.id.comm_list_moneys);
		final TextView money = (TextView) localObject
				.findViewById(R.id.comm_list_money);
		moneys.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		GridView grid = (GridView) localObject.findViewById(R.id.comm_list_grid);
		final SpecAdapter specAdapter = new SpecAdapter( this );
		grid.setAdapter(specAdapter);
		LinearLayout yesBtn = (LinearLayout) localObject
				.findViewById(R.id.comm_list_yes);
		final TextView surplus = (TextView) localObject
				.findViewById(R.id.comm_list_surplus);
		final ImageView image = (ImageView) localObject
				.findViewById(R.id.comm_list_image);
		final TextView total = (TextView) localObject
				.findViewById(R.id.comm_list_total);
	    final SnappingStepper stepper = (SnappingStepper) localObject.findViewById(R.id.stepper);
		// The first spec fills the popup: getDetail is the image, getCode the price in money and
		// total, getMessage the struck-through price, and getReason the stock count.
		ImageLoader.getInstance().displayImage(
				((StatusInfo) ((ShareRecord2) this.productList
						.get(0)).getImages().get(0)).getDetail(), image,
				this.displayOptions);


			stepper.setValue(1);
			money.setText(((StatusInfo) ((ShareRecord2) this.productList
				.get(0)).getImages().get(0)).getCode());

			moneys.setText(((StatusInfo) ((ShareRecord2) this.productList
				.get(0)).getImages().get(0)).getMessage());

			surplus.setText(((StatusInfo) ((ShareRecord2) this.productList
				.get(0)).getImages().get(0)).getReason());
			total.setText(((StatusInfo) ((ShareRecord2) this.productList
				.get(0)).getImages().get(0)).getCode());

			specAdapter.setItems(((ShareRecord2) this.productList
				.get(0)).getImages());
			// The quantity cap is the smaller of stock and 300: a stock of 120 caps at 120, and
			// 500 caps at 300. The stock text must parse as an integer.
			if (Integer.parseInt(surplus.getText().toString()) >= 300) {
				stepper.setMaxValue(300);
			} else {
				stepper.setMaxValue(Integer.parseInt(surplus.getText().toString()));
			}

				// Every spec is cleared first, so only the first one is marked active when the
				// grid redraws.
				for (int index = 0; index < ((ShareRecord2) this.productList
					.get(0)).getImages().size(); index++) {
					((StatusInfo) ((ShareRecord2) this.productList
						.get(0)).getImages().get(index)).setActive(false);
				}

				((StatusInfo) ((ShareRecord2) this.productList
					.get(0)).getImages().get(0)).setActive(true);
			specAdapter.notifyDataSetChanged();

		yesBtn.setOnClickListener(new BuyClickListener(this, stepper, surplus,
				specPopup, action));

		// The selection listener gets these views and the adapter so a different spec can refresh
		// the image, prices, stock and total.
		specAdapter.setItemCheckListener(new CommodityOptionSelectListener(
				this, image, money, moneys, surplus, total, specAdapter));

	}

	@Override
	public void handlerMessage(Message paramMessage) {
		if (paramMessage.what == MessageCodes.GOODS_INFO) {
			this.productList = ((ArrayList) paramMessage.obj);
			// The list is also stored in the static AppUtils.shareRecords.
			AppUtils.shareRecords = this.productList;
			// An empty list shows the comm_down view and takes the title from the "title" extra;
			// the action buttons stay unwired.
			if (this.productList.size() == 0) {
				this.findView(R.id.comm_down).setVisibility(View.VISIBLE);
				((TextView) this.findView(R.id.mmtitle)).setText(this
						.getIntent().getExtras().getString("title"));
			} else {
				this.findView(R.id.comm_chat).setOnClickListener(this);
				this.findView(R.id.comm_shop).setOnClickListener(this);
				this.findView(R.id.comm_order).setOnClickListener(this);
				this.findView(R.id.comm_buy).setOnClickListener(this);
				this.addCartLayout.setOnClickListener(this);

				((TextView) this.findView(R.id.mmtitle))
						.setText(((ShareRecord2) this.productList.get(0))
								.getShareTitle());
				// The first spec's title is the default selection.
				selectedSku = ((StatusInfo) ((ShareRecord2) this.productList
						.get(0)).getImages().get(0)).getTitle();
				// The initial cart count comes from the record's getCoverUrl text, and the badge
				// appears only when that count is non-zero.
				cartCount = Integer.parseInt(((ShareRecord2) this.productList
						.get(0)).getCoverUrl());
				if (cartCount != 0){
					unreadView.setText(cartCount+"");
					unreadView.setVisibility(View.VISIBLE);
				}
				// The fragments are told to load only after product data exists.
				if (this.firstFragment != null)
					this.firstFragment.loadData();
				if (this.secondFragment != null)
					this.secondFragment.loadItems();
				DragCloseListener dragListener = new DragCloseListener(this);
				dragLayout.setCloseListener(dragListener);
			}
		}
		if (paramMessage.what == MessageCodes.ORDER_CREATED) {

			// The order number from the reply is handed to SettlementActivity as "orderNum".
			JSONObject tempJSONObject = (JSONObject) paramMessage.obj;
			android.content.Intent detailIntent = new android.content.Intent(
					this, SettlementActivity.class);
			detailIntent.putExtra("orderNum",
					tempJSONObject.optString("order_num"));
			this.startActivity(detailIntent);
		}

		if (paramMessage.what == MessageCodes.CART_ADDED) {
			JSONObject likePojo = (JSONObject) paramMessage.obj;
			String status = likePojo.optString("status");
			// A successful add re-fetches the cart count with the current user's URL, whose reply
			// arrives as CART_COUNT.
			if (status.equals("true"))
				ShopInfoService.getInstance().getCartCount(handler,
						this.product.getUrl());
		}
		if (paramMessage.what == MessageCodes.CART_COUNT) {

			JSONObject likePojo = (JSONObject) paramMessage.obj;
			// Unlike the initial count, this shows the badge even for 0 and plays the zoom
			// animation.
			cartCount = Integer.parseInt(likePojo.optString("cart_count"));
			unreadView.setText(cartCount+"");
			unreadView.setVisibility(View.VISIBLE);
			unreadView.startAnimation(AnimationUtils.loadAnimation(
					this, R.anim.zooming));

		}

	}

	@Override
	public void onBackPressed() {
		this.finishAll();
	}

	@Override
	public void onClick(View paramView) {
		switch (paramView.getId()) {
		case R.id.text_back:
			finishAll();
			break;
		case R.id.comm_chat:
			// Each of these buttons checks the login flag and sends a user who is not logged in to
			// LoginActivity instead. Chat passes getUpdatedAt as the target id and getTags as the
			// title.
			if (loginHelper.getLogin().getLoginFlag().equals("1")) {
				RongIM.getInstance().startPrivateChat(
						CommoditysDetailsActivity.this,
						((ShareRecord2) productList.get(0)).getUpdatedAt(),
						((ShareRecord2) productList.get(0)).getTags());
			} else {
				Intent intent = new android.content.Intent(this,
						LoginActivity.class);
				this.startActivity(intent);
			}
			break;
		case R.id.comm_shop:
			if (loginHelper.getLogin().getLoginFlag().equals("1")) {
				Intent intent = new android.content.Intent(this,
						ShoppingActivity.class);
				this.startActivity(intent);
			} else {
				Intent intent = new android.content.Intent(this,
						LoginActivity.class);
				this.startActivity(intent);
			}
			break;
		case R.id.comm_order:
			if (loginHelper.getLogin().getLoginFlag().equals("1")) {
				Intent intent = new android.content.Intent(this,
						OrderActivity.class);
				this.startActivity(intent);
				this.overridePendingTransition(R.anim.in_from_right,
						R.anim.out_to_left);
			} else {
				Intent intent = new android.content.Intent(this,
						LoginActivity.class);
				this.startActivity(intent);
			}
			break;
		// comm_addcart is the addCartLayout view, which is wired only once a product has loaded.
		case R.id.comm_addcart:
			showSpecPopup(2);
			break;
		case R.id.comm_buy:
			showSpecPopup(1);
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_commoditysdetails);
		this.loginHelper = new LoginDao(this);
		// product is the current user, assigned only when logged in; the cart-count request relies
		// on it.
		if (this.loginHelper.getLogin().getLoginFlag().equals("1"))
			this.product = UserManager.getInstance()
					.getCurrentUser();
		this.displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_for_pic)
				.showImageForEmptyUri(R.drawable.default_for_pic)
				.showImageOnFail(R.drawable.default_for_pic).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.displayer(new SimpleBitmapDisplayer()).build();
		this.addCartLayout = ((LinearLayout) this.findView(R.id.comm_addcart));
		this.unreadView = ((TextView) this.findView(R.id.comm_unread));
		this.dragLayout = ((DragLayout) this.findView(R.id.comm_layout));

		// Logged-in users send their URL with the request; anyone else sends "0".
		if (this.loginHelper.getLogin().getLoginFlag().equals("1"))
			GoodsInfoApi.getInstance().fetchGoodsInfo(this.handler,
					this.getIntent().getExtras().getString("goodsId"),
					this.product.getUrl());
		else
			GoodsInfoApi.getInstance().fetchGoodsInfo(this.handler,
					this.getIntent().getExtras().getString("goodsId"), "0");
		this.firstFragment = new com.jalralin.sharefriend.fragment.CommodityDetailFragment();
		this.secondFragment = new com.jalralin.sharefriend.fragment.CommodityPhotosFragment();
		// commitAllowingStateLoss commits even if the activity state has already been saved.
		this.getSupportFragmentManager()
				.beginTransaction()
				.add(R.id.comm_first, this.firstFragment)
				.add(R.id.comm_second, this.secondFragment)
				.commitAllowingStateLoss();
		this.findView(R.id.text_back).setOnClickListener(this);


	}

}
