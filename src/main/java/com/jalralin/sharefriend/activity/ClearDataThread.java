/*
 * Clears contacts off the UI thread, then posts ClearDataDoneRunnable back to the UI thread to
 * close the dialog.
 */
package com.jalralin.sharefriend.activity;

final class ClearDataThread extends Thread{
	
	final MakeNumActivity activity;
	
	ClearDataThread(MakeNumActivity activity){
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.clearContacts();
		activity.runOnUiThread(new ClearDataDoneRunnable(this));
	}

}
