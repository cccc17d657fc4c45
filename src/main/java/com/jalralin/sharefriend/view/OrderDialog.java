/*
 * Builds a dialog from the dialog_order layout with a field for a shipping number and two buttons.
 * The confirm button closes the dialog, then passes the user id, the order number and the typed
 * text to OrderService.updateShippingNumber along with the caller's Handler. The close button only
 * dismisses. Callers show the dialog obtained through getDialog.
 */
package com.jalralin.sharefriend.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.jalralin.sharefriend.api2.OrderService;
import com.jalralin.wzh.R;

/**
 * 发货对话框：填写快递单号
 */
public final class OrderDialog implements View.OnClickListener {
	private Activity activity;
	private Handler handler;
	private String userId, orderNum;
	private EditText numberEdit;
	private Dialog dialog = null;
	private View popupView;

	public OrderDialog(Activity context, Handler handler, String userId, String orderNum) {
		activity = context;
		this.handler = handler;
		this.userId = userId;
		this.orderNum = orderNum;
		popupView = LinearLayout.inflate(activity, R.layout.dialog_order, null);
		numberEdit = (EditText) popupView.findViewById(R.id.order_number);
		popupView.findViewById(R.id.popup_determine).setOnClickListener(this);
		popupView.findViewById(R.id.popup_close).setOnClickListener(this);
		dialog = new Dialog(activity, R.style.selectorDialog);
		// Touches outside do not close it, but the back key still does because it stays
		// cancelable.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(popupView);
		dialog.setCancelable(true);
	}

	public final Dialog getDialog() {
		return dialog;
	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.popup_determine:
			dialog.dismiss();
			// The field's text is sent as typed, including an empty string.
			OrderService.getInstance().updateShippingNumber(handler, userId, orderNum, numberEdit.getText().toString());
			break;
		case R.id.popup_close:
			dialog.dismiss();
			break;
		}
	}
}
