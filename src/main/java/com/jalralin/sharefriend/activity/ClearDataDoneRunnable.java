/*
 * Runs on the UI thread after contacts are cleared, closing the progress dialog and showing a
 * success toast.
 */
package com.jalralin.sharefriend.activity;

final class ClearDataDoneRunnable implements Runnable{
	
	final ClearDataThread task;
	
	ClearDataDoneRunnable(ClearDataThread task){
		this.task = task;
	}

	@Override
	public final void run() {
		task.activity.dimissDialog();
		task.activity.toast("数据清除成功！");
	}

}
