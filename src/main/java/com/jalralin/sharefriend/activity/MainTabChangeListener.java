/*
 * On each tab change it asks MainActivity to hide every fragment, then shows the tab's fragment
 * and commits. If getFragmentForTab returns null, everything stays hidden.
 */
package com.jalralin.sharefriend.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.jalralin.wzh.R;

/**
 * 底部Tab切换：隐藏当前Fragment，显示（首次则添加）选中Tab的Fragment
 */
final class MainTabChangeListener implements RadioGroup.OnCheckedChangeListener {
    final MainActivity activity;

    MainTabChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        activity.hideAllFragments();
        Fragment fragment = activity.getFragmentForTab(checkedId);
        // 资料未完善时已跳转编辑资料，没有可显示的Fragment
        if (fragment == null) {
            return;
        }
        FragmentTransaction transaction = activity.fragmentManager.beginTransaction();
        // A fragment is added to R.id.content only the first time and shown afterwards; adding an
        // already added fragment would throw.
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.content, fragment);
        }
        transaction.commit();
    }
}
