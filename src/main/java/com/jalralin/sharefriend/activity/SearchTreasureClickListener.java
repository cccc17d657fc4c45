/*
 * Switches the search screen to goods mode: it closes the popup, sets the searchType label to "宝贝"
 * and reloads the goods history list.
 */
package com.jalralin.sharefriend.activity;

import android.view.View;
import android.widget.PopupWindow;

final class SearchTreasureClickListener implements View.OnClickListener {
    final SearchActivity host;
    private final PopupWindow popupWindow;

    SearchTreasureClickListener(SearchActivity host,
                                PopupWindow popupWindow) {
        this.host = host;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        popupWindow.dismiss();
        // The exact label text matters, since SearchEditorActionListener compares it with equals.
        host.searchType.setText("宝贝");
        host.loadBabyHistory();
    }
}
