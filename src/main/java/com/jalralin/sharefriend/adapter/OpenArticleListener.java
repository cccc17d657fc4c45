/*
 * Opens ArticleActivity for one article row, passing the discover id read at bind time, the row
 * position and a fixed "foundName" of "MyFound", then plays a slide-in-from-right transition. The
 * context is cast to Activity, so the adapter must be built with an Activity context.
 */
package com.jalralin.sharefriend.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.jalralin.sharefriend.activity.ArticleActivity;
import com.jalralin.wzh.R;

final class OpenArticleListener implements View.OnClickListener {
	
	private final String discoverId;
	private final int position;
	OpenArticleListener(ArticleListAdapter articleListAdapter, String discover, int item_position) {
		adapter = articleListAdapter;
		discoverId = discover;
		position = item_position;
	}

	final ArticleListAdapter adapter;

	public final void onClick(View v) {
		Intent intent = new Intent(adapter.context, ArticleActivity.class);
		intent.putExtra("item_discover", discoverId);
		intent.putExtra("position", position);
		intent.putExtra("foundName", "MyFound");
		adapter.context.startActivity(intent);
		((Activity) adapter.context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);

	}

}
