/*
 * Opens IMUserDetailActivity for the user id taken from an invitation row, sliding in from the
 * right; an empty id does nothing.
 */
package com.jalralin.sharefriend.adapter;

import android.content.Intent;
import android.view.View;

import com.jalralin.sharefriend.im.activity.IMUserDetailActivity;
import com.jalralin.wzh.R;

final class UserClickListener implements View.OnClickListener {

	final InvitationAdapter adapter;
	private final String userId;

	UserClickListener(InvitationAdapter adapter, String userId) {
		this.adapter = adapter;
		this.userId = userId;
	}

	@Override
	public final void onClick(View v) {
		// 好友详情信息
		if (!userId.equals("")) {
			Intent intent = new Intent(adapter.activity,
					IMUserDetailActivity.class);
			intent.putExtra("userId", userId);
			adapter.activity.startActivity(intent);
			// The transition override follows startActivity so it applies to that launch.
			adapter.activity.overridePendingTransition(R.anim.in_from_right,
					R.anim.out_to_left);
		}
	}
}
