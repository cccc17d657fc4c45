/*
 * Generates the requested count of numbers for the selected province and city off the UI thread,
 * then posts GenerateNumDoneRunnable to the UI thread.
 */
package com.jalralin.sharefriend.activity;

final class GenerateNumThread extends Thread{
	
	final MakeNumActivity activity;
	private final int number;
	
	GenerateNumThread(MakeNumActivity activity, int number){
		this.activity = activity;
		this.number = number;
	}

	@Override
	public final void run() {
		String province = (String) activity.provinceSpinner.getSelectedItem();
		String city = (String) activity.citySpinner.getSelectedItem();
		activity.generateNumbers(province, city, number);
		activity.runOnUiThread(new GenerateNumDoneRunnable(this));
	}

}
