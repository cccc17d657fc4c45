/*
 * The edit box starts filled with the nickname extra. The userId extra selects the database row
 * and travels in the broadcast together with the trimmed text.
 */
package com.jalralin.sharefriend.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.jalralin.sharefriend.database.AppDatabaseHelper;
import com.jalralin.wzh.R;

/**
 * 设置备注名：保存到imuser表的昵称（ImConfigurer.getUserName读取），并以"bak_nick_name"广播通知用户资料页（result 为新的备注名）
 */
public class BakNickNameActivity extends BaseActivity implements View.OnClickListener {

	private String userId;
	private EditText nickNameEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bak_nick_name);
		userId = getIntent().getStringExtra("userId");
		nickNameEdit = (EditText) findView(R.id.edit_nick_name);
		nickNameEdit.setText(getIntent().getStringExtra("nickname"));
		findView(R.id.text_back).setOnClickListener(this);
		findView(R.id.btn_save).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.text_back) {
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
		} else if (v.getId() == R.id.btn_save) {
			String nickName = nickNameEdit.getText().toString().trim();
			// Input is trimmed first, so a name made only of spaces is rejected with a toast and
			// nothing is written.
			if (TextUtils.isEmpty(nickName)) {
				toast("请输入备注名");
				return;
			}
			ContentValues values = new ContentValues();
			values.put("nickName", nickName);
			// The update matches on userId. If no row has that id, nothing changes in the
			// database, but the broadcast below still goes out and the screen closes.
			AppDatabaseHelper.getInstance().getWritableDatabase().update("imuser", values, "userId = ?", new String[] { userId });
			Intent intent = new Intent("bak_nick_name");
			intent.putExtra("userId", userId);
			intent.putExtra("result", nickName);
			sendBroadcast(intent);
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
		}
	}

	@Override
	public void handlerMessage(Message message) {

	}
}
