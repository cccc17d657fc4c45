/*
 * Shows goods names in a grid. checkNotices is called with the shared handler, and when
 * GOODS_LOADED arrives its "goods" JSON array is handed to GoodsAdapter and the grid is redrawn.
 * Each cell gets a WebLinkClickListener carrying that row's name and id. A FinishReceiver is
 * registered for the "LogicActions.LOGIN_SUCCESS" action for the activity's lifetime and
 * unregistered in onDestroy.
 */
package com.jalralin.sharefriend.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.jalralin.sharefriend.api2.MessageCodes;
import com.jalralin.sharefriend.api2.UserManager;
import com.jalralin.wzh.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 商品列表页
 */

public class GoodsActivity extends BaseActivity implements View.OnClickListener {

    private GridView goodsGrid;
    private GoodsAdapter adapter;

    BroadcastReceiver loginReceiver = new FinishReceiver(this);

    @Override
    public void handlerMessage(Message msg) {

        dimissDialog();

        if (msg.what == MessageCodes.GOODS_LOADED) {
            JSONObject object = (JSONObject) msg.obj;
            // optJSONArray returns null when "goods" is missing or is not an array; the adapter
            // then reports zero items.
            JSONArray array = object.optJSONArray("goods");
            adapter.setGoods(array);
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.text_back) {
            this.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods);

        goodsGrid = (GridView) findView(R.id.goods);
        adapter = new GoodsAdapter();
        goodsGrid.setAdapter(adapter);
        // A transparent selector removes the grid's default pressed highlight.
        goodsGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));

        findView(R.id.text_back).setOnClickListener(this);
        UserManager.getInstance().checkNotices(handler);

        // The filter matches the literal action string "LogicActions.LOGIN_SUCCESS", so a
        // broadcast has to use exactly that text to be received.
        registerReceiver(loginReceiver, new IntentFilter("LogicActions.LOGIN_SUCCESS"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver in onCreate; leaving it out would leak the receiver.
        unregisterReceiver(loginReceiver);
    }

    public final class GoodsAdapter extends BaseAdapter {
        final GoodsActivity activity = GoodsActivity.this;
        private JSONArray goods;

        public final void setGoods(JSONArray goods) {
            this.goods = goods;
        }

        @Override
        public final int getCount() {
            // A null array, before loading or after a missing key, counts as an empty grid.
            return goods == null ? 0 : goods.length();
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

            View view = convertView;
            // Recycled cells are reused; only a new cell inflates item_goods_grid.
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.item_goods_grid,null);
            }

            // optString yields "" when the key is absent, so the cell shows blank text.
            String goodsname = goods.optJSONObject(position).optString("goods_name");
            String goods_id = goods.optJSONObject(position).optString("goods_id");

            TextView goodsTextView = (TextView) view.findViewById(R.id.item_goods_grid_text);
            goodsTextView.setText(goodsname);

            // A fresh listener is set on each bind, so a recycled cell opens the row it now shows
            // rather than the one it showed before.
            view.setOnClickListener(new WebLinkClickListener(this,goodsname,goods_id));

            return view;
        }
    }
}
