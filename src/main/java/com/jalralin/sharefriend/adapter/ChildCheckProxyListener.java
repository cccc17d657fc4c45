/*
 * Forwards a tap on the wider child row area to that row's checkbox with performClick, so the
 * checkbox's own listener runs as if it were tapped directly.
 */
package com.jalralin.sharefriend.adapter;

import android.view.View;

final class ChildCheckProxyListener implements View.OnClickListener {
	private final ShoppingAdapter.ChildViewHolder holder;
	final ShoppingAdapter adapter;

	ChildCheckProxyListener(ShoppingAdapter adapter,
			ShoppingAdapter.ChildViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public final void onClick(View v) {
		this.holder.checkBox.performClick();
	}
}
