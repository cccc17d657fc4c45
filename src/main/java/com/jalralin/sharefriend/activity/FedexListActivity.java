/*
 * Lists the current user's express parcels, with a header offering barcode scanning or manual
 * entry, plus a summary line counting the parcels sent. onCreate first shows rows cached by
 * FedexDao, or a one-row PlaceholderAdapter when the cache is empty, and then requests page 1
 * through ExpressManager. handlerMessage restores the real adapter when the list loads, replaces
 * its items and builds the summary from arg1. A deletion reply replaces the items again and lowers
 * the stored count. A long press offers delete and copy. A tap opens the parcel's tracking page in
 * WebViewActivity. List positions run two ahead of adapter items, and every lookup here subtracts
 * 2.
 */
package com.jalralin.sharefriend.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dtr.zxing.activity.CaptureActivity;
import com.jalralin.sharefriend.MyApplication;
import com.jalralin.sharefriend.adapter.LogisticsAdapter;
import com.jalralin.sharefriend.api.ApiUrls;
import com.jalralin.sharefriend.api2.ExpressManager;
import com.jalralin.sharefriend.api2.MessageCodes;
import com.jalralin.sharefriend.api2.UserManager;
import com.jalralin.sharefriend.dao.FedexDao;
import com.jalralin.sharefriend.model.AccountInfo;
import com.jalralin.sharefriend.model.ItemInfo;
import com.jalralin.sharefriend.util.AppUtils;
import com.jalralin.sharefriend.util.DateUtil;
import com.jalralin.sharefriend.view.pullresfresh.PullToRefreshListView;
import com.jalralin.wzh.R;

import java.util.ArrayList;
import java.util.Date;

/**
 * 类说明： 快递列表界面
 */
public class FedexListActivity extends BaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener {

    LogisticsAdapter adapter;
    PullToRefreshListView listView;
    String userId;
    int page = 1;
    private FedexDao cache;

    private TextView sumText;
    private LinearLayout headerView;
    /**
     * Parcel total taken from arg1 of the last load; each deletion lowers it by one so the summary
     * can be redrawn without reloading.
     */
    private int sentCount;
    private View emptyView;

