/*
 * Common base for the app's screens. Each screen gets a handler built around itself, an abstract
 * handlerMessage for replies, a progress dialog, a per-instance key, and toast, keyboard and view
 * helpers. The lifecycle hooks report pauses and resumes to the stats Logger and EventTracker, and
 * record the screen in ActivityStack.
 */
package com.jalralin.sharefriend.activity;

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
import com.jalralin.sharefriend.ActivityStack;
import com.jalralin.wzh.R;

public abstract class BaseActivity extends FragmentActivity {

	public Handler handler = new BaseActivityHandler(this);

	private String key;
	private ProgressDialog progressDialog;

	/**
	 * With a null view it falls back to the focused view; if nothing has focus it does nothing.
	 */
	public static void hideSoftInput(Activity paramActivity, View paramView) {
		if (paramView == null)
			paramView = paramActivity.getCurrentFocus();
		if (paramView != null)
			((InputMethodManager) paramActivity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(paramView.getWindowToken(), 0);
	}

	public static void showSoftInput(Activity paramActivity) {
		((InputMethodManager) paramActivity.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	public final View findView(int itemId) {
		return super.findViewById(itemId);
	}

	public final String getIdentifier() {
		return key;
	}

	/**
	 * progressDialog is created in onCreate, so the dialog helpers must not run before
	 * super.onCreate. Calling this while the dialog is showing only changes its text.
	 */
	public final void showProgressDialog(String paramString) {
		progressDialog.setMessage(paramString);
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
	}

	public final void dimissDialog() {
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	public abstract void handlerMessage(Message paramMessage);

	public final void toast(String paramString) {
		Toast.makeText(this, paramString, Toast.LENGTH_LONG).show();
	}

	/**
	 * 带动画退出
	 */
	public final void finishAll() {
		hideSoftInput(this, null);
		finish();
		overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
	}

	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		// The key joins the class name, the hash code and the creation time in ms, so two
		// instances of one class get different keys.
		this.key = (getClass().getSimpleName() + hashCode() + System.currentTimeMillis());
		this.progressDialog = new ProgressDialog(this);
	}

	protected void onDestroy() {
		super.onDestroy();
		EventTracker.getInstance().release();
	}

	protected void onPause() {
		super.onPause();
		Logger.onPause(this);
	}

	protected void onResume() {
		// The activity is recorded with ActivityStack on every resume, before super.onResume, not
		// only on the first one.
		ActivityStack.getInstance().recordActivity(this);
		super.onResume();
		Logger.onResume(this);
		EventTracker.getInstance().resume(getApplicationContext());
	}

}
