/*
 * Reacts to verification events for one phone number. Event 100 closes the dialog, toasts success
 * and opens RegisterActivity with the phone, 101 and 131 show the error, and 110 opens
 * SecurityCodeActivity with the phone. Other events are ignored.
 */
package com.jalralin.sharefriend.activity;

import android.content.Intent;

import cn.alrilia.sdk.VerificationListener;

final class VerificationStateListener implements VerificationListener{
	final PhoneNumberActivity activity;
	
	private final String phone;
	
	VerificationStateListener(PhoneNumberActivity activity, String phone){
		this.activity = activity;
		this.phone = phone;
	}

	@Override
	public final void onStateChange(int event, String error, String data) {
		switch (event) {
		case 100:
			activity.dimissDialog();
			activity.toast("验证成功!");

			// 跳转完成注册页面
			Intent registerIntent = new Intent(activity,
					RegisterActivity.class);
			registerIntent.putExtra("phone", phone);
			// Registration is started for result with request code 1000, and finishAll is called
			// right after.
			activity.startActivityForResult(registerIntent, 1000);
			activity.finishAll();
			break;
		case 101:
			activity.dimissDialog();
			activity.toast("验证失败：" + error);
			break;
		case 110:
			activity.dimissDialog();
			Intent intent = new Intent(activity, SecurityCodeActivity.class);
			intent.putExtra("phone", phone);
			activity.startActivity(intent);
			break;
		case 131:
			activity.dimissDialog();
			activity.toast("验证失败：" + error);
			break;
		default:
			break;
		}
	}

}
