/*
 * Verification code screen: starts a countdown on arrival, lets the user request a code for the
 * phone number passed in, and checks the entered code. Both requests go through CIAService with
 * listeners built with this activity, behind a progress dialog. Any verification still pending is
 * cancelled in onDestroy.
 */
package com.jalralin.sharefriend.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.alrilia.sdk.CIAService;

import com.jalralin.wzh.R;

/**
 * 验证码Activity
 */
public class SecurityCodeActivity extends BaseActivity implements
		View.OnClickListener {

	Button sendCodeButton;
	/**
	 * Starts at 60. The countdown runnable receives this activity, so it can reach this value.
	 */
	long countdown = 60;
	String phone;
	private EditText codeInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_securitycode);
		sendCodeButton = (Button) findView(R.id.mobile_vocode_btn);
		codeInput = (EditText) findView(R.id.mobile_vcode);
		// The send button is disabled before the first countdown step is scheduled.
		sendCodeButton.setEnabled(false);
		startCountdown();
		if (getIntent().getStringExtra("phone") != null) {

			// phone stays null when the intent has no "phone" extra.
			phone = getIntent().getExtras().getString("phone");
		}
		sendCodeButton.setOnClickListener(this);
		TextView hintView = (TextView) findView(R.id.tv_hint);
		hintView.setText("验证码已发送到您输入的手机号码上，隐藏在手机未接来电"
				+ CIAService.getSecurityCode() + "的后四位，请查询并输入验证码");

		findView(R.id.text_back).setOnClickListener(this);
		findView(R.id.mobile_register).setOnClickListener(this);
	}

	// 开始验证码倒计时
	final void startCountdown() {
		// Uses the main looper so the runnable can touch views. It is posted once, after 1000 ms;
		// any repeat is up to the runnable.
		Handler handler = new Handler(Looper.getMainLooper());
		handler.postDelayed(new SecurityCodeCountdownRunnable(this), 1000);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mobile_vocode_btn:
			String p = phone;
			// The dialog is shown before the asynchronous call, whose listener gets this activity.
			showProgressDialog("获取中");
			hideSoftInput(this, null);
			CIAService.startVerification(p, new SecurityCodeSendListener(this));
			break;
		case R.id.text_back:
			finishAll();
			break;
		case R.id.mobile_register:
			String vc= codeInput.getText().toString();
			
			showProgressDialog("验证中");
			hideSoftInput(this, null);
			CIAService.verifySecurityCode(vc, new SecurityCodeVerifyListener(this));
			break;
		default:
			break;
		}
	}

	/**
	 * Results arrive through the CIAService listeners, so handler messages are ignored.
	 */
	@Override
	public void handlerMessage(Message msg) {

	}

	@Override
	public void onBackPressed() {
		finishAll();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 取消验证
		CIAService.cancelVerification();
	}

}