    @Override
    public void handlerMessage(Message msg) {
        listView.onRefreshComplete();
        dimissDialog();

        if (msg.what == MessageCodes.EXPRESS_LIST_FAILED) {
        }
        if (msg.what == MessageCodes.EXPRESS_LIST_LOADED) {
            ArrayList<ItemInfo> list = (ArrayList<ItemInfo>) msg.obj;
            // Puts the real adapter back, because onCreate installs PlaceholderAdapter when the
            // cache is empty.
            listView.setAdapter(adapter);
            adapter.setItems(list);
            adapter.notifyDataSetChanged();
            sumText.setVisibility(View.VISIBLE);
            AccountInfo account = UserManager.getInstance().getCurrentUser();
            // Three lines: the user label from account.getCover(), the current time as
            // "yyyy年MM月dd日 HH时mm分", and the count. With arg1 = 5 the last line reads 共发出5个快递, with
            // the 5 drawn in 0xFF666666.
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append("麦麦惠用户："
                    + account.getCover());
            builder.append("\n截止："
                    + DateUtil.format(new Date(), "yyyy年MM月dd日 HH时mm分"));
            builder.append("\n共发出");
            ForegroundColorSpan greenSpan = new ForegroundColorSpan(0xFF666666);
            SpannableString countSpan = new SpannableString(
                    new StringBuilder().append(msg.arg1).toString());
            countSpan.setSpan(greenSpan, 0, countSpan.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(countSpan);
            builder.append("个快递");
            sumText.setText(builder);
            sentCount = msg.arg1;
        } else if (msg.what == MessageCodes.EXPRESS_DELETED) {
            toast("删除成功！");
            // Lets registered receivers know the parcel list has changed.
            sendBroadcast(new Intent(MessageCodes.EXPRESS_CHANGED_ACTION));
            ArrayList<ItemInfo> list = (ArrayList<ItemInfo>) msg.obj;
            adapter.setItems(list);
            adapter.notifyDataSetChanged();
            // E.g. 5 becomes 4. The summary is rewritten as a single plain line without the date
            // or the coloured span.
            sentCount--;
            AccountInfo account = UserManager.getInstance().getCurrentUser();
            sumText.setText("用户" + account.getCover() + "共发出" + sentCount
                    + "个快递");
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
            this.overridePendingTransition(R.anim.in_from_left,
                    R.anim.out_to_right);
        } else if (v.getId() == R.id.tv_saoyisao) {
            Intent openCameraIntent = new Intent(this, CaptureActivity.class);
            openCameraIntent.putExtra("ischeck", true);
            startActivity(openCameraIntent);
        } else if (v.getId() == R.id.tv_xiedanhao) {
            startActivity(new Intent(this, FedexSearchActivity.class));
            this.overridePendingTransition(R.anim.in_from_right,
                    R.anim.out_to_left);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        try {
            AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item
                    .getMenuInfo();
            int position = menuInfo.position;
            // Subtracts 2 to match onItemClick, the same offset of two leading rows, so position 2
            // is item 0.
            ItemInfo info = (ItemInfo) adapter.getItems().get(position - 2);

            // Ids 1 and 2 are the delete and copy entries added in onCreateContextMenu.
            if (item.getItemId() == 1) {
                ExpressManager.getInstance().deleteExpress(handler, userId,
                        info.getBrand());

            } else if (item.getItemId() == 2) {

                ClipboardManager cm = (ClipboardManager) MyApplication.getInstance()
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                // The value from getPrice() is what gets copied, the same value onItemClick
                // appends to the tracking URL.
                cm.setText(info.getPrice());
                AppUtils.showToast("单号已复制");
            }
        } catch (Exception e) {
        }
        // Any exception above, such as an out-of-range index, is dropped, and the call falls
        // through to the superclass result.
        return super.onContextItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fedex_list);
        this.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        findView(R.id.text_back).setOnClickListener(this);
        listView = (PullToRefreshListView) findView(R.id.lv_weixin_list);
        // The header is added to the inner ListView before any adapter is set, as older Android
        // versions require for addHeaderView.
        headerView = (LinearLayout) getLayoutInflater().inflate(
                R.layout.layout_fedex_header, null);
        headerView.findViewById(R.id.tv_saoyisao).setOnClickListener(this);
        headerView.findViewById(R.id.tv_xiedanhao).setOnClickListener(this);
        ((ListView) listView.getRefreshableView()).addHeaderView(headerView);
        cache = new FedexDao(getApplicationContext());
        adapter = new LogisticsAdapter(this);
        listView.setAdapter(adapter);
        // 设置空列表
        emptyView = getLayoutInflater().inflate(R.layout.empty_view_, null);
        listView.setOnItemClickListener(this);

        sumText = (TextView) findView(R.id.sum_num);
        sumText.setVisibility(View.INVISIBLE);
        registerForContextMenu(listView.getRefreshableView());

        // Cached rows are shown at once while the network request for page 1 runs.
        ArrayList<ItemInfo> list = cache.getAll();
        try {
            AccountInfo account = UserManager.getInstance().getCurrentUser();
            // A failure here is ignored, and userId stays null for the requests below.
            userId = account.getUrl();
        } catch (Exception e) {
        }
        if (list != null && list.size() > 0) {
            adapter.setItems(list);
        }

        listView.setOnRefreshListener(new FedexRefreshListener(this));
        page = 1;
        ExpressManager.getInstance().fetchExpressPage(handler, userId,
                page + "");

        listView.setOnItemClickListener(this);

        // With nothing cached, the list shows one empty-view row until EXPRESS_LIST_LOADED
        // reinstalls the real adapter.
        if (list == null || list.size() == 0) {
            listView.setAdapter(new PlaceholderAdapter());
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        // Position 0 gets no menu; any other position gets both entries.
        if (((AdapterView.AdapterContextMenuInfo) menuInfo).position > 0) {
            menu.add(0, 1, 1, "删除单号");
            menu.add(0, 2, 2, "复制单号");
        }
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Ignores taps on the two leading rows and anything past the last item, e.g. positions 0
        // and 1, or 2 when the list is empty.
        if (position - 2 < 0 || position - 2 >= adapter.getItems().size()) {
            return;
        }
        ItemInfo info = (ItemInfo) adapter.getItems().get(position - 2);
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("title", "单号查询");
        // Tracking URL is ApiUrls.expressBaseUrl followed by the item's getPrice() value.
        intent.putExtra("url", ApiUrls.expressBaseUrl + info.getPrice());
        startActivity(intent);
        this.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    /**
     * Always reports exactly one row. It inflates empty_view_ on first use and returns the
     * recycled view on later calls.
     */
    public final static class PlaceholderAdapter extends BaseAdapter {
        @Override
        public final int getCount() {
            return 1;
        }

        @Override
        public final Object getItem(int position) {
            return position;
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            return convertView == null ? LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_view_,null) : convertView;
        }
    }
}
