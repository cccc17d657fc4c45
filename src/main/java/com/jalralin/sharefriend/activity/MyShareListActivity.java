/*
 * Hosts a single HistoryFragment, added to the R.id.fragment container in onCreate. The activity
 * itself ignores handler messages.
 */
package com.jalralin.sharefriend.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;

import com.jalralin.sharefriend.fragment.HistoryFragment;
import com.jalralin.wzh.R;

public class MyShareListActivity extends BaseActivity {

    @Override
    public void handlerMessage(Message msg) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myshare_list);
        Fragment ft = new HistoryFragment();
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment, ft).commit();

    }

}
