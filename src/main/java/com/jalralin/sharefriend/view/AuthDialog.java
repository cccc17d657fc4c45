/*
 * Builds a modal login prompt from the shared popup layout with fixed texts, returned as one
 * Dialog by build. Either button cancels the dialog, and only the confirm button then opens
 * LoginActivity.
 */
package com.jalralin.sharefriend.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalralin.sharefriend.activity.LoginActivity;
import com.jalralin.wzh.R;

// 未登录提示：去登录
public final class AuthDialog implements View.OnClickListener {
	private Activity activity;
	private Dialog dialog = null;

	public AuthDialog(Activity context) {
		activity = context;
		View popupView = LinearLayout.inflate(activity, R.layout.dialog_popup, null);
		((TextView) popupView.findViewById(R.id.popup_title)).setText("温馨提示");
		((TextView) popupView.findViewById(R.id.popup_content)).setText("您还没有登录，请先登录");
		((TextView) popupView.findViewById(R.id.popup_yes)).setText("登录");
		popupView.findViewById(R.id.popup_determine).setOnClickListener(this);
		popupView.findViewById(R.id.popup_close).setOnClickListener(this);
		dialog = new Dialog(activity, R.style.selectorDialog);
		// A tap outside does not close it, but setCancelable(true) still lets the back key dismiss
		// it.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(popupView);
		dialog.setCancelable(true);
	}

	public final Dialog build() {
		// Returns the same Dialog on every call; the caller is responsible for showing it.
		return dialog;
	}

	@Override
	public final void onClick(View view) {
		// Cancelled first, so the dialog closes for both buttons before any navigation.
		dialog.cancel();
		if (view.getId() == R.id.popup_determine) {
			activity.startActivity(new Intent(activity, LoginActivity.class));
		}
	}
}
