/*
 * Collects a phone number, checks with the server that it is not yet registered, then starts
 * CIAService verification of that number. The field is prefilled from the "phone" extra, or else
 * from the SIM line number. The register tap sends checkMobile, and the reply in handlerMessage
 * either reports a taken number or validates the format and starts verification with a
 * VerificationStateListener. Any running verification is cancelled in onDestroy.
 */
package com.jalralin.sharefriend.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.alrilia.sdk.CIAService;

import com.jalralin.sharefriend.api2.MessageCodes;
import com.jalralin.sharefriend.api2.SmsCodeService;
import com.jalralin.sharefriend.util.AppUtils;
import com.jalralin.wzh.R;

public class PhoneNumberActivity extends BaseActivity implements
		android.view.View.OnClickListener {
	private EditText phoneInput;
	private String presetPhone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phonenumber);
		TelephonyManager tm = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		phoneInput = (EditText) findView(R.id.mobile_num);

		// An explicit phone extra wins over the device number.
		if (getIntent().getStringExtra("phone") != null) {
			presetPhone = getIntent().getExtras().getString("phone");
			phoneInput.setText(presetPhone);
		} else {
			try {
				// getLine1Number can throw SecurityException without phone-state permission; the
				// field then stays empty. The "+86" country prefix is stripped.
				if (tm.getLine1Number() != null)
					phoneInput.setText(tm.getLine1Number().replace("+86", ""));
			} catch (SecurityException securityException) {
				securityException.printStackTrace();
			}
		}

		findView(R.id.text_back).setOnClickListener(this);
		findView(R.id.mobile_register).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.text_back:
			finishAll();
			break;
		case R.id.mobile_register:
			String phone = phoneInput.getText().toString();

			if (!AppUtils.isNetworkAvailable(this)) {
				toast("当前网络不可用,请检查网络设置");
				return;
			}

			if (TextUtils.isEmpty(phone)) {
				toast("手机号不能为空！");
				return;
			}

			// The reply arrives as MOBILE_CHECK_RESULT in handlerMessage.
			SmsCodeService.getInstance().checkMobile(handler, phone);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		CIAService.cancelVerification();
	}

	@Override
	public void onBackPressed() {
		finishAll();
	}

	@Override
	public void handlerMessage(Message msg) {
		if (msg.what == MessageCodes.MOBILE_CHECK_START) {

		} else if (msg.what == MessageCodes.MOBILE_CHECK_RESULT) {
			// The reply body is the string "true" (already registered) or "false" (free); any
			// other value does nothing.
			if (msg.obj.equals("true")) {
				toast("该手机号已被注册！");
			} else if (msg.obj.equals("false")) {
				// The field is read again because it may have changed while the check ran, so
				// network and empty checks repeat.
				String phone = phoneInput.getText().toString();

				if (!AppUtils.isNetworkAvailable(this)) {
					toast("当前网络不可用,请检查网络设置");
					return;
				}

				if (TextUtils.isEmpty(phone)) {
					toast("手机号不能为空！");
					return;
				}

				if (AppUtils.isMobileNumber(phone)) {
					// The progress dialog stays up while verification runs.
					showProgressDialog("验证中");
					hideSoftInput(this, null);
					CIAService.startVerification(phone,
							new VerificationStateListener(
									PhoneNumberActivity.this, phone));
				} else {
					toast("手机号有误");
				}
			}
		}
	}
}
