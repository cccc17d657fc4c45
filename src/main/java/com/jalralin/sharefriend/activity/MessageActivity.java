/*
 * Shows the stored messages from MessageDao in a pull-to-refresh list, highest id first, or a
 * placeholder view when the count is zero. The back button and the back key both call finishAll.
 * If the network is unavailable, a toast is shown but the local messages still load.
 */
package com.jalralin.sharefriend.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.jalralin.sharefriend.adapter.MessageAdapter;
import com.jalralin.sharefriend.dao.MessageDao;
import com.jalralin.sharefriend.util.AppUtils;
import com.jalralin.sharefriend.view.pullresfresh.PullToRefreshListView;
import com.jalralin.wzh.R;

import java.util.ArrayList;

public class MessageActivity extends BaseActivity implements View.OnClickListener {
    private MessageAdapter messageAdapter;
    private PullToRefreshListView listView;

    @Override
    public void handlerMessage(Message msg) {
    }

    @Override
    public void onBackPressed() {
        finishAll();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.text_back:
            finishAll();
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        // This is only a warning. The messages come from the local DAO, so loading continues
        // without the network.
        if (!AppUtils.isNetworkAvailable(this)) {
            toast("当前网络不可用");
        }
        // 进入动画
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        listView = (PullToRefreshListView) this.findViewById(R.id.list_view);
        messageAdapter = new MessageAdapter(this);
        listView.setAdapter(messageAdapter);
        MessageDao mDao = new MessageDao(MessageActivity.this);
        ArrayList msgList = new ArrayList();
        if (mDao.count4() > 0) {
            listView.setVisibility(View.VISIBLE);
            findView(R.id.message_toast).setVisibility(View.GONE);
            // The messages are fetched by id from count4() down to 1, so a count of 3 loads ids 3,
            // 2 and 1 in that order. This relies on the ids running from 1 to the count without
            // gaps.
            for (int i = (int) mDao.count4(); i > 0; i--) {
                msgList.add(mDao.getById(i));
            }
            messageAdapter.setItems(msgList);
            messageAdapter.notifyDataSetChanged();
        }
        else if (mDao.count4() == 0) {
            listView.setVisibility(View.GONE);
            findView(R.id.message_toast).setVisibility(View.VISIBLE);
        }
        findViewById(R.id.text_back).setOnClickListener(this);
    }
}
