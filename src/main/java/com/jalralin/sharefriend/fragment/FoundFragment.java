/*
 * Discover feed screen. Pages of articles fill a staggered grid that carries two header views,
 * sorted by time or hotspot through sortGroup, refreshed by pull-to-refresh and extended by
 * scrolling near the end. Every request goes out with the inherited handler, and handleMessage
 * routes results by message code. List pages replace or append adapter items depending on
 * pageIndex, a contact entry fills the ad header, and praise results are re-broadcast. pageIndex,
 * hasMore and canLoadMore together decide whether another page may be requested. The praise
 * receiver registered in onCreateView is unregistered in onDestroyView, together with the
 * adapter's receiver.
 */
package com.jalralin.sharefriend.fragment;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.etsy.android.grid.StaggeredGridView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.jalralin.sharefriend.activity.ReleaseActivity;
import com.jalralin.sharefriend.activity.WebViewActivity;
import com.jalralin.sharefriend.adapter.ArticleAdapter;
import com.jalralin.sharefriend.api.ApiUrls;
import com.jalralin.sharefriend.api2.ArticleService;
import com.jalralin.sharefriend.api2.DiscoverManager;
import com.jalralin.sharefriend.api2.MessageCodes;
import com.jalralin.sharefriend.api2.UserManager;
import com.jalralin.sharefriend.dao.LoginDao;
import com.jalralin.sharefriend.dao.RecommendDao;
import com.jalralin.sharefriend.model.ContactInfo;
import com.jalralin.sharefriend.model.KeyValuePair;
import com.jalralin.sharefriend.view.PullToRefreshView;
import com.jalralin.wzh.R;

import java.util.ArrayList;

public final class FoundFragment extends BaseFragment implements View.OnClickListener, AbsListView.OnScrollListener, PullToRefreshView.OnRefreshListener {

    private PullToRefreshView refreshView;
    private View rootView;
    private StaggeredGridView gridView;
    private RadioGroup sortGroup;
    private RadioButton timeRadio;
    private RadioButton hotspotRadio;
    private RadioButton timesRadio;
    private RadioButton hotspotsRadio;
    private TextView headviewText;
    private LinearLayout foundTpLayout;
    private LinearLayout showInfoLayout;
    private ImageView adImage;
    private String adUrl;
    private TextView adTitle;
    /**
     * Grid position of the item whose praise request is in flight. FoundPraiseReceiver sets it
     * before sending, and handleMessage copies it into the result broadcast. A second request made
     * before the first result arrives overwrites it.
     */
    int position;
    /**
     * Sent with every discover and praise request. onCreateView sets it to the logged-in user's id
     * or "0".
     */
    String userId;

    private  View findView(int id) {
        return rootView.findViewById(id);
    }

    @Override
    public final void onRefresh() {
        // Going back to page 1 makes handleMessage replace the grid instead of appending. The
        // checked sort picks the request: "2" with time_radio, "3" with hotspot_radio, 10 items
        // each. With neither checked, nothing is requested.
        pageIndex = 1;
        if (sortGroup.getCheckedRadioButtonId() == R.id.time_radio) {
            DiscoverManager.getInstance().fetchDiscoverPage(handler, String.valueOf(pageIndex), "10", "2",userId);
        } else if (sortGroup.getCheckedRadioButtonId() == R.id.hotspot_radio) {
            DiscoverManager.getInstance().fetchDiscoverPage(handler, String.valueOf(pageIndex), "10", "3",userId);
        }
    }

