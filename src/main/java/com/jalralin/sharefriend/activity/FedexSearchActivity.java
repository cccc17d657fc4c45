/*
 * Shows MyShareFragment inside the activity_myshare_list layout; the fragment does the work, and
 * handlerMessage ignores every message.
 */
package com.jalralin.sharefriend.activity;

import android.os.Bundle;
import android.os.Message;

import com.jalralin.sharefriend.fragment.MyShareFragment;
import com.jalralin.wzh.R;

public class FedexSearchActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_myshare_list);
		getSupportFragmentManager().beginTransaction().add(R.id.fragment, new MyShareFragment()).commit();
	}

	@Override
	public void handlerMessage(Message msg) {

	}
}
