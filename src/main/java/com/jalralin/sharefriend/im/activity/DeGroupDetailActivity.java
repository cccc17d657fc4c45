/*
 * Activity shell built on BaseActivity: its message handler is empty, and its click handler only
 * reads the clicked view's id.
 */
package com.jalralin.sharefriend.im.activity;

import android.os.Message;
import android.view.View;

import com.jalralin.sharefriend.activity.BaseActivity;

public class DeGroupDetailActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = DeGroupDetailActivity.class.getSimpleName();

    @Override
    public void handlerMessage(Message msg) {

    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

}
