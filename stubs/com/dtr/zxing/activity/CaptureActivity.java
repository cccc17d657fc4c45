// Stand-in for the zxing scan screen com.dtr.zxing.activity.CaptureActivity (a QR-code scanner module that no
// registry serves). There is no camera here: the code the camera would read is typed into a field and confirmed.
// The decoded code then goes where the screens that start the scanner need it: from the express list ("ischeck"
// true) it is a waybill number and opens its tracking page (as a tap on a saved number does); otherwise a link opens
// in the app's web page and any other text is shown.
package com.dtr.zxing.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.jalralin.sharefriend.activity.WebViewActivity;
import com.jalralin.sharefriend.api.ApiUrls;

public class CaptureActivity extends Activity implements View.OnClickListener {
	private EditText codeEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		codeEdit = new EditText(this);
		codeEdit.setHint("二维码/条码内容");
		Button confirm = new Button(this);
		confirm.setText("确定");
		confirm.setOnClickListener(this);
		layout.addView(codeEdit);
		layout.addView(confirm);
		setContentView(layout);
	}

	public void onClick(View v) {
		handleDecode(codeEdit.getText().toString().trim());
	}

	private void handleDecode(String result) {
		if (result.length() == 0) {
			codeEdit.setError("扫描失败");
			return;
		}
		Intent intent = new Intent(this, WebViewActivity.class);
		if (getIntent().getBooleanExtra("ischeck", false)) {
			intent.putExtra("title", "单号查询");
			intent.putExtra("url", ApiUrls.expressBaseUrl + result);
		} else if (result.startsWith("http://") || result.startsWith("https://")) {
			intent.putExtra("title", "扫描结果");
			intent.putExtra("url", result);
		} else {
			new AlertDialog.Builder(this).setTitle("扫描结果").setMessage(result).setPositiveButton("确定", null).show();
			return;
		}
		startActivity(intent);
		finish();
	}
}
