/*
 * Broadcast receiver that passes cropped avatar bytes from the "bitmap" extra to the fragment's
 * request code 2 handling, and ignores intents without them.
 */
package com.jalralin.sharefriend.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

final class EditUserReceiver extends BroadcastReceiver {

	final EditUserFragment editUser;

	EditUserReceiver(EditUserFragment editUserFragment) {

		editUser = editUserFragment;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		Bundle extras = intent.getExtras();
		byte[] mContent = extras.getByteArray("bitmap");
		if (mContent != null) {
			editUser.onActivityResult(2, 1, intent);
		}
	}
}
