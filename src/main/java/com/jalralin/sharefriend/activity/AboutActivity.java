/*
 * Shows the about screen, adding the app version in brackets to the title text. A back control
 * finishes the screen with a slide-to-the-right animation, and a SwipeBackHelper's touch listener
 * handles gestures on the ll_seconds container.
 */
package com.jalralin.sharefriend.activity;

import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.jalralin.sharefriend.util.AppUtils;
import com.jalralin.sharefriend.util.SwipeBackHelper;
import com.jalralin.wzh.R;

public class AboutActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		findViewById(R.id.status);
		findView(R.id.text_back).setOnClickListener(this);
		TextView mmTitle = (TextView) findView (R.id.mmtitle);
		mmTitle.append("("+ AppUtils.getVersionName(this)+")");
		DisplayMetrics dm = getResources().getDisplayMetrics();
		float density  = dm.density;
		
		SwipeBackHelper mSwipeBackHelper = new SwipeBackHelper(this);
		findViewById(R.id.ll_seconds).setOnTouchListener(mSwipeBackHelper.touchListener);

	}
	@Override
	public void handlerMessage(Message msg) {
		
	}
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.text_back) {
			this.finish();
			// The exit animation is set right after finish() so the closing screen slides out to
			// the right instead of using the default transition.
			overridePendingTransition (R.anim.in_from_left, R.anim.out_to_right);
		}
	}
	@Override
	public void onBackPressed() {
		// The system back key calls the base class's finishAll instead of the single finish used
		// by the on-screen back control.
		finishAll();
	}
}
