/*
 * Adds a new delivery address or edits an existing one, depending on the "status" extra ("add" or
 * "edit"). onCreate fills the fields from the extras in edit mode and records the starting text of
 * all three fields. The toolbar back button and the back key compare the current text with that
 * record and ask for confirmation before discarding changes. Submit calls AddressApi.updateAddress
 * or addAddress. A reply with status "true" closes the screen and broadcasts "mmh.edit.address"
 * with update set to "true".
 */
package com.jalralin.sharefriend.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalralin.sharefriend.api2.AddressApi;
import com.jalralin.sharefriend.api2.MessageCodes;
import com.jalralin.sharefriend.api2.UserManager;
import com.jalralin.sharefriend.util.AppUtils;
import com.jalralin.wzh.R;

import org.json.JSONObject;

public class EditAddressActivity  extends BaseActivity implements View.OnClickListener {
	private EditText nameInput;
	private EditText mobileInput;
	private EditText addressInput;
	/**
	 * Text of the name, mobile and address fields as captured at the end of onCreate.
	 */
	private String originalName;
	private String originalMobile;
	private String originalAddress;
	private String status;
	private String addressId;
	/**
	 * Passed through unchanged to updateAddress; read only in edit mode.
	 */
	private String isDefault;
	AlertDialog confirmDialog;

	/**
	 * Builds a non-cancelable dialog whose key handling is delegated to DialogBackKeyListener. The
	 * content view is set after show(), once the dialog window exists.
	 */
	private void showExitConfirm() {
		AlertDialog.Builder rBuilder = new AlertDialog.Builder(this);
		rBuilder.setOnKeyListener( new DialogBackKeyListener( this ) );
		rBuilder.setCancelable(false);
		this.confirmDialog = rBuilder.create();
		this.confirmDialog.show();
		this.confirmDialog.getWindow().setContentView(R.layout.dialog_popup);
		TextView title = ((TextView) this.confirmDialog.getWindow().findViewById(R.id.popup_title));
		TextView message = ((TextView) this.confirmDialog.getWindow().findViewById(R.id.popup_content));
		TextView yesBtn = ((TextView) this.confirmDialog.getWindow().findViewById(R.id.popup_yes));
		TextView gohome = ((TextView) this.confirmDialog.getWindow().findViewById(R.id.popup_no));
		title.setText("温馨提示");
		message.setText("内容已经修改，是否放弃保存!");
		yesBtn.setText("是");
		gohome.setText("否");

		// The determine button closes every screen through FinishAllClickListener; the close
		// button only dismisses the dialog.
		this.confirmDialog.getWindow().findViewById(R.id.popup_determine).setOnClickListener(new FinishAllClickListener( this ) );
		this.confirmDialog.getWindow().findViewById(R.id.popup_close).setOnClickListener(new DismissClickListener( this ) );
	}

	@Override
	public void handlerMessage(Message msg) {
		// The progress dialog is dismissed for every reply before the code is examined.
		dimissDialog();
		if (msg.what == MessageCodes.ADDRESS_UPDATED) {
			JSONObject likePojo = (JSONObject) msg.obj;
			String status = likePojo.optString("status");
			if (status.equals("true")) {
				toast("地址修改成功!");
				// The success broadcast is still sent after finishAll is called; any other status
				// leaves the screen open.
				this.finishAll();
				Intent updateIntent = new Intent("mmh.edit.address");
				updateIntent.putExtra("update", "true");
				this.sendBroadcast(updateIntent);
			}
		}
		if (msg.what == MessageCodes.ADDRESS_ADDED) {
			JSONObject likePojo = (JSONObject) msg.obj;
			String status = likePojo.optString("status");
			if (status.equals("true")) {
				toast("地址添加成功!");
				this.finishAll();
				Intent updateIntent = new Intent("mmh.edit.address");
				updateIntent.putExtra("update", "true");
				this.sendBroadcast(updateIntent);
			}
		}
	}

	@Override
	public void onBackPressed() {
		// A change to any one of the three fields is enough to trigger the confirmation.
		if (!originalName.equals(nameInput.getText().toString()) || !originalMobile.equals( mobileInput.getText().toString()) || !originalAddress.equals( addressInput.getText().toString()) ) {
			showExitConfirm();
		}else{
			finishAll();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.text_back:
			if (originalName.equals(nameInput.getText().toString()) && originalMobile.equals( mobileInput.getText().toString()) && originalAddress.equals( addressInput.getText().toString()) ) {
				finishAll();
			}else{
				showExitConfirm();
			}
			break;
		case R.id.submit_add:
			// Edit mode submits the fields as they are; only the add path below checks them.
			if (this.status.equals("edit")) {
				AddressApi
				.getInstance()
				.updateAddress(
						this.handler,
						this.addressId,
						UserManager.getInstance()
						.getCurrentUser().getUrl(),
						this.nameInput.getText().toString(),
						this.mobileInput.getText().toString(),
						this.addressInput.getText().toString(),
						this.isDefault);

			} else if (this.status.equals("add")) {
				// Checks run in order (name, mobile empty, mobile format, address), and the first
				// failure shows a toast and returns without a request.
				if (this.nameInput.getText().toString().equals("")) {
					this.toast("收货人姓名不能为空!");
					return;
				}
				if (this.mobileInput.getText().toString().equals("")) {
					this.toast("手机号不能为空!");
					return;
				}
				if (!AppUtils.isMobileNumber(this.mobileInput.getText()
						.toString())) {
					this.toast("手机号格式有误!");
					return;
				}
				if (this.addressInput.getText().toString()
						.equals("")) {
					this.toast("收货地址不能为空");
					return;
				} else {
					AddressApi.getInstance().addAddress(this.handler,
							UserManager.getInstance()
							.getCurrentUser().getUrl(),
							this.nameInput.getText().toString(),
							this.mobileInput.getText().toString(),
							this.addressInput.getText().toString());
				}
			}
			break;
		case R.id.submit_cancel:
			this.finishAll();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_add_address);

		this.nameInput = (EditText) this.findView(R.id.name);
		this.mobileInput = (EditText) this.findView(R.id.mobile);
		this.addressInput = (EditText) this.findView(R.id.address);
		Bundle bundle = getIntent().getExtras();
		this.status = bundle.getString("status");
		if (this.status.equals("edit")) {
			// In edit mode, the id and prefilled values come from the intent extras; the submit
			// button is relabelled "修改".
			this.addressId = this.getIntent().getStringExtra("addressId");
			this.isDefault = bundle.getString("isDefault");
			this.nameInput.setText(getIntent().getStringExtra("name"));
			this.addressInput.setText(this.getIntent().getStringExtra(
					"address"));
			this.mobileInput.setText(this.getIntent().getStringExtra(
					"mobile"));
			((TextView) this.findView(R.id.submit_add))
			.setText("修改");
		}
		// Recorded after the edit prefill, so edit mode compares against the passed values and add
		// mode against empty text.
		this.originalName = nameInput.getText().toString();
		this.originalMobile = mobileInput.getText().toString();
		this.originalAddress = addressInput.getText().toString();

		this.findView(R.id.text_back).setOnClickListener(this);
		this.findView(R.id.submit_add).setOnClickListener(this);
		this.findView(R.id.submit_cancel).setOnClickListener(this);
	}

}
