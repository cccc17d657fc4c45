/*
 * Shows the user's cart as an expandable list of groups and turns the selected items into an
 * order. Each group holds FriendInfo items, and an item's enabled flag means it is selected. The
 * cart is fetched on every onResume and arrives as CART_SUCCESS, which replaces cartGroups,
 * rebinds the adapter and resets the select-all box and the total. A delete reply triggers a fresh
 * fetch, and the order reply opens SettlementActivity. onClick reads and writes the same
 * cartGroups list that was handed to the adapter, then calls notifyDataSetChanged to redraw.
 */
package com.jalralin.sharefriend.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.jalralin.sharefriend.adapter.ShoppingAdapter;
import com.jalralin.sharefriend.api2.CartListApi;
import com.jalralin.sharefriend.api2.DetailApi;
import com.jalralin.sharefriend.api2.MessageCodes;
import com.jalralin.sharefriend.api2.UserManager;
import com.jalralin.sharefriend.model.AccountInfo;
import com.jalralin.sharefriend.model.FriendInfo;
import com.jalralin.sharefriend.model.SelectableItem;
import com.jalralin.wzh.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONObject;

/** 购物车页面 **/
public class ShoppingActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Starts empty, so select-all and submit loop over nothing before the first CART_SUCCESS
	 * arrives; that reply then replaces the whole list.
	 */
	ArrayList<SelectableItem> cartGroups = new ArrayList<SelectableItem>();
	CheckBox allCheck;// 全选
	ShoppingAdapter cartAdapter;
	/**
	 * Two-decimal pattern: 12.5 formats as 12.50.
	 */
	DecimalFormat priceFormat = new DecimalFormat("0.00");
	TextView totalView;// 总计
	AlertDialog dialog;
	/**
	 * The current user is read once in onCreate. Its user id goes with every cart fetch and with
	 * the order request, so a user must be logged in before this screen opens.
	 */
	AccountInfo cartData;
	private ExpandableListView cartList;

	@Override
	public void handlerMessage(Message msg) {
		// 购物车列表
		if (msg.what == MessageCodes.CART_SUCCESS) {
			// The reply list becomes the new cart. Setting the adapter again rebuilds the view
			// from it, and every group is then expanded so all items show. The select-all box and
			// the total are cleared because the list they described has been replaced.
			cartGroups = (ArrayList<SelectableItem>) msg.obj;
			cartAdapter.setGroups(cartGroups);
			cartList.setAdapter(cartAdapter);
			for (int i = 0; i < cartGroups.size(); i++) {
				cartList.expandGroup(i);
			}
			allCheck.setChecked(false);
			totalView.setText("");
		}
		// 删除商品
		if (msg.what == MessageCodes.CART_DELETE_SUCCESS) {
			toast("删除成功");
			// The cart is fetched again rather than the item being removed locally; the fresh list
			// comes back as CART_SUCCESS and redraws the screen.
			CartListApi.getInstance().fetchCart(handler, cartData.getUserId());
		}
		// 结算：生成订单
		if (msg.what == MessageCodes.DETAIL_SUCCESS) {
			// optString yields an empty string when order_num is missing, so SettlementActivity
			// still starts, with an empty orderNum.
			JSONObject jo = (JSONObject) msg.obj;
			Intent intent = new Intent(ShoppingActivity.this, SettlementActivity.class);
			intent.putExtra("orderNum", jo.optString("order_num"));
			startActivity(intent);
		}
	}

	@Override
	public void onBackPressed() {
		finishAll();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shopping);
		cartData = UserManager.getInstance().getCurrentUser();
		cartList = (ExpandableListView) findView(R.id.shopping_list);
		allCheck = (CheckBox) findView(R.id.shopping_all);
		totalView = (TextView) findView(R.id.shopping_total);
		cartAdapter = new ShoppingAdapter(this);
		cartAdapter.setGroupCheckedListener(new ShoppingItemCheckListener(this));
		cartAdapter.setChildCheckedListener(new ShoppingTotalPriceListener(this));
		cartAdapter.setGroupClickListener(new ShoppingGroupCheckListener(this));
		cartAdapter.setChildDeleteListener(new ShoppingDeleteListener(this));
		cartList.setAdapter(cartAdapter);
		// Returning true consumes group clicks, so the list never collapses a group that
		// handlerMessage expanded.
		cartList.setOnGroupClickListener((parent, v, groupPosition, id) -> true);
		allCheck.setOnClickListener(this);
		findView(R.id.text_back).setOnClickListener(this);
		findView(R.id.shopping_submit).setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Fetching here instead of in onCreate refreshes the cart each time the screen comes back
		// to the front, for example after returning from SettlementActivity.
		CartListApi.getInstance().fetchCart(handler, cartData.getUserId());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.text_back:
			finishAll();
			break;
		// 全选
		case R.id.shopping_all:
			// The CheckBox has already toggled when onClick runs, so isChecked is the new state.
			// That state is copied to every group and every item: ticking it with two groups of
			// three items marks all six.
			for (SelectableItem group : cartGroups) {
				group.setSelected(allCheck.isChecked());
				for (FriendInfo info : group.getItems()) {
					info.setEnabled(allCheck.isChecked());
				}
			}
			cartAdapter.notifyDataSetChanged();
			break;
		// 结算
		case R.id.shopping_submit:
			StringBuilder details = new StringBuilder();
			for (SelectableItem group : cartGroups) {
				for (FriendInfo info : group.getItems()) {
					if (info.isEnabled()) {
						// Builds a comma-separated list of the selected item ids, putting a comma
						// only before the second and later ids; ids 12 and 15 give 12,15.
						details.append(details.length() > 0 ? "," : "").append(info.getId());
					}
				}
			}
			// With nothing selected, no request is sent.
			if (details.length() == 0) {
				toast("请选择要结算的商品");
			} else {
				DetailApi.getInstance().buildOrderFromCart(handler, details.toString(), cartData.getUserId());
			}
			break;
		}
	}
}
