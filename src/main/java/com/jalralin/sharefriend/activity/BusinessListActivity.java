/*
 * Hosts BusinessListFragment in the R.id.fragment container behind a slide-in animation. The
 * fragment does the work, so handlerMessage has nothing to handle, and Back goes through
 * finishAll.
 */
package com.jalralin.sharefriend.activity;

import android.os.Bundle;
import android.os.Message;

import com.jalralin.sharefriend.fragment.BusinessListFragment;
import com.jalralin.wzh.R;

public class BusinessListActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myshare_list);

		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);

		getSupportFragmentManager().beginTransaction()
				.add(R.id.fragment, new BusinessListFragment()).commit();
	}

	@Override
	public void handlerMessage(Message msg) {

	}

	@Override
	public void onBackPressed() {
		finishAll();
	}
}
