/*
 * Full-screen popup for a bonus (BonusInfo) passed in the "bounsObj" extra. onCreate maps the
 * bonus type to a code, and only the "regist" type gets a layout and a working button. That button
 * opens ShareGuidePopupActivity with the same bonus and closes this screen, while onBackPressed
 * requests the bonus through UserManager with the result going to PopupMessageHandler. onKeyDown
 * consumes the back key's down event.
 */
package com.jalralin.sharefriend.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import com.jalralin.sharefriend.api2.UserManager;
import com.jalralin.sharefriend.model.BonusInfo;
import com.jalralin.wzh.R;

public class HomePopupActivity extends Activity implements View.OnClickListener{


	private String bonusType;
	/**
	 * Static, so it is shared by every instance and replaced on each onCreate.
	 */
	private static BonusInfo redBag;
	protected Handler messageHandler = new PopupMessageHandler(this);
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Runs after the default back handling and uses the bonus loaded in onCreate.
		UserManager.getInstance().fetchBonus(messageHandler, redBag.getId());
	}

	@Override
	public void onClick(View v)   {
		switch (v.getId()) {
		case R.id.getbtn:
			Intent intent = new Intent(HomePopupActivity.this, ShareGuidePopupActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("newRedBag", redBag);
			intent.putExtras(bundle);
			startActivity(intent);
			finish();
			break;

		default:
			break;
		}
	}
	  
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		redBag = (BonusInfo) this.getIntent().getSerializableExtra("bounsObj");
		// Maps "regist" to "1", "bills" to "2" and "login" to "3"; any other type leaves bonusType
		// null.
		if ("regist".equals(redBag.getType())) {
			bonusType = "1";
		} else if ("bills".equals(redBag.getType())) {
			bonusType = "2";
		} else if ("login".equals(redBag.getType())) {
			bonusType = "3";
		}
		// A content view is set only for "1"; the other types get no layout here.
		if ("1".equals(bonusType)) {
			setContentView(R.layout.activity_home_dialog);
		}

		// -1 is MATCH_PARENT, so the window fills the screen in both directions.
		getWindow().setLayout(-1, -1);
		
		if ("1".equals(bonusType)) {
			findViewById(R.id.getbtn).setOnClickListener(this);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
		     return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	


}
