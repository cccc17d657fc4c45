/*
 * Shows the models of the goods item held in AppUtils.goodsId, with header fields for name, stock
 * and total, and reacts to list, delete and shelf replies. onCreate registers a local receiver for
 * "mmh.model.admin", fills the header from AppUtils when the "models" extra is present, and
 * requests page 1. Every reply arrives in dispatchMessage, which updates the adapter or the header
 * counters, or broadcasts "mmh.model.admins". The page, position and isUpShelf fields are
 * package-private, so the receiver and scroll listener built with this activity can reach them.
 */
package com.jalralin.sharefriend.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalralin.sharefriend.BasesActivity;
import com.jalralin.sharefriend.adapter.ModelAdapter;
import com.jalralin.sharefriend.api2.GoodsListService;
import com.jalralin.sharefriend.api2.MessageCodes;
import com.jalralin.sharefriend.util.AppUtils;
import com.jalralin.wzh.R;

import java.util.ArrayList;

import org.json.JSONObject;

public class ModelActivity extends BasesActivity implements View.OnClickListener {
    /**
     * page is the 1-based page last requested; position is the row index sent out in shelf
     * broadcasts.
     */
    int page = 1, position;
    boolean isUpShelf = false, hasMore = true;
    private TextView nameView, stockView, totalView;
    private ListView modelListView;
    private ModelAdapter modelAdapter;
    private ArrayList models = new ArrayList();
    /**
     * Built with this activity, registered in onCreate through LocalBroadcastManager and removed
     * in onDestroy.
     */
    BroadcastReceiver updateReceiver = new ModelActionReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_model);
        IntentFilter filter = new IntentFilter("mmh.model.admin");
        LocalBroadcastManager.getInstance(this).registerReceiver(updateReceiver, filter);
        nameView = (TextView) findView(R.id.model_name);
        stockView = (TextView) findView(R.id.model_stock);
        modelListView = (ListView) findView(R.id.model_list);
        totalView = (TextView) findView(R.id.model_total);
        // Only the presence of the "models" extra matters; its text is not used, because the
        // header values come from AppUtils statics.
        CharSequence modeName = this.getIntent().getStringExtra("models");
        if (modeName != null) {
            nameView.setText(AppUtils.modelName);
            stockView.setText(AppUtils.stockCount);
            totalView.setText(AppUtils.modelCount);
        }
        modelAdapter = new ModelAdapter(this);
        modelListView.setAdapter(modelAdapter);
        findView(R.id.text_back).setOnClickListener(this);

        // The page number travels as a string, and the reply comes back through handler into
        // dispatchMessage.
        GoodsListService.getInstance().requestGoodsList(handler,
                AppUtils.goodsId, page + "");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.text_back:
            // Back navigation starts the admin screen again before closing, rather than only
            // finishing this one.
            startActivity(new Intent(this, CommodityAdministrationActivity.class));
            closeWithAnimation();
            break;
        }
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, CommodityAdministrationActivity.class));
        closeWithAnimation();
    }

    /**
     * Attached only once a page returns 10 or more models, so scroll paging starts only after a
     * full-looking page.
     */
    AbsListView.OnScrollListener scrollListener = new ModelScrollListener(this);

    @Override
    public final void dispatchMessage(Message msg) {
        dismissProgress();
        // Only a GOODS_LIST_SUCCESS message enters this block.
        if (msg.what != MessageCodes.GOODS_LIST_FAILURE
                && msg.what == MessageCodes.GOODS_LIST_SUCCESS) {
            models = (ArrayList) msg.obj;
            if (models.size() == 0) {
                // The if guards only the next line: an empty first page clears the adapter, while
                // an empty later page keeps the existing rows; in both cases the toast shows and
                // hasMore turns false.
                if (page == 1)
                modelAdapter.setItems(models);
                modelAdapter.notifyDataSetChanged();
                showToast("没有更多内容");
                hasMore = false;
            }
            else {
                hasMore = true;
                // For example, a 10-row page attaches the scroll listener, but a 7-row page leaves
                // it as it was.
                if (models.size() >= 10) {
                    modelListView.setOnScrollListener(scrollListener);
                }
                if (page > 1) { // 获取下一页数据
                    modelAdapter.addItems(models);
                    modelAdapter.notifyDataSetChanged();
                }
                else {
                    modelAdapter.setItems(models);
                    modelAdapter.notifyDataSetChanged();
                }
            }
        }
        if (msg.what != MessageCodes.DELETE_MODEL_FAILURE
                && msg.what == MessageCodes.DELETE_MODEL_SUCCESS) {
            JSONObject objData = (JSONObject) msg.obj;
            String returnCode = objData.optString("returncode");
            if (returnCode.equals("50000")) {
                showToast("删除成功!");
                // Total and stock are read back from the header text, and stock loses its "件"
                // suffix first; "25件" with deletedStock 5 becomes "20件", and a total of "3"
                // becomes "2". parseInt throws if either text is not a plain integer.
                int total = Integer.parseInt(totalView.getText().toString());
                int stock = Integer.parseInt(stockView.getText().toString()
                        .replace("件", ""));
                totalView.setText(String.valueOf(total - 1) + "");
                stockView.setText(String.valueOf(stock - AppUtils.deletedStock) + "件");
                // When remainingCount is 0, the list is cleared locally with no request; otherwise
                // the list reloads from page 1.
                if (AppUtils.remainingCount == 0) {
                    models.clear();
                    modelAdapter.setItems(models);
                    modelAdapter.notifyDataSetChanged();
                }
                else {
                    page = 1; // 删除后从第一页重新加载
                    GoodsListService.getInstance().requestGoodsList(handler,
                            AppUtils.goodsId, page + "");
                }
            }
            else if (returnCode.equals("50003")) {
                showToast("删除失败，请稍后再试！");
            }
        }
        if (msg.what != MessageCodes.SHELF_FAILURE
                && msg.what == MessageCodes.SHELF_SUCCESS) {
            JSONObject objData = (JSONObject) msg.obj;
            String returnCode = objData.optString("returncode");
            if (returnCode.equals("50000")) {
                // isUpShelf is not set in this file; it decides whether the broadcast carries
                // "upmodel" or "downmodel".
                if (isUpShelf) {
                    showToast("上架成功！");
                    Intent i = new Intent("mmh.model.admins");
                    i.putExtra("models", "upmodel");
                    i.putExtra("positions", position);
                    // Sent with the global sendBroadcast rather than LocalBroadcastManager, and on
                    // "mmh.model.admins", which differs from the local action this activity
                    // listens to.
                    sendBroadcast(i);
                }
                else {
                    showToast("下架成功！");
                    Intent i = new Intent("mmh.model.admins");
                    i.putExtra("models", "downmodel");
                    i.putExtra("positions", position);
                    sendBroadcast(i);
                }
            }
            else if (returnCode.equals("50003")) {
                showToast("上架失败，请稍后再试！");
            }
            else if (returnCode.equals("50004")) {
                showToast("请先添加型号后在进行上架！");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter's receiver is removed from the context's global registry, while
        // updateReceiver is removed from the local manager it was registered with in onCreate.
        unregisterReceiver(modelAdapter.receiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(updateReceiver);
    }
}
