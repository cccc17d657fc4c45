package com.jalralin.sharefriend.fragment;

final class ClearHistoryRunnable implements Runnable {
    ClearHistoryRunnable(ClearHistoryThread clearHistoryThread) {
        this.owner = clearHistoryThread;
    }

    final ClearHistoryThread owner;

    public void run() {
        owner.owner.dismissProgress();
        owner.owner.showToast("造粉数据清除成功！");
    }
}
