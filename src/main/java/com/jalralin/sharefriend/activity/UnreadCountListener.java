package com.jalralin.sharefriend.activity;

import io.rong.imkit.RongIM;

final class UnreadCountListener implements RongIM.OnReceiveUnreadCountChangedListener {
    final MainTabHost host;

    UnreadCountListener(MainTabHost host) {
        this.host = host;
    }

    @Override
    public void onMessageIncreased(int count) {
        if (count > 0) {
                if (count > 99) {
                    this.host.activity.unreadText.setText("99");
                    this.host.activity.unreadText.setVisibility(0);
                }
                else
                {
                    this.host.activity.unreadText.setText(new StringBuilder(String.valueOf(count)).toString());
                    this.host.activity.unreadText.setVisibility(0);
                }
        }else {
            this.host.activity.unreadText.setText("0");
            this.host.activity.unreadText.setVisibility(4);
        }
    }
}
