/*
 * Lists the current user's share history. Cached shares from ShareDao are shown first, then page
 * one is requested from AlbumManager with the inherited handler, and results arrive in
 * handleMessage by message code. Once a page of at least 10 arrives the fragment starts listening
 * to scrolls, and stopping near the end asks for shares after the last item's title, gated by
 * canLoadMore and hasMore. Tapping an item opens PublishedActivity, and a long press offers
 * deleting the record. The history receiver is registered in onAttach and unregistered in
 * onDetach.
 */
package com.jalralin.sharefriend.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jalralin.sharefriend.activity.PublishedActivity;
import com.jalralin.sharefriend.adapter.ShareHistoryAdapter;
import com.jalralin.sharefriend.api2.AlbumManager;
import com.jalralin.sharefriend.api2.MessageCodes;
import com.jalralin.sharefriend.api2.UserManager;
import com.jalralin.sharefriend.dao.ShareDao;
import com.jalralin.sharefriend.model.UserProfile;
import com.jalralin.wzh.R;

import java.util.ArrayList;

public final class HistoryFragment extends BaseFragment implements View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

    private ShareDao historyStore;
    private ShareHistoryAdapter historyAdapter;
    private boolean hasMore = true;
    private boolean canLoadMore = true;
    /**
     * Sent as "20" on the first request and on every later one.
     */
    private int pageSize = 20;
    private String userId;
    private ListView listView;

    @Override
    public final void handleMessage(Message msg) {
        // 保存分享
        if (msg.what == MessageCodes.SAVE_SHARE) {
            // A null payload is a progress step, with arg1 the number of the item being saved. It
            // returns early so the dialog stays up. A non-null payload toasts and falls through to
            // close the dialog.
            if (msg.obj == null) {
                showProgress("正在保存第" + msg.arg1 + "张");
                return;
            } else {
                showToast("保存成功！");
            }
        }
        // Every other message reaches this line, so any reply closes the progress dialog.
        dismissProgress();
        if (msg.what == MessageCodes.HISTORY_LOADING) {
            // 开始刷新分享列表
        } else if (msg.what == MessageCodes.HISTORY_PAGE_LOADED) {
            // 获得从服务器获得分享列表
            ArrayList shares = (ArrayList) msg.obj;
            // Any page reply reopens the scroll-paging gate.
            canLoadMore = true;
            // An empty page toasts and stops further paging but keeps the current items.
            if (shares.size() == 0) {
                // 无内容时提示
                showToast("没有更多内容");
                hasMore = false;
            } else {
                // 否则获取服务器端列表
                hasMore = true;
                // The scroll listener is attached only once a page of 10 or more arrives, so
                // shorter histories never trigger paging. Later pages replace the adapter's items
                // rather than adding to them.
                if (shares.size() >= 10) {
                    listView.setOnScrollListener(this);
                }
                historyAdapter.setItems(shares);
                historyAdapter.notifyDataSetChanged();
            }
        } else if (msg.what == MessageCodes.HISTORY_FAILED) {
            // 分享列表刷新失败
        } else if (msg.what == MessageCodes.HISTORY_REFRESHED) {
            // 获得从服务器最新分享列表
            ArrayList newShares = (ArrayList) msg.obj;
            // A refresh replaces the items without touching the paging flags.
            historyAdapter.setItems(newShares);
            historyAdapter.notifyDataSetChanged();
        }
    }

    private BroadcastReceiver receiver = new HistoryReceiver(this);

    @Override
    public final void onAttach(Activity activity) {
        // getActivity() is set by super.onAttach, so registration must follow that call. onDetach
        // undoes it.
        super.onAttach(activity);
        IntentFilter filter = new IntentFilter();
        filter.addAction(MessageCodes.ACTION_HISTORY_CHANGED);
        getActivity().registerReceiver(receiver, filter);
    }

    @Override
    public final void onClick(View view) {
        // Every other clicked view, the add and history buttons, opens PublishedActivity.
        if (view.getId() == R.id.text_back) {
            getActivity().finish();
        } else {
            startActivity(new Intent(getActivity(), PublishedActivity.class));
        }
    }

    @Override
    public final boolean onContextItemSelected(MenuItem item) {
        // Context item callbacks reach every fragment. A fragment not visible to the user returns
        // false, leaving the selection to others.
        if (!getUserVisibleHint())
            return false;
        // The long-pressed row comes from the adapter context menu info.
        UserProfile historyItem = historyAdapter.getHistoryItem(((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).position);
        if (item.getItemId() == 1) {
            // 下载链接中的相册
            AlbumManager.getInstance().downloadPhotos(handler, historyItem.getTagList());
        } else if (item.getItemId() == 2) {
            // 删除分享记录
            AlbumManager.getInstance().cancelShare(handler, userId, historyItem.getTitle(), 0);
        }
        return true;
    }

    @Override
    public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        // Group 0, item id 2 and order 2. Id 2 is the value onContextItemSelected treats as
        // delete.
        menu.add(0, 2, 2, "删除记录");
        super.onCreateContextMenu(menu, view, menuInfo);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_history_list, null);

        listView = (ListView) rootView.findViewById(R.id.list_view);

        rootView.findViewById(R.id.text_back).setOnClickListener(this);

        // If reading the current user throws, userId stays null and is passed on as is to the
        // cache lookup and requests.
        try {
            userId = UserManager.getInstance().getCurrentUser().getUserId();
        } catch (Exception e) {
        }

        historyAdapter = new ShareHistoryAdapter(getActivity());
        listView.setAdapter( historyAdapter);
        rootView.findViewById(R.id.add_share).setOnClickListener(this);
        listView.setOnItemClickListener(this);
        listView.setOnCreateContextMenuListener(this);

        // 首先读取本地缓存的分享列表
        historyStore = new ShareDao(getActivity());
        ArrayList cachedAlbums = historyStore.getSharesByUser(userId, false);
        // The cache is shown only when it has entries. Null or empty leaves the list as built.
        if (cachedAlbums != null && cachedAlbums.size() > 0) {
            historyAdapter.setItems(cachedAlbums);
        }

        // First page: anchor "0", direction ">" and page size 20, with userId passed twice.
        AlbumManager.getInstance().fetchShareList(handler, userId, userId, "0", String.valueOf(pageSize), ">");

        rootView.findViewById(R.id.history_share).setOnClickListener(this);
        return rootView;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        getActivity().unregisterReceiver(receiver);
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // Extras come from UserProfile getters as named: author as title, avatar as remark, title
        // as shareId and summary as icon.
        UserProfile userProfile = historyAdapter.getHistoryItem(position);
        Intent intent = new Intent(getActivity(), PublishedActivity.class);
        intent.putExtra("title", userProfile.getAuthor());
        intent.putExtra("remark", userProfile.getAvatar());
        intent.putExtra("shareId", userProfile.getTitle());
        intent.putExtra("albumType", "share");
        intent.putExtra("EXTRA_IMAGE_LIST", userProfile.getTagList());
        intent.putExtra("icon", userProfile.getSummary());
        String shareId = userProfile.getTitle();
        // When the share id is non-empty, AlbumManager.deleteAlbum is called with it before the
        // activity starts.
        if (!TextUtils.isEmpty(shareId)) {
            AlbumManager albumManager = AlbumManager.getInstance();
            Handler handler = this.handler;
            albumManager.deleteAlbum(shareId);
        }
        startActivity(intent);
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        UserProfile profile;
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            ArrayList histories = historyAdapter.getItems();
            // Same trigger as the discover grid: scrolling has stopped with the last visible
            // position among the final four rows.
            if (canLoadMore) {
                // 加载更多
                if (view.getLastVisiblePosition() == view.getCount() - 4
                        || (view.getLastVisiblePosition() == view.getCount() - 3)
                        || (view.getLastVisiblePosition() == view.getCount() - 2)
                        || (view.getLastVisiblePosition() == view.getCount() - 1)) {
                    // The next page is keyed by the last loaded item's title with direction "<",
                    // the opposite of the first request's ">".
                    if (hasMore) {
                        profile = (UserProfile) histories.get(histories.size() - 1);
                        AlbumManager.getInstance().fetchShareList(handler, userId, userId, profile.getTitle(), String.valueOf(pageSize), "<");
                    }
                    // The gate closes even when there are no more pages, and only the next page
                    // reply reopens it.
                    canLoadMore = false;
                }
            }
        }
    }
}
