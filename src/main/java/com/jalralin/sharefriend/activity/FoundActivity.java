/*
 * Hosts FoundFragment in the activity_found layout with a slide-in transition, and routes the back
 * key to finishAll instead of the default finish.
 */
package com.jalralin.sharefriend.activity;

import android.os.Bundle;
import android.os.Message;

import com.jalralin.sharefriend.fragment.FoundFragment;
import com.jalralin.wzh.R;

public class FoundActivity extends BaseActivity {

    @Override
    public void handlerMessage(Message msg) {

    }

    @Override
    public void onBackPressed() {
        this.finishAll();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_found);
        this.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);

        getSupportFragmentManager().beginTransaction().add(R.id.fragment, new FoundFragment()).commit();
    }

}
