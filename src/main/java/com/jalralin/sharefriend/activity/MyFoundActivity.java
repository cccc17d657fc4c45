/*
 * Shows one user's discover articles in a staggered grid with pull-to-refresh and scroll paging,
 * requesting ten per call. onCreate reads title and userId from the intent, requests page 1 and
 * registers PraiseReceiver for "jason.broadcast.myfounds". onRefresh restarts at page 1, and
 * onScrollStateChanged asks for the next page near the bottom. Every reply lands in
 * handlerMessage, which fills or extends the adapter and, after a praise or cancel succeeds,
 * broadcasts "jason.broadcast.myfound" with the row position. canLoad and hasNextPage gate paging
 * so that only one scroll request goes out until a success reply arrives.
 */
package com.jalralin.sharefriend.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.etsy.android.grid.StaggeredGridView;
import com.jalralin.sharefriend.adapter.ArticleListAdapter;
import com.jalralin.sharefriend.api2.DiscoverListService;
import com.jalralin.sharefriend.api2.MessageCodes;
import com.jalralin.sharefriend.model.KeyValuePair;
import com.jalralin.sharefriend.view.PullToRefreshView;
import com.jalralin.wzh.R;

import java.util.ArrayList;

/**
 * 个人发现页面
 */
public class MyFoundActivity extends BaseActivity implements View.OnClickListener,
        AbsListView.OnScrollListener, PullToRefreshView.OnHeaderRefreshListener {
    private TextView titleView;
    String userId;
    private StaggeredGridView gridView;
    private ArticleListAdapter gridAdapter;
    private PullToRefreshView refreshView;
    private boolean isLoading = false;
    private int pageStart = 0, page = 1;
    /**
     * canLoad blocks further scroll requests until a list success arrives; hasNextPage turns false
     * after an empty later page.
     */
    private boolean hasNextPage = true, canLoad = true;

    @Override
    public void handlerMessage(Message msg) {
        dimissDialog();
        if (msg.what == MessageCodes.DISCOVER_LIST_FAILURE) {
            // The toast appears only when the failure payload equals "没有更多内容" (no more content);
            // any other failure is dropped silently.
            if (msg.obj.equals("没有更多内容")) {
                toast("没有更多内容");
            }
        }
        else if (msg.what == MessageCodes.DISCOVER_LIST_SUCCESS) {
            ArrayList datas = (ArrayList) msg.obj;
            // canLoad reopens only here, on success, so a failure reply leaves scroll paging off
            // until a later success.
            canLoad = true;
            // 已经没有
            if (datas.size() == 0) {
                // An empty first page changes nothing, so the old rows stay and hasNextPage is
                // untouched.
                if (page > 1) {
                    toast("没有更多内容");
                    hasNextPage = false;
                }
            }
            else {
                hasNextPage = true;
                // Page 1, from the first load or a refresh, replaces the rows; later pages append
                // to them.
                if (page > 1) {
                    gridAdapter.addItems(datas);
                }
                else {
                    gridAdapter.setItems(datas);
                }
                gridAdapter.notifyDataSetChanged();
            }
        }
        if (msg.what == MessageCodes.PRAISE_SUCCESS) {
            // 点赞的成功返回
            ArrayList list = (ArrayList) msg.obj;
            // The reply's first KeyValuePair carries the outcome as key text; parseBoolean yields
            // true only for "true" in any case, and anything else skips the broadcast.
            KeyValuePair data = (KeyValuePair) list.get(0);
            // 按钮状态改变
            if (Boolean.parseBoolean(data.getKey())) {
                Intent intent = new Intent("jason.broadcast.myfound");
                intent.putExtra("data", "update");
                // A praise success sends "update" with "add", and a cancel success sends "updates"
                // with "reduce", both with the stored position.
                intent.putExtra("position", position);
                intent.putExtra("num", "add");
                sendBroadcast(intent);
            }
        }
        else if (msg.what == MessageCodes.PRAISE_FAILURE) {
            toast("点赞失败！");
        }
        if (msg.what == MessageCodes.CANCEL_PRAISE_SUCCESS) {
            // 取消点赞的成功返回
            ArrayList list = (ArrayList) msg.obj;
            KeyValuePair data = (KeyValuePair) list.get(0);
            // 按钮状态改变
            if (Boolean.parseBoolean(data.getKey())) {
                Intent intent = new Intent("jason.broadcast.myfound");
                intent.putExtra("data", "updates");
                intent.putExtra("position", position);
                intent.putExtra("num", "reduce");
                sendBroadcast(intent);
            }

        }
        else if (msg.what == MessageCodes.CANCEL_PRAISE_FAILURE) {
            toast("取消失败！");
        }
    }

    int position;
    /**
     * Registered on the global "jason.broadcast.myfounds" action, which differs from the
     * "jason.broadcast.myfound" action this activity sends.
     */
    BroadcastReceiver updateReceiver = new PraiseReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_found);
        // 进入动画
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        userId = intent.getStringExtra("userId");
        titleView = (TextView) this.findViewById(R.id.myfound_title);
        refreshView = (PullToRefreshView) findView(R.id.pull_to_refresh);
        titleView.setText(title);
        gridView = (StaggeredGridView) findView(R.id.myfound_list_content);
        gridAdapter = new ArticleListAdapter(this);
        gridView.setAdapter(gridAdapter);
        // The first request asks for page "1" with size "10", filtered by userId.
        DiscoverListService.getInstance().requestDiscoverList(handler, "1",
                10 + "", userId);
        IntentFilter filter = new IntentFilter("jason.broadcast.myfounds");
        registerReceiver(updateReceiver, filter);
        gridView.setOnScrollListener(this);
        refreshView.setOnHeaderRefreshListener(this);
        findViewById(R.id.myfound_back).setOnClickListener(this);
    }

    @Override
    public final void onRefresh() {
        // Only the page counters reset here; canLoad and hasNextPage are left for the reply to
        // update.
        pageStart = 0;
        page = 1;
        DiscoverListService.getInstance().requestDiscoverList(handler, "1",
                "10", userId);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 判断当前是否拉到底部
        if (scrollState == StaggeredGridView.OnScrollListener.SCROLL_STATE_IDLE) {
            if (canLoad) {
                // Fires when the last visible item is one of the final four; with 20 items,
                // positions 16 through 19 trigger it.
                if (view.getLastVisiblePosition() == view.getCount() - 1
                        || view.getLastVisiblePosition() == view.getCount() - 2
                        || view.getLastVisiblePosition() == view.getCount() - 3
                        || view.getLastVisiblePosition() == view.getCount() - 4) {
                    // page is incremented before the request, so after pages 1 and 2 the next call
                    // asks for "3".
                    if (hasNextPage) {
                        page++;
                        DiscoverListService.getInstance().requestDiscoverList(
                                handler, page + "", 10 + "", userId);
                    }
                    // canLoad drops even when hasNextPage is false, so the bottom check stays idle
                    // until a success reply.
                    canLoad = false;
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onBackPressed() {
        finishAll();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.myfound_back)
            finishAll();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both receivers are removed from the context's global registry; updateReceiver was
        // registered there in onCreate.
        unregisterReceiver(gridAdapter.receiver);
        unregisterReceiver(updateReceiver);
    }
}
