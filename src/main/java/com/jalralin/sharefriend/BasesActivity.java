/*
 * Abstract FragmentActivity base that ties shared behaviour to the lifecycle. onCreate builds a
 * per-instance identifier and a ProgressDialog. onResume records the activity in ActivityStack and
 * resumes Logger and EventTracker, onPause pauses Logger, and onDestroy releases EventTracker.
 * Messages sent to handler come back through ActivityHandler to the subclass's dispatchMessage.
 */
package com.jalralin.sharefriend;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.event.agent.core.EventTracker;
import com.stats.agent.Logger;
import com.jalralin.wzh.R;

public abstract class BasesActivity extends FragmentActivity {

	public Handler handler = new ActivityHandler(this);
	private Activity currentActivity;

	private String identifier;
	private ProgressDialog progressDialog;

	/**
	 * When no view is given, the focused view is used; with no focused view, the keyboard is left
	 * as it is.
	 */
	public static void hideKeyboard(Activity paramActivity, View paramView) {
        if (paramView == null)
        	paramView = paramActivity.getCurrentFocus();
        if (paramView != null)
        	 ((InputMethodManager) paramActivity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(paramView.getWindowToken(), 0);
    }
	
	public final View findView(int itemId) {
		return super.findViewById(itemId);
	}

	/**
	 * progressDialog is created in onCreate, so calling this before onCreate throws
	 * NullPointerException.
	 */
	public final void dismissProgress() {
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	public abstract void dispatchMessage(Message paramMessage);

	public final void showToast(String paramString) {
		Toast.makeText(this, paramString, Toast.LENGTH_LONG).show();
	}

	/**
	 * 带动画退出
	 */
	public final void closeWithAnimation() {
		hideKeyboard(this, null);
		finish();
		// This is called right after finish, because Android applies a transition override only to
		// the exit that was just started.
		overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
	}

	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		// Class name, hash code and the current milliseconds, so two instances created at
		// different times get different identifiers even if their hash codes match.
		this.identifier = (getClass().getSimpleName() + hashCode() + System.currentTimeMillis());
		this.progressDialog = new ProgressDialog(this);
		this.currentActivity = this;
	}

	protected void onDestroy() {
		super.onDestroy();
		EventTracker eventTracker = EventTracker.getInstance();
		getApplicationContext();
		eventTracker.release();
	}

	protected void onPause() {
		super.onPause();
		Logger.onPause(this);
	}

	protected void onResume() {
		// Runs on every resume, so a return to an activity moves it to the end of the
		// ActivityStack order.
		ActivityStack.getInstance().recordActivity(this);
		super.onResume();
		Logger.onResume(this);
		EventTracker.getInstance().resume(getApplicationContext());
		
	}

}
