package com.jalralin.sharefriend.fragment;

final class GenerateResultRunnable implements Runnable {
    GenerateResultRunnable(NumberGenerateThread numberGenerateThread, boolean success) {
        this.owner = numberGenerateThread;
        this.success = success;
    }

    private final boolean success;
    final NumberGenerateThread owner;

    public void run() {
        owner.owner.dismissProgress();
        if(success){
            owner.owner.showToast("生成并添加到通讯录成功！");
        }else {
            owner.owner.showToast("请设置麦麦惠访问通讯录的权限！");
        }
    }
}