    @Override
    public final void handleMessage(Message message) {
        // Runs for every message code, so any reply hides the progress dialog and stops the
        // refresh spinner, including unrelated ones.
        dismissProgress();
        refreshView.setRefreshing(false);
        if (message.what == MessageCodes.FOUND_LIST_LOADED) {
            // 每当请求返回, 设为可加载
            discoverList = (ArrayList)message.obj;
            // Any page reply, even an empty one, reopens the scroll-paging gate that
            // onScrollStateChanged closed.
            canLoadMore = true;
            // An empty first page leaves the current items and hasMore untouched. Only an empty
            // later page shows the toast and stops paging, and pageIndex is then left one past the
            // last page that had items.
            if (discoverList.size() == 0) {
                // 非首页无内容时提示
                if (pageIndex > 1) {
                    showToast("没有更多内容");
                    hasMore = false;
                }
            } else {
                // 否则获取服务器端列表
                hasMore = true;
                // Page 1 (initial load or refresh) replaces the list. Later pages append; for
                // example, pageIndex 3 adds its items after those of pages 1 and 2.
                if (pageIndex > 1) {
                    adapter.addItems(discoverList);
                } else {
                    adapter.setItems(discoverList);
                }
                adapter.notifyDataSetChanged();
            }
        } else if (message.what == MessageCodes.FOUND_LIST_FAILED  && message.obj.equals("没有更多内容")) {
            showToast("没有更多内容");
        }

        if (message.what == MessageCodes.CONTACT_LOADED) {
            ArrayList<ContactInfo> userList = (ArrayList<ContactInfo>) message.obj;
            // Only the first returned entry is used. It is stored through RecommendDao and read
            // back, so the header shows what the DAO holds: its address as the image URL, its
            // phone value as the click-through URL and its name as the title.
            ContactInfo contactInfo = userList.get(0);
            new RecommendDao(getActivity()).update(contactInfo);
            RecommendDao dao = new RecommendDao(this.getActivity());
            ContactInfo listArticle = dao.get();
            ImageLoader.getInstance().displayImage(listArticle.getAddress(), adImage, imageOptions);
            adUrl = dao.get().getPhone();
            adTitle.setText(dao.get().getName());
            // The ad becomes clickable only once an entry has arrived, so adUrl is set before any
            // click.
            adImage.setOnClickListener(this);
        }
        if (message.what == MessageCodes.PRAISE_OK){
            ArrayList<KeyValuePair> list = (ArrayList<KeyValuePair>) message.obj;
            // Boolean.parseBoolean gives true only for "true" in any letter case. Anything else,
            // null included, counts as failure and nothing is broadcast.
            boolean flag = Boolean.parseBoolean(list.get(0).getKey());
            if(flag){
                // Uses "jason.broadcast.action", not the "jason.broadcast.actions" action this
                // fragment's receiver listens on, so the result does not loop back into
                // FoundPraiseReceiver. It carries the saved position and "add"; the cancel branch
                // sends "updates" and "reduce" instead.
                Intent intent = new Intent("jason.broadcast.action");
                intent.putExtra("data", "update");
                intent.putExtra("position", position);
                intent.putExtra("num", "add");

                getActivity().sendBroadcast(intent);
            }
        }else if (message.what == MessageCodes.PRAISE_FAILED){
            showToast("点赞失败！");
        }
        if (message.what == MessageCodes.CANCEL_PRAISE_OK){
            ArrayList<KeyValuePair> list = (ArrayList<KeyValuePair>) message.obj;
            boolean flag = Boolean.parseBoolean(list.get(0).getKey());
            if(flag){
                Intent intent = new Intent("jason.broadcast.action");
                intent.putExtra("data", "updates");
                intent.putExtra("position", position);
                intent.putExtra("num", "reduce");

                getActivity().sendBroadcast(intent);
            }
        }else if (message.what == MessageCodes.CANCEL_PRAISE_FAILED){
            showToast("取消失败！");
        }

    }

