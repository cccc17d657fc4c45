package com.jalralin.sharefriend.activity;

import android.view.View;

final class FinishAllClickListener2 implements View.OnClickListener {
    final HomeShareSuccActivity activity;

    FinishAllClickListener2(HomeShareSuccActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finishAll();
    }
}
