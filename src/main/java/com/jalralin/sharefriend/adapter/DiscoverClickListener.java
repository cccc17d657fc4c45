/*
 * Opens MyFoundActivity with a fixed title and the given id as userId when a discover grid image
 * is tapped, sliding in from the right. The adapter's context must be an Activity, since it is
 * cast for the transition.
 */
package com.jalralin.sharefriend.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.jalralin.sharefriend.activity.MyFoundActivity;
import com.jalralin.wzh.R;

final class DiscoverClickListener implements View.OnClickListener
{
	private final String userId;
	private final DiscoverGridAdapter adapter;

	DiscoverClickListener(DiscoverGridAdapter adapter, String userId)
	{
		this.adapter = adapter;
		this.userId = userId;
	}

	@Override
	public final void onClick(View v)
	{
		Intent discover = new Intent(this.adapter.context, MyFoundActivity.class);
		discover.putExtra("title", "发现");
		discover.putExtra("userId", userId);
		this.adapter.context.startActivity(discover);
		((Activity)this.adapter.context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}
}
