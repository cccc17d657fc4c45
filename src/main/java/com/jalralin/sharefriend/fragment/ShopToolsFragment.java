/*
 * Inflates the shop tool screen and fills its grid with five fixed tools, each a label paired by
 * position with an icon drawable. All the data is set once in onCreateView, and handleMessage and
 * onClick do nothing.
 */
package com.jalralin.sharefriend.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.jalralin.sharefriend.adapter.GoodsGridAdapter;
import com.jalralin.wzh.R;

import java.util.ArrayList;
import java.util.List;

public final class ShopToolsFragment extends BaseFragment implements View.OnClickListener {
    private View rootView;
    private GridView toolGrid;
    private GoodsGridAdapter toolAdapter;

    @Override
    public final void handleMessage(Message paramMessage) {
    }

    @Override
    public final void onClick(View paramView) {
    }

    @Override
    public final View onCreateView(LayoutInflater paramLayoutInflater,
            ViewGroup paramViewGroup, Bundle paramBundle) {
        // Inflating with a null root means no parent supplies layout params here; the returned
        // view is attached by the fragment framework.
        this.rootView = paramLayoutInflater.inflate(
                R.layout.fragment_shoptool, null);
        this.toolGrid = (GridView) this.rootView.findViewById(R.id.item_tool);
        // Colour 0 is fully transparent, so tapping a cell draws no selection highlight.
        this.toolGrid.setSelector(new ColorDrawable(0));
        this.toolAdapter = new GoodsGridAdapter(getActivity());
        this.toolGrid.setAdapter(this.toolAdapter);
        // Labels and icon ids are kept in parallel lists that the adapter reads by index, so
        // toolNames and toolIds must stay the same length and order. For example, entry 2 pairs
        // the third label with shop_order.
        List<String> localList1 = new ArrayList<String>();
        List<Integer> localList2 = new ArrayList<Integer>();
        String[] toolNames=new String[]{"添加商品", "商品管理", "订单管理", "加V审核", "店铺装修"};
        int[] toolIds=new int[]{R.drawable.shop_goods, R.drawable.shop_management, R.drawable.shop_order, R.drawable.shop_certification, R.drawable.shop_decorate};
        for(int i=0;i<toolNames.length;i++)
        {
            localList1.add(toolNames[i]);
        }
        for (int i=0;i<toolIds.length;i++){
            localList2.add(toolIds[i]);
        }
        // Both lists are handed over before the notify call, so the grid rebuilds once with
        // matching names and icons.
        this.toolAdapter.setNames(localList1);
        this.toolAdapter.setImageResIds(localList2);
        this.toolAdapter.notifyDataSetChanged();
        return this.rootView;
    }

}
