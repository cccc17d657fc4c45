/*
 * Asks for confirmation before an address is deleted. It builds a non-cancelable dialog and stores
 * it in the activity's dialog field so the close and confirm listeners can dismiss it. It fills
 * the popup layout's title, question and yes/no labels, and wires the confirm button to a delete
 * of the given position.
 */
package com.jalralin.sharefriend.activity;

import android.app.AlertDialog;
import android.widget.TextView;

import com.jalralin.sharefriend.adapter.AddressAdapter.OnItemDefaultListener;
import com.jalralin.wzh.R;

final class AddressDeleteDialogListener implements OnItemDefaultListener {

	final AddressActivity addressActivity;

	AddressDeleteDialogListener(AddressActivity activity) {
		this.addressActivity = activity;
	}

	@Override
	public final void onDefault(int position) {
		AlertDialog.Builder builder = new AlertDialog.Builder(addressActivity);
		// Every key is consumed, and with setCancelable(false) the popup buttons are the only way
		// to close the dialog.
		builder.setOnKeyListener(new AddressDeleteKeyBlocker(this));
		builder.setCancelable(false);
		addressActivity.dialog = builder.create();
		// show() comes before setContentView, so the custom layout replaces the dialog's content;
		// the findViewById lookups below rely on that layout already being set.
		addressActivity.dialog.show();
		addressActivity.dialog.getWindow().setContentView(
				R.layout.dialog_popup);
		TextView titleView = (TextView) addressActivity.dialog.getWindow()
				.findViewById(R.id.popup_title);
		TextView contentView = (TextView) addressActivity.dialog.getWindow()
				.findViewById(R.id.popup_content);
		TextView yesView = (TextView) addressActivity.dialog.getWindow()
				.findViewById(R.id.popup_yes);
		TextView noView = (TextView) addressActivity.dialog.getWindow()
				.findViewById(R.id.popup_no);
		titleView.setText("温馨提示");
		contentView.setText("您确定要删除此地址吗?");
		yesView.setText("是");
		noView.setText("否");
		addressActivity.dialog.getWindow().findViewById(R.id.popup_determine)
				.setOnClickListener(new DeleteConfirmClickListener(this,
						position));
		addressActivity.dialog.getWindow().findViewById(R.id.popup_close)
				.setOnClickListener(new AddressDeleteCloseClickListener(this));
	}
}
