/*
 * Shows the user's followed brands and keeps the list current. onCreateView fills the adapter from
 * the local BusinessDao cache. onResume then asks the server for the first page, and handleMessage
 * swaps in the returned list. Removing a follow uses the context menu, and ApiClient returns the
 * remaining list through the same handler. Tapping a row opens HistoryActivity for that brand. The
 * receiver is registered on attach and removed on detach, so it only listens while the fragment is
 * attached.
 */
package com.jalralin.sharefriend.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jalralin.sharefriend.activity.AddBusinessActivity;
import com.jalralin.sharefriend.activity.HistoryActivity;
import com.jalralin.sharefriend.adapter.BusinessListAdapter;
import com.jalralin.sharefriend.api2.ApiClient;
import com.jalralin.sharefriend.api2.MessageCodes;
import com.jalralin.sharefriend.api2.UserManager;
import com.jalralin.sharefriend.dao.BusinessDao;
import com.jalralin.sharefriend.model.FilterCriteria;
import com.jalralin.wzh.R;

import java.util.ArrayList;

/**
 * 关注的品牌
 */
public final class BusinessListFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Created in onCreateView; handleMessage and the click handlers assume it already exists.
     */
    private BusinessListAdapter adapter;
    private String userId;
    /**
     * Sent as a string with offset "0", so only the first 20 entries are requested each time.
     */
    private int pageSize = 20;
    /**
     * One instance per fragment, so the same object is registered in onAttach and unregistered in
     * onDetach.
     */
    private BroadcastReceiver receiver = new NetworkReceiver(this);

    @Override
    public final void handleMessage(Message msg) {
        // Runs for every message code, including the failure case that changes nothing else.
        dismissProgress();
        if (msg.what == MessageCodes.FANS_PAGE_SUCCESS) {
            // The list must hold FilterCriteria objects, because the click and menu handlers cast
            // adapter items to that type.
            adapter.setItems((ArrayList) msg.obj);
            adapter.notifyDataSetChanged();
        } else if (msg.what == MessageCodes.FANS_PAGE_FAILED) {
            // 关注列表刷新失败
        } else if (msg.what == MessageCodes.UNFOLLOW_SUCCESS) {
            // 取消关注后余下的关注列表
            adapter.setItems((ArrayList) msg.obj);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Must stay paired with unregisterReceiver in onDetach; Android throws
        // IllegalArgumentException when unregistering a receiver that is not registered.
        getActivity().registerReceiver(receiver, new IntentFilter(MessageCodes.ACTION_FOLLOW_CHANGED));
    }

    @Override
    public final void onClick(View view) {
        // Any other clicked view, which here is add_share, opens the add screen.
        if (view.getId() == R.id.text_back) {
            getActivity().finish();
        } else {
            // 搜索并关注品牌 (AddBusinessActivity 关注后发 ACTION_FOLLOW_CHANGED)
            startActivity(new Intent(getActivity(), AddBusinessActivity.class));
        }
    }

    @Override
    public final boolean onContextItemSelected(MenuItem item) {
        // The context menu position indexes straight into the adapter, so it matches the row that
        // was long-pressed.
        FilterCriteria criteria = (FilterCriteria) adapter.getItem(((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).position);
        // Id 2 is the id given to the single menu entry in onCreateContextMenu.
        if (item.getItemId() == 2) {
            // 取消关注 (FansListCallback 回传余下的关注列表)
            ApiClient.getInstance().unfollow(handler, userId, criteria.getDistrict());
        }
        // Returns true for every item, so the selection is consumed even when the id is not 2.
        return true;
    }

    @Override
    public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        // Group 0, id 2, order 2; the id must match the check in onContextItemSelected.
        menu.add(0, 2, 2, "取消关注");
        super.onCreateContextMenu(menu, view, menuInfo);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_history_list, null);
        ListView listView = (ListView) rootView.findViewById(R.id.list_view);
        rootView.findViewById(R.id.text_back).setOnClickListener(this);
        rootView.findViewById(R.id.add_share).setOnClickListener(this);

        // Cached once per view creation and reused by the refresh and unfollow requests.
        userId = UserManager.getInstance().getCurrentUser().getUserId();
        adapter = new BusinessListAdapter(getActivity());
        // 首先读取本地缓存的关注列表
        adapter.setItems(new BusinessDao(getActivity()).getByType(FilterCriteria.defaultSort));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnCreateContextMenuListener(this);
        return rootView;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // 每次回到列表都刷新（在品牌页可能取消了关注）
        ApiClient.getInstance().requestFriends(handler, userId, String.valueOf(pageSize), "0");
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        getActivity().unregisterReceiver(receiver);
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // Extras reuse criteria values: district becomes both bId and userId, and minAge becomes
        // both name and title.
        FilterCriteria criteria = (FilterCriteria) adapter.getItem(position);
        Intent intent = new Intent(getActivity(), HistoryActivity.class);
        intent.putExtra("bId", criteria.getDistrict());
        intent.putExtra("name", criteria.getMinAge());
        intent.putExtra("weixin", criteria.getEducation());
        intent.putExtra("note", criteria.getGender());
        intent.putExtra("photo", criteria.getMaxAge());
        intent.putExtra("atNum", criteria.getDistanceLimit());
        intent.putExtra("userId", criteria.getDistrict());
        intent.putExtra("title", criteria.getMinAge());
        // Marks the history screen as opened from the followed list.
        intent.putExtra("care", true);
        startActivity(intent);
    }
}
