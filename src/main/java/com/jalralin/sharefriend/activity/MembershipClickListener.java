/*
 * Dialog button handler that opens the web view on the account home page for the current user,
 * then closes the dialog.
 */
package com.jalralin.sharefriend.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.jalralin.sharefriend.api.ApiUrls;
import com.jalralin.sharefriend.api2.UserManager;
import com.jalralin.sharefriend.model.AccountInfo;

final class MembershipClickListener implements DialogInterface.OnClickListener {
	final MakeNumActivity activity;
	
	MembershipClickListener(MakeNumActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Intent accountIntent = new Intent(activity, WebViewActivity.class);
		accountIntent.putExtra("title", "会员中心");
		AccountInfo accountInfo = UserManager.getInstance().getCurrentUser();
		// The user's URL value becomes the user_id query parameter; a null current user makes
		// getUrl throw here.
		accountIntent.putExtra("url", ApiUrls.accountHomeUrl + "?user_id=" + accountInfo.getUrl());
		activity.startActivity(accountIntent);
		dialog.dismiss();
	}

}
