/*
 * Opens CommoditysDetailsActivity for a tapped child row. The group and child positions are fixed
 * when the row is bound, but they are looked up in the adapter's groups list only when the tap
 * happens.
 */
package com.jalralin.sharefriend.adapter;

import android.content.Intent;
import android.view.View;

import com.jalralin.sharefriend.activity.CommoditysDetailsActivity;
import com.jalralin.sharefriend.model.FriendInfo;
import com.jalralin.sharefriend.model.SelectableItem;

final class ChildDetailClickListener implements View.OnClickListener {
	private final int groupPosition;
	private final int childPosition;
	final ShoppingAdapter adapter;

	ChildDetailClickListener(ShoppingAdapter adapter, int groupPosition,
			int childPosition) {
		this.adapter = adapter;
		this.groupPosition = groupPosition;
		this.childPosition = childPosition;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(adapter.activity, CommoditysDetailsActivity.class);
		// The FriendInfo title is the value sent under the "goodsId" extra.
		intent.putExtra("goodsId",
				((FriendInfo) ((SelectableItem) this.adapter.groups
				.get(this.groupPosition)).getItems().get(this.childPosition)).getTitle());
		this.adapter.activity.startActivity(intent);
	}
}
