/*
 * Forwards a tap on the group header area to that header's checkbox with performClick, so
 * GroupCheckClickListener runs exactly as it does for a direct tap.
 */
package com.jalralin.sharefriend.adapter;

import android.view.View;

final class GroupCheckProxyListener implements View.OnClickListener {
	private final ShoppingAdapter.GroupViewHolder holder;
	final ShoppingAdapter adapter;
	
	GroupCheckProxyListener(ShoppingAdapter adapter, ShoppingAdapter.GroupViewHolder holder) {
		this.holder = holder;
		this.adapter=adapter;
	}

	@Override
	public void onClick(View v) {
		this.holder.checkBox.performClick();
	}
}
