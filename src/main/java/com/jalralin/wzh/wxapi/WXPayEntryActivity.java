/*
 * Result screen for WeChat Pay. It receives the payment response through the WeChat SDK, shows
 * success, failure or cancellation, and then sends the user to OrderActivity, either from the
 * button or after a countdown. The button's label records which outcome was shown, and both
 * onClick and the timer read that label to decide what to do.
 */
package com.jalralin.wzh.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.jalralin.sharefriend.activity.BaseActivity;
import com.jalralin.sharefriend.activity.OrderActivity;
import com.jalralin.sharefriend.activity.WebViewActivity;
import com.jalralin.wzh.R;

public class WXPayEntryActivity extends BaseActivity implements
		View.OnClickListener, IWXAPIEventHandler {

	private IWXAPI wxApi;
	private TextView titleView;
	private TextView toastView;
	private ImageView imageView;
	private Button actionButton;
	private OrderCountdownTimer countDownTimer;

	@Override
	public void handlerMessage(Message msg) {
	}

	/**
	 * Back is ignored, so the user can leave this screen only through the button or the countdown.
	 */
	@Override
	public void onBackPressed() {
	}

	@Override
	public void onClick(View v) {
		// Both labels lead to OrderActivity. The timer is cancelled first so that onFinish does
		// not open the orders screen a second time. Any other label does nothing, so
		// countDownTimer is read only after onResp has set a label.
		switch (actionButton.getText().toString()) {
		case "立即前往":
			startActivity(new Intent(this, OrderActivity.class));
			countDownTimer.cancel();
			finishAll();
			break;
		case "查看订单":
			startActivity(new Intent(this, OrderActivity.class));
			countDownTimer.cancel();
			finishAll();
			break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_result);
		titleView = (TextView) findView(R.id.pay_title);
		imageView = (ImageView) findView(R.id.pay_images);
		toastView = (TextView) findView(R.id.pay_toasts);
		actionButton = (Button) findView(R.id.pay_buttons);
		actionButton.setOnClickListener(this);
		wxApi = WXAPIFactory.createWXAPI(this, WebViewActivity.APP_ID);
		// The launching intent can carry the payment response, so it is handled at creation.
		wxApi.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		wxApi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {

	}

	@Override
	public void onResp(BaseResp resp) {
		// Only pay responses act. errCode 0 is shown as success, -1 as failure and -2 as
		// cancellation; any other code leaves the screen unchanged.
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			int code = resp.errCode;
			switch (code) {
			case 0:
				imageView.setImageResource(R.drawable.pay_successful);
				titleView.setText("您已成功完成付款");
				toastView.setVisibility(View.VISIBLE);
				actionButton.setText("立即前往");
				// Each outcome starts a new countdown of three seconds that ticks once per second.
				countDownTimer = new OrderCountdownTimer(3000, 1000);
				countDownTimer.start();
				break;
			case -1:
				imageView.setImageResource(R.drawable.pay_failure);
				titleView.setText("支付失败，请联系客服");
				toastView.setVisibility(View.VISIBLE);
				actionButton.setText("查看订单");
				countDownTimer = new OrderCountdownTimer(3000, 1000);
				countDownTimer.start();
				break;
			case -2:
				imageView.setImageResource(R.drawable.pay_failure);
				titleView.setText("您已取消支付");
				toastView.setVisibility(View.VISIBLE);
				actionButton.setText("查看订单");
				countDownTimer = new OrderCountdownTimer(3000, 1000);
				countDownTimer.start();
				break;
			}
		}
	}

	private final class OrderCountdownTimer extends CountDownTimer {

		public OrderCountdownTimer(long millisInFuture, long countDownInterval) {
			super(3000, 1000);
		}

		@Override
		public final void onFinish() {
			switch (actionButton.getText().toString()) {
			case "查看订单":
				Intent jumpToPaySuccessIntent3 = new Intent(
						WXPayEntryActivity.this, OrderActivity.class);
				startActivity(jumpToPaySuccessIntent3);
				finishAll();
				break;
			case "立即前往":
				Intent jumpToPaySuccessIntent2 = new Intent(
						WXPayEntryActivity.this, OrderActivity.class);
				startActivity(jumpToPaySuccessIntent2);
				finishAll();
				break;
			}
			countDownTimer.cancel();
		}

		@Override
		public final void onTick(long millisUntilFinished) {
			// Integer division shows whole seconds left; for example, 2400 ms remaining shows 2.
			toastView.setText((millisUntilFinished / 1000) + "秒后自动跳转到订单");
		}

	}
}