    /**
     * One shared set of options for the ad image. The same placeholder is used while loading, for
     * an empty URI and on failure, with memory and disk caching and EXIF orientation applied.
     */
    private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.default_for_pic)
            .showImageForEmptyUri(R.drawable.default_for_pic)
            .showImageOnFail(R.drawable.default_for_pic)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .displayer(new SimpleBitmapDisplayer())
            .build();

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.found_back:
                // The slide animation is set right after finish, so the closing activity leaves to
                // the right.
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            case R.id.headview:
                Intent i = new Intent(getActivity(), WebViewActivity.class);
                i.putExtra("title", "往期回顾");
                i.putExtra("url", ApiUrls.discoversRecommendListUrl);
                i.putExtra("chats", "1");
                i.putExtra("titles", "true");
                startActivity(i);
                getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                break;
            case R.id.found_ll_tp:
                Intent it = new Intent(getActivity(), WebViewActivity.class);
                it.putExtra("title", "我要上头条");
                it.putExtra("url", ApiUrls.discoversRecommendHelpUrl);
                it.putExtra("titles", "true");
                startActivity(it);
                getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                break;
            case R.id.times_radio:
                // Checking a radio in sortGroup fires sortListener, which clears the grid and
                // reloads page 1. If that radio is already checked, nothing changes and no request
                // is made.
                timeRadio.setChecked(true);
                break;
            case R.id.hotspots_radio:
                hotspotRadio.setChecked(true);
                break;
            case R.id.found_il_ad:
                Intent itt = new Intent(getActivity(), WebViewActivity.class);
                itt.putExtra("title", "今日推荐");
                itt.putExtra("url", adUrl);
                itt.putExtra("chat", "recommend");
                itt.putExtra("chats", "2");
                itt.putExtra("titles", "true");

                // The user id is read back from the stored recommend entry's phone value, not from
                // adUrl.
                ContactInfo contactInfos = new RecommendDao(this.getActivity()).get();
                String ids = contactInfos.getPhone();
                // Drops a fixed URL prefix, keeps the text from the first '=' onward, then deletes
                // every '='. For example, "a=7" becomes "=7" and then "7".
                String ida = ids.replace("http://api.example/v1/discovers/recommenddetail?id=", "");
                String idw = ida.substring(ida.indexOf("="),ida.length());
                String id = idw.replace("=", "");
                itt.putExtra("userId", id);
                startActivity(itt);
                getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                break;
            case R.id.btn_release:
                startActivity(new Intent(getActivity(), ReleaseActivity.class));
                getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                break;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent. The layout holds the header views that are moved into the
        // grid below.
        rootView = inflater.inflate(R.layout.activity_found_v, null);

        // Login status "1" means logged in and uses the current user's id. Any other status gives
        // "0".
        userId = new LoginDao(getActivity()).getLogin().getStatus().equals("1") ? UserManager.getInstance().getCurrentUser().getUserId() : "0";
        View header = rootView.findViewById(R.id.layout_found_header);
        View sort = rootView.findViewById(R.id.headview_sort);
        refreshView = (PullToRefreshView) findView(R.id.pull_to_refresh);
        timeRadio = (RadioButton) findView(R.id.time_radio);
        timesRadio = (RadioButton) findView(R.id.times_radio);
        hotspotRadio = (RadioButton) findView(R.id.hotspot_radio);
        hotspotsRadio = (RadioButton) findView(R.id.hotspots_radio);

        headviewText = (TextView) findView(R.id.headview);
        foundTpLayout = (LinearLayout) findView(R.id.found_ll_tp);

        showInfoLayout = (LinearLayout) findView(R.id.found_showinfo);
        // INVISIBLE rather than GONE, so the bar keeps its space. onScroll shows it once both grid
        // headers are scrolled off.
        showInfoLayout.setVisibility(View.INVISIBLE);

        adImage = (ImageView) findView(R.id.found_il_ad);
        adTitle = (TextView) findView(R.id.found_tv_title);

        ArticleService.getInstance().loadArticles(handler);

        sortGroup = (RadioGroup) findView(R.id.found_rg_sort);



        gridView = (StaggeredGridView) findView(R.id.found_list_content);
        // First page of 10 with sort value "2", the same value the time_radio branch of onRefresh
        // uses.
        DiscoverManager.getInstance().fetchDiscoverPage(handler, "1", "10", "2",userId);

        ((ViewGroup) header.getParent()).removeView(header);
        ((ViewGroup) sort.getParent()).removeView(sort);
        // The header and sort views are detached from their layout parents first, because a view
        // that still has a parent cannot be added to the grid. Adding header before sort makes
        // them positions 0 and 1, which onScroll relies on.
        gridView.addHeaderView(header);
        gridView.addHeaderView(sort);
        adapter = new ArticleAdapter(getActivity());
        gridView.setAdapter(adapter);
        findView(R.id.btn_release).setOnClickListener(this);
        findView(R.id.found_back).setOnClickListener(this);
        // This registration is undone in onDestroyView, so each onCreateView must be matched by
        // that call.
        IntentFilter filter = new IntentFilter("jason.broadcast.actions"); // 只有持有相同的action的接受者才能接收此广播
        getActivity().registerReceiver(praiseReceiver, filter);
        timesRadio.setOnClickListener(this);
        hotspotsRadio.setOnClickListener(this);
        headviewText.setOnClickListener(this);
        foundTpLayout.setOnClickListener(this);
        gridView.setOnScrollListener(this);
        refreshView.setOnRefreshListener(this);
        sortGroup.setOnCheckedChangeListener(sortListener);
        return rootView;
    }

    RadioGroup.OnCheckedChangeListener sortListener = new FoundSortListener(this);

    private boolean isLoading = false;
    /**
     * 1-based page last requested. onScrollStateChanged raises it before asking for the next page,
     * and onRefresh resets it.
     */
    private int pageIndex = 1;
    /**
     * Cleared only when a page after the first comes back empty, and set again by any non-empty
     * page.
     */
    private boolean hasMore = true;
    /**
     * Gate against repeated paging. It closes when a scroll stop near the end triggers a load, and
     * reopens when a list page arrives.
     */
    private boolean canLoadMore = true;
    ArticleAdapter adapter;
    private ArrayList discoverList;
    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Positions 0 and 1 are the two header views, so from 2 on both are off screen. The
        // floating sort bar is then shown with its radios matching sortGroup. setChecked does not
        // fire those radios' onClick handlers, so this causes no reload.
        if (firstVisibleItem >= 2) {
            showInfoLayout.setVisibility(View.VISIBLE);
            if (sortGroup.getCheckedRadioButtonId() == R.id.time_radio) {
                timesRadio.setChecked(true);
            } else if (sortGroup.getCheckedRadioButtonId() == R.id.hotspot_radio) {
                hotspotsRadio.setChecked(true);
            }
        } else {
            showInfoLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // Fires only when scrolling stops with the last visible position among the final four
        // rows. For example, a count of 25 matches positions 21 to 24.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
            if (canLoadMore) {
                if (view.getLastVisiblePosition() == view.getCount() - 4
                        || (view.getLastVisiblePosition() == view.getCount() - 3)
                        || (view.getLastVisiblePosition() == view.getCount() - 2)
                        || (view.getLastVisiblePosition() == view.getCount() - 1)) {
                    if (hasMore) {
                        pageIndex++;
                        if (sortGroup.getCheckedRadioButtonId() == R.id.time_radio) {
                            DiscoverManager.getInstance().fetchDiscoverPage(handler, String.valueOf(pageIndex), "10", "2",userId);
                        } else if (sortGroup.getCheckedRadioButtonId() == R.id.hotspot_radio) {
                            DiscoverManager.getInstance().fetchDiscoverPage(handler, String.valueOf(pageIndex), "10", "3",userId);
                        }
                    }
                    // Closed even when hasMore is false, so nothing retriggers until a list reply
                    // reopens it.
                    canLoadMore = false;

                }
            }
    }

    BroadcastReceiver praiseReceiver = new FoundPraiseReceiver(this);

    @Override
    public void onDestroyView() {
        // Both the fragment's praise receiver and the adapter's receiver are unregistered before
        // the view goes away.
        getActivity().unregisterReceiver(praiseReceiver);
        getActivity().unregisterReceiver(adapter.receiver);
        super.onDestroyView();
    }
}
