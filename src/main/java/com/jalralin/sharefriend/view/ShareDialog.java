/*
 * Builds a dialog from the dialog_popup layout showing today's income in the title, the given
 * income list and a share button. Either button cancels the dialog; the share button then opens a
 * ShareSheetDialog with the stored url, title and text. create returns the instance built in the
 * constructor rather than a new one.
 */
package com.jalralin.sharefriend.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalralin.wzh.R;

// 收益提醒：今日收益与明细，可分享出去
public final class ShareDialog implements View.OnClickListener {
	private Activity activity;
	private Dialog dialog = null;
	private View popupView;
	private String shareUrl;
	private String shareTitle;
	private String shareText;

	public ShareDialog(Activity context, String title, String todayIncome, String shareUrl, String shareTitle,
			String shareText, String incomeList, int type) {
		activity = context;
		this.shareUrl = shareUrl;
		this.shareTitle = shareTitle;
		this.shareText = shareText;
		// The title text is built from todayIncome alone; the title argument is not shown.
		popupView = LinearLayout.inflate(activity, R.layout.dialog_popup, null);
		((TextView) popupView.findViewById(R.id.popup_title)).setText("今日收益：" + todayIncome);
		((TextView) popupView.findViewById(R.id.popup_content)).setText(incomeList);
		((TextView) popupView.findViewById(R.id.popup_yes)).setText("分享");
		popupView.findViewById(R.id.popup_determine).setOnClickListener(this);
		popupView.findViewById(R.id.popup_close).setOnClickListener(this);
		dialog = new Dialog(activity, R.style.selectorDialog);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(popupView);
		dialog.setCancelable(true);
	}

	public final Dialog create() {
		return dialog;
	}

	@Override
	public final void onClick(View view) {
		// Cancelling first, for both buttons, means the share sheet opens after this dialog is
		// gone.
		dialog.cancel();
		if (view.getId() == R.id.popup_determine) {
			new ShareSheetDialog(activity, shareUrl, shareTitle, shareText, false).getDialog().show();
		}
	}
}
