/*
 * Dialog button handler that only closes the dialog it was clicked in; onClick never uses the
 * stored activity.
 */
package com.jalralin.sharefriend.activity;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener{
	final MakeNumActivity activity;
	
	DismissDialogListener(MakeNumActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
	
}
