package com.jalralin.sharefriend.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.jalralin.sharefriend.activity.WebViewActivity;
import com.jalralin.sharefriend.model.LinkInfo2;
import com.jalralin.sharefriend.model.MediaLists;
import com.jalralin.sharefriend.util.AppUtils;
import com.jalralin.wzh.R;

final class GuideClickListener implements View.OnClickListener {
    final HomeFragment owner;
    private final int position;

    GuideClickListener(HomeFragment owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    public void onClick(View view) {
        if(!AppUtils.isNetworkAvailable(owner.getActivity())){
            Toast.makeText(owner.getActivity(), "当前网络不可用,请检查网络设置", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent detail = new Intent(owner.getActivity(), WebViewActivity.class);
        detail.putExtra("title", "分类列表");
        detail.putExtra("url", ((LinkInfo2) ((MediaLists) owner.sections.get(0)).getImages().get(position)).getIcon());
        owner.getActivity().startActivity(detail);
        owner.getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        com.stats.agent.Logger.logEvent(owner.getActivity(), "guide" + this.position);
    }
}
