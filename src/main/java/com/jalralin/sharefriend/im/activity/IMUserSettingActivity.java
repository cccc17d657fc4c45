/*
 * Settings for one peer, named by the "userId" extra: a checkbox mirrors and changes that user's
 * blacklist status through RongIMClient, and a row opens BakNickNameActivity to edit the remark
 * name. The status is queried asynchronously, and the box is set on the UI thread before its
 * listener is attached, so setting the initial state sends no add or remove request.
 */
package com.jalralin.sharefriend.im.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.jalralin.sharefriend.activity.BakNickNameActivity;
import com.jalralin.sharefriend.activity.BaseActivity;
import com.jalralin.wzh.R;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

public class IMUserSettingActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	private String nickname;
	private String userId;
	CheckBox checkBox;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.de_ac_black_setting);

		Intent intent = getIntent();
		// nickname stays null when the extra is absent and is passed on unchanged.
		if (intent.getStringExtra("nickname")!=null){
			 nickname=intent.getStringExtra("nickname");
		}

		findViewById(R.id.add_share).setOnClickListener(this);

		findViewById(R.id.layout_set_nickname).setOnClickListener(this);

		checkBox = (CheckBox) findView(R.id.cb_ischeck);
		userId = getIntent().getStringExtra("userId");
		RongIM.getInstance().getRongIMClient().getBlacklistStatus(userId, new RongIMClient.ResultCallback<RongIMClient.BlacklistStatus>() {
			@Override
			public void onSuccess(final RongIMClient.BlacklistStatus blacklistStatus) {

				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Any status other than NOT_IN_BLACK_LIST checks the box.
						if (blacklistStatus == RongIMClient.BlacklistStatus.NOT_IN_BLACK_LIST){
							checkBox.setChecked(false);
						}else {

							checkBox.setChecked(true);
							}
						checkBox.setOnCheckedChangeListener(IMUserSettingActivity.this);
					}
				});

			}

			// If the query fails the listener is never attached, so toggling the box sends no
			// request.
			@Override
			public void onError(RongIMClient.ErrorCode errorCode) {
			}
		});

	}

	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.add_share) {

			finish();
			// Uses the reverse of the slide animation used when opening screens.
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);

		} else if (v.getId() == R.id.layout_set_nickname) {
			Intent intent = new Intent(this, BakNickNameActivity.class);
			intent.putExtra("userId", userId);
            intent.putExtra("nickname", nickname);
			startActivity(intent);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
		}

	}

	@Override
	public void handlerMessage(Message message) {

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Unchecking removes the user from the blacklist and checking adds them; the callbacks are
		// empty, so the box keeps its new state whatever the result.
		if (!isChecked) {
			RongIM.getInstance().getRongIMClient().removeFromBlacklist(userId, new RongIMClient.OperationCallback() {

				@Override
				public void onSuccess() {
				}

				@Override
				public void onError(RongIMClient.ErrorCode e) {

				}
			});


		} else {
			RongIM.getInstance().getRongIMClient().addToBlacklist(userId, new RongIMClient.OperationCallback() {

				@Override
				public void onSuccess() {
				}

				@Override
				public void onError(RongIMClient.ErrorCode e) {

				}
			});
		}
	}
}
