/*
 * Posted to the UI thread once number generation ends; it closes the progress dialog and shows a
 * success toast.
 */
package com.jalralin.sharefriend.activity;

final class GenerateNumDoneRunnable implements Runnable{
	
	final GenerateNumThread task;
	
	GenerateNumDoneRunnable(GenerateNumThread task){
		this.task = task;
	}

	@Override
	public final void run() {
		task.activity.dimissDialog();
		task.activity.toast("生成并添加到通讯录成功！");
	}

}
