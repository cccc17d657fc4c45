/*
 * Handles the status button of an order row by opening a dialog chosen from OrderAdapter's mode
 * and the record at the captured position. In mode 0 an extra of "applying" shows a receipt
 * confirmation; otherwise a "paid" tag shows an OrderDialog. Mode 2 always shows an OrderDialog,
 * and mode 4 shows a receipt confirmation that neither touch nor keys can cancel. Dialogs are
 * stored on OrderAdapter as dialog or dialogView, where the child listeners dismiss them. Modes 1,
 * 3 and 5 do nothing.
 */
package com.jalralin.sharefriend.adapter;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.jalralin.sharefriend.model.ShareRecord;
import com.jalralin.sharefriend.view.OrderDialog;

final class OrderStatusClickListener implements
		View.OnClickListener {
	final private int position;
	final OrderAdapter orderAdapter;

	OrderStatusClickListener(OrderAdapter orderAdapter, int position) {
		this.orderAdapter = orderAdapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		switch (this.orderAdapter.mode) {
		case 0:
			// getExtra() must be non-null for this string switch. Only "applying" is handled; any
			// other value falls through to the tags check.
			switch (((ShareRecord) orderAdapter.orders.get(position)).getExtra()) {
			case "applying":
				AlertDialog.Builder builder = new AlertDialog.Builder(
						this.orderAdapter.activity);
				builder.setCancelable(true);
				// Stored on the adapter because the confirm and close listeners dismiss it through
				// orderAdapter.dialog.
				this.orderAdapter.dialog = builder.create();
				this.orderAdapter.dialog.show();
				// The content is set only after show(), since showing the AlertDialog installs its
				// own layout first. The lookups below need dialog_popup to be in place.
				this.orderAdapter.dialog
						.getWindow()
						.setContentView(com.jalralin.wzh.R.layout.dialog_popup);
				final TextView text_title = (TextView) this.orderAdapter.dialog
						.getWindow().findViewById(com.jalralin.wzh.R.id.popup_title);
				final TextView content = (TextView) this.orderAdapter.dialog
						.getWindow()
						.findViewById(com.jalralin.wzh.R.id.popup_content);
				final TextView determine = (TextView) this.orderAdapter.dialog
						.getWindow()
						.findViewById(com.jalralin.wzh.R.id.popup_yes);
				final TextView cancel = (TextView) this.orderAdapter.dialog
						.getWindow().findViewById(com.jalralin.wzh.R.id.popup_no);
				text_title.setText("温馨提示");
				content.setText("请确认收到退货货物，以防货财两空！");
				determine.setText("收到");
				cancel.setText("未收到");
				// Confirm runs ReceiptConfirmListener, which dismisses the dialog and calls
				// agreeRefund for this record; close only dismisses.
				this.orderAdapter.dialog
						.getWindow()
						.findViewById(com.jalralin.wzh.R.id.popup_determine)
						.setOnClickListener(new ReceiptConfirmListener(this, position));
				this.orderAdapter.dialog
						.getWindow()
						.findViewById(com.jalralin.wzh.R.id.popup_close)
						.setOnClickListener(new DialogDismissListener(this));
				// Returns rather than breaks, so the tags switch below is skipped once the receipt
				// dialog is open.
				return;
			}
			switch (((ShareRecord) orderAdapter.orders.get(position)).getTags()) {
            case "paid":
                // OrderDialog receives the adapter's handler, its status and the record title, and
                // is kept in dialogView.
                this.orderAdapter.dialogView = new OrderDialog(this.orderAdapter.activity, this.orderAdapter.handler, this.orderAdapter.status, ((ShareRecord) orderAdapter.orders.get(position)).getTitle());
                this.orderAdapter.dialogView.getDialog().show();
				break;
            default:
                break;
			}
			break;
        case 1:
			break;
		case 2:
			this.orderAdapter.dialogView = new OrderDialog(this.orderAdapter.activity, this.orderAdapter.handler, this.orderAdapter.status, ((ShareRecord) orderAdapter.orders.get(position)).getTitle());
			this.orderAdapter.dialogView.getDialog().show();
			break;
		case 3:
			break;
		case 4:
			AlertDialog.Builder builders = new AlertDialog.Builder(
					this.orderAdapter.activity);
			// Back-key events are consumed and setCancelable(false) blocks outside touches, so
			// only the dialog's own buttons close it.
			builders.setOnKeyListener(new BlockBackKeyListener(this));
			builders.setCancelable(false);
			this.orderAdapter.dialog = builders.create();
			this.orderAdapter.dialog.show();
			this.orderAdapter.dialog.getWindow()
					.setContentView(com.jalralin.wzh.R.layout.dialog_popup);
			final TextView texts_title = (TextView) this.orderAdapter.dialog
					.getWindow().findViewById(com.jalralin.wzh.R.id.popup_title);
			final TextView contents = (TextView) this.orderAdapter.dialog
					.getWindow().findViewById(com.jalralin.wzh.R.id.popup_content);
			final TextView determines = (TextView) this.orderAdapter.dialog
					.getWindow().findViewById(com.jalralin.wzh.R.id.popup_yes);
			final TextView cancels = (TextView) this.orderAdapter.dialog
					.getWindow().findViewById(com.jalralin.wzh.R.id.popup_no);
			texts_title.setText("温馨提示");
			contents.setText("请确认收到退货货物，以防货财两空！");
			determines.setText("收到");
			cancels.setText("未收到");
			// Same layout and texts as the mode 0 dialog, but confirm goes through
			// ReceiptConfirmDialogListener.
			this.orderAdapter.dialog.getWindow()
					.findViewById(com.jalralin.wzh.R.id.popup_determine)
					.setOnClickListener(new ReceiptConfirmDialogListener(this, position));
			this.orderAdapter.dialog.getWindow()
					.findViewById(com.jalralin.wzh.R.id.popup_close)
					.setOnClickListener(new DialogCloseListener(this));
			break;
		case 5:
			break;
		}
	}
}
