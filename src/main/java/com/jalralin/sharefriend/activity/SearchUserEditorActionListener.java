/*
 * Starts a fresh user search from the keyboard action. It hides the soft keyboard, rejects an
 * empty keyword with a toast, clears the current results, resets to page 1 and requests that page
 * through UserApi.
 */
package com.jalralin.sharefriend.activity;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

import com.jalralin.sharefriend.api2.UserApi;

final class SearchUserEditorActionListener implements TextView.OnEditorActionListener {
    final SearchUserActivity host;

    SearchUserEditorActionListener(SearchUserActivity host) {
        this.host = host;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        SearchUserActivity.hideSoftInput(host, host.keyInput);
        host.keyword = host.keyInput.getText().toString();
        if (TextUtils.isEmpty(host.keyword)) {
            host.toast("请输入关键字");
            return true;
        }
        // Clearing first keeps old results from mixing with new ones. It also empties the list
        // that SearchUserRefreshListener checks before paging.
        host.adapter.getItems().clear();
        host.adapter.notifyDataSetChanged();
        host.page = 1;
        UserApi.getInstance().searchUsers(
                host.handler, host.userId, host.keyword, host.page);
        return true;
    }
}
