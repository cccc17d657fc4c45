/*
 * Shows the current user's saved shares. The list is first filled from the local ShareDao cache,
 * then AlbumManager fetches the first page and sends the reply to handleMessage through the
 * fragment's handler. Scrolling near the end requests the next page, keyed by the last item's
 * title. canLoadMore blocks a second request until a reply arrives, and hasMore stops requests
 * once a reply adds no rows. A long-press removes an entry, and a tap opens PublishedActivity with
 * the share's fields as extras.
 */
package com.jalralin.sharefriend.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jalralin.sharefriend.activity.PublishedActivity;
import com.jalralin.sharefriend.adapter.ShareListAdapter;
import com.jalralin.sharefriend.api2.AlbumManager;
import com.jalralin.sharefriend.api2.MessageCodes;
import com.jalralin.sharefriend.api2.UserManager;
import com.jalralin.sharefriend.dao.ShareDao;
import com.jalralin.sharefriend.model.UserProfile;
import com.jalralin.wzh.R;

import java.util.ArrayList;

/**
 * 收藏的分享
 */
public final class SaveListFragment extends BaseFragment implements View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

    private ShareDao saveStore;
    private ShareListAdapter saveAdapter;
    private boolean hasMore = true;
    /**
     * False while a load-more request is in flight; handleMessage sets it back on both success and
     * failure.
     */
    private boolean canLoadMore = true;
    private int pageSize = 20;
    private String userId;
    private ListView listView;

    @Override
    public final void handleMessage(Message msg) {
        // Every reply, failures included, dismisses the progress indicator first.
        dismissProgress();
        if (msg.what == MessageCodes.SAVE_LIST_SUCCESS) {
            // 获得从服务器获得收藏列表
            ArrayList shares = (ArrayList) msg.obj;
            canLoadMore = true;
            // This runs before setShares, so getCount is still the old size: with 20 rows shown, a
            // reply of 40 keeps hasMore true, while a reply of 20 with arg1 not 1 turns it false.
            hasMore = shares.size() > saveAdapter.getCount() || msg.arg1 == 1;
            // The scroll listener, and with it load-more, is attached only once a reply holds at
            // least 10 items.
            if (shares.size() >= 10) {
                listView.setOnScrollListener(this);
            }
            saveAdapter.setShares(shares);
            saveAdapter.notifyDataSetChanged();
        } else if (msg.what == MessageCodes.SAVE_LIST_FAILED) {
            // 收藏列表刷新失败
            canLoadMore = true;
        } else if (msg.what == MessageCodes.ALBUM_DELETE_SUCCESS) {
            // 删除后的收藏列表
            saveAdapter.setShares((ArrayList) msg.obj);
            saveAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.text_back) {
            getActivity().finish();
        } else {
            startActivity(new Intent(getActivity(), PublishedActivity.class));
        }
    }

    @Override
    public final boolean onContextItemSelected(MenuItem item) {
        // Returning false when this fragment is not the visible one lets the menu event reach
        // other fragments in the same activity.
        if (!getUserVisibleHint())
            return false;
        UserProfile share = saveAdapter.getShare(((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).position);
        // Id 2 is the only entry added in onCreateContextMenu; the share's title serves as its id,
        // and the refreshed list comes back as ALBUM_DELETE_SUCCESS.
        if (item.getItemId() == 2) {
            // 删除收藏记录
            AlbumManager.getInstance().cancelShare(handler, userId, share.getTitle(), 1);
        }
        return true;
    }

    @Override
    public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        menu.add(0, 2, 2, "删除记录");
        super.onCreateContextMenu(menu, view, menuInfo);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_history_list, null);

        listView = (ListView) rootView.findViewById(R.id.list_view);
        rootView.findViewById(R.id.text_back).setOnClickListener(this);
        rootView.findViewById(R.id.add_share).setOnClickListener(this);

        try {
            userId = UserManager.getInstance().getCurrentUser().getUserId();
        } catch (Exception e) {
        }

        saveAdapter = new ShareListAdapter(getActivity());
        listView.setAdapter(saveAdapter);
        listView.setOnItemClickListener(this);
        listView.setOnCreateContextMenuListener(this);

        // 首先读取本地缓存的收藏列表
        saveStore = new ShareDao(getActivity());
        saveAdapter.setShares(saveStore.getSavedByUser(userId, false));

        // The first page passes offset "0" with ">"; later pages in onScrollStateChanged pass the
        // last item's title with "<" instead.
        AlbumManager.getInstance().fetchSaveList(handler, userId, userId, "0", String.valueOf(pageSize), ">");
        return rootView;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        UserProfile share = saveAdapter.getShare(position);
        Intent intent = new Intent(getActivity(), PublishedActivity.class);
        // Extras come from differently named getters: the share's title becomes shareId, author
        // becomes title, avatar becomes remark, and summary becomes icon.
        intent.putExtra("title", share.getAuthor());
        intent.putExtra("remark", share.getAvatar());
        intent.putExtra("shareId", share.getTitle());
        intent.putExtra("albumType", "save");
        intent.putExtra("EXTRA_IMAGE_LIST", share.getTagList());
        intent.putExtra("icon", share.getSummary());
        startActivity(intent);
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // Fires on idle only when the last visible row is within four of the end; with 20 rows,
        // for example, the last visible position must be 16 or more.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && canLoadMore && hasMore
                && view.getLastVisiblePosition() >= view.getCount() - 4) {
            // 加载更多
            ArrayList shares = saveAdapter.getShares();
            UserProfile last = (UserProfile) shares.get(shares.size() - 1);
            AlbumManager.getInstance().fetchSaveList(handler, userId, userId, last.getTitle(), String.valueOf(pageSize), "<");
            canLoadMore = false;
        }
    }
}
