/*
 * Handles the keyboard action on the host's keyword field. It hides the soft keyboard, stores the
 * typed keyword (or the host's hint text if the field is empty), resets paging and asks the API
 * client to search users with the host's page size and sort settings; results come back through
 * host.handler.
 */
package com.jalralin.sharefriend.activity;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

import com.jalralin.sharefriend.api2.ApiClient;

final class AddBusinessEditorActionListener implements TextView.OnEditorActionListener {
    final AddBusinessActivity host;

    AddBusinessEditorActionListener(AddBusinessActivity host) {
        this.host = host;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        AddBusinessActivity.hideSoftInput(host, host.keyInput);

        host.keyword = host.keyInput.getText().toString();
        // A new keyword always restarts at page 1, so later page requests continue from this
        // search.
        host.pageNo = 1;
        if (TextUtils.isEmpty(host.keyword) && !TextUtils.isEmpty(host.hintText)) {
            host.keyword = host.hintText;
            host.keyInput.setText(host.hintText);
        }
        ApiClient.getInstance().searchUsers(
                host.handler,
                host.currentUserId,
                host.keyword,
                String.valueOf(host.pageSize),
                String.valueOf(host.pageNo),
                host.sortField,
                host.sortOrder);
        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs.
        return false;
    }
}
