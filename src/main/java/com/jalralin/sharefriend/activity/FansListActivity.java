/*
 * Shows the current user's fans in a pull-to-refresh list that loads page by page. onCreate
 * resolves the user id, attaches the adapter and an empty view, and requests page 1 through
 * UserApi with the shared handler. handlerMessage receives the result and either clears the
 * adapter or appends to it, then redraws. The page field records the last page requested and is
 * stepped back when a request fails or returns nothing, so the next request asks for that page
 * again. Tapping a row opens IMUserDetailActivity for that contact.
 */
package com.jalralin.sharefriend.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.jalralin.sharefriend.adapter.UserListAdapter;
import com.jalralin.sharefriend.api2.MessageCodes;
import com.jalralin.sharefriend.api2.UserApi;
import com.jalralin.sharefriend.api2.UserManager;
import com.jalralin.sharefriend.im.activity.IMUserDetailActivity;
import com.jalralin.sharefriend.model.AccountInfo;
import com.jalralin.sharefriend.model.ContactInfo2;
import com.jalralin.sharefriend.view.pullresfresh.PullToRefreshBase;
import com.jalralin.sharefriend.view.pullresfresh.PullToRefreshListView;
import com.jalralin.wzh.R;

import java.util.ArrayList;

/**
 * 类说明： 粉丝列表界面
 */
public class FansListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    PullToRefreshListView listView;
    UserListAdapter adapter;
    /**
     * 1-based number of the last page requested; handlerMessage decrements it on failure or an
     * empty result.
     */
    int page = 1;
    String userId;
    private View emptyView;

    @Override
    public void handlerMessage(Message msg) {
        // Done before the message type is checked, so the refresh indicator and the dialog stop
        // whatever the outcome.
        listView.onRefreshComplete();
        dimissDialog();

        if (msg.what == MessageCodes.FANS_LIST_FAILED) {
            page--;
            return;
        }

        if (msg.what == MessageCodes.FANS_LIST_LOADED) {
            ArrayList<ContactInfo2> list = (ArrayList<ContactInfo2>) msg.obj;
            // An empty page is treated like a failure: page is rolled back and the items already
            // shown are kept.
            if (list == null || list.size() == 0) {
                page--;
                return;
            }
            // arg1 equal to 1 replaces the current items; any other value appends, so later pages
            // grow the list.
            if (msg.arg1 == 1) {
                adapter.getItems().clear();
            }
            adapter.getItems().addAll(list);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        this.finishAll();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.text_back) {
            this.finish();
            this.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fans_list);

        findView(R.id.text_back).setOnClickListener(this);
        listView = (PullToRefreshListView) findView(R.id.lv_fans_list);
        adapter = new UserListAdapter(this);
        listView.setAdapter(adapter);

        //加载空视图
        emptyView = getLayoutInflater().inflate(R.layout.empty_view_,null);
        listView.setOnItemClickListener(this);
        registerForContextMenu(listView.getRefreshableView());

        try {
            AccountInfo account = UserManager.getInstance().getCurrentUser();
            // If the current user cannot be read, the exception is printed and userId stays null
            // for the request below.
            userId = account.getUrl();
        } catch (Exception e) {
            e.printStackTrace();
        }
        TextView tips = (TextView) emptyView.findViewById(R.id.tips);

        tips.setText("暂无粉丝");

        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new FansRefreshListener(this));
        page = 1;
        // The page goes out as a string, e.g. "1" for the first load.
        UserApi.getInstance().fetchUserList(handler, userId, page + "");
        listView.setOnItemClickListener(this);
        listView.setEmptyView(emptyView);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions are one ahead of adapter items, so position 1 maps to item 0.
        ContactInfo2 info = (ContactInfo2) adapter.getItems().get(position - 1);
        Intent intent = new Intent(this, IMUserDetailActivity.class);
        intent.putExtra("user", info);
        startActivity(intent);
        this.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }
}
