/*
 * Opens ArticleActivity for one list item, passing the item id, its row position and a fixed
 * foundName of "Found", then plays a right-to-left slide transition.
 */
package com.jalralin.sharefriend.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.jalralin.sharefriend.activity.ArticleActivity;
import com.jalralin.wzh.R;

final class ArticleOpenClickListener implements OnClickListener {
	final ArticleAdapter adapter;
	private final String itemId;
	private final int position;
	ArticleOpenClickListener(ArticleAdapter adapter, String itemId,
			int position) {
		this.adapter=adapter;
		this.itemId = itemId;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(adapter.context, ArticleActivity.class);
		intent.putExtra("item_discover", itemId);
		intent.putExtra("position", position);
		intent.putExtra("foundName", "Found");
		// The adapter's context is cast to Activity on the next line for
		// overridePendingTransition, so it must be an Activity; the call has to follow
		// startActivity to animate this launch.
		adapter.context.startActivity(intent);
		((Activity) adapter.context).overridePendingTransition(
				R.anim.in_from_right, R.anim.out_to_left);

	}
}
