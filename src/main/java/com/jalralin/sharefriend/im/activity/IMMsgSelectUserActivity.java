/*
 * User picker screen that pairs a pull-to-refresh vertical list backed by UserSelectAdapter with a
 * horizontal strip backed by HorizontalUserAdapter. Both adapters are created with this activity
 * as their context. The activity listens for clicks on the back and search buttons and for item
 * taps in both lists.
 */
package com.jalralin.sharefriend.im.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.jalralin.sharefriend.activity.BaseActivity;
import com.jalralin.sharefriend.im.adapter.HorizontalUserAdapter;
import com.jalralin.sharefriend.im.adapter.UserSelectAdapter;
import com.jalralin.sharefriend.view.HorizontialListView;
import com.jalralin.sharefriend.view.pullresfresh.PullToRefreshListView;
import com.jalralin.wzh.R;

/***
 * 消息页面   选择用户页面
 */
public class IMMsgSelectUserActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private PullToRefreshListView userListView;
    private HorizontialListView horizontalUserList;
    private UserSelectAdapter userAdapter;
    private HorizontalUserAdapter horizontalAdapter;
    private Button searchButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.im_activity_select_user);
        findView(R.id.add_share).setOnClickListener(this);
        this.userListView = (PullToRefreshListView) findView(R.id.list_view);
        this.horizontalUserList = (HorizontialListView) findView(R.id.h_list_view);
        this.searchButton = (Button) findView(R.id.btn_search);
        this.searchButton.setOnClickListener(this);

        this.userAdapter = new UserSelectAdapter(this);
        this.horizontalAdapter = new HorizontalUserAdapter(this);

        this.userListView.setAdapter(this.userAdapter);
        this.horizontalUserList.setAdapter(this.horizontalAdapter);

        // One onItemClick serves both lists, so only its parent argument tells them apart.
        this.userListView.setOnItemClickListener(this);
        this.horizontalUserList.setOnItemClickListener(this);
    }

    @Override
    public void handlerMessage(Message msg) {

    }

    @Override
    public void onClick(View view) {
        // The search button is registered for clicks but has no case here, so tapping it does
        // nothing.
        switch (view.getId()){
            case R.id.add_share:
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A tap on an item in either list only calls springBack on the vertical list; neither
        // adapter's contents change here.
        this.userListView.springBack();
    }
}
