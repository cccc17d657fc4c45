package com.jalralin.sharefriend.activity;

import android.view.View;
import io.rong.imkit.RongIM;

final class UnreadCountListener implements RongIM.OnReceiveUnreadCountChangedListener {
    final MainTabHost host;

    UnreadCountListener(MainTabHost host) {
        this.host = host;
    }

    @Override
    public void onMessageIncreased(int count) {
        // The badge is capped at "99", so 150 shows "99". Zero or a negative count shows "0" and
        // hides the badge while keeping its layout space.
        if (count > 0) {
                if (count > 99) {
                    this.host.activity.unreadsView.setText("99");
                    this.host.activity.unreadsView.setVisibility(View.VISIBLE);
                }
                else
                {
                    this.host.activity.unreadsView.setText(String.valueOf(count));
                    this.host.activity.unreadsView.setVisibility(View.VISIBLE);
                }
        }else {
            this.host.activity.unreadsView.setText("0");
            this.host.activity.unreadsView.setVisibility(View.INVISIBLE);
        }
    }
}
