package com.jalralin.sharefriend.fragment;

import com.jalralin.sharefriend.api2.RecommendManager;
import com.jalralin.sharefriend.api2.UserManager;
import com.jalralin.sharefriend.view.PullToRefreshView;

final class RefreshListener implements PullToRefreshView.OnRefreshListener {
    final HomeFragment owner;

    RefreshListener(HomeFragment owner) {
        this.owner = owner;
    }

    public void onRefresh() {
        owner.currentPage = 1;
        if (owner.userSession.getLogin().getLoginState().equals("1")) {
            RecommendManager.getInstance().fetchRecommend(owner.handler, UserManager.getInstance()
                    .getCurrentUser().getUserId());
        } else {
            RecommendManager.getInstance().fetchRecommend(owner.handler, "0");
        }
    }
}
