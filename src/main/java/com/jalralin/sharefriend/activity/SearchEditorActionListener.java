/*
 * Runs a search from the keyboard action on the host's search field. Empty input only shows a
 * toast. Otherwise it hides the keyboard and records the keyword in one of two history stores
 * chosen by the searchType label: HistoryDao for "宝贝", HistorysDao for "店铺". It then reloads that
 * history list on the host and opens SearchsActivity or ShopsActivity with the keyword in the
 * "history" extra. The keyword is inserted only when it is not among the entries compared.
 */
package com.jalralin.sharefriend.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.jalralin.sharefriend.dao.HistoryDao;
import com.jalralin.sharefriend.dao.HistorysDao;

final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final SearchActivity host;

    SearchEditorActionListener(SearchActivity host) {
        this.host = host;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only an exactly empty string is rejected; whitespace-only input is searched.
        if (host.keyInput.getText().toString().equals("")) {
            host.showToast("请输入商品名或关键字");
        } else {
            SearchActivity.hideKeyboard(host, host.keyInput);
            HistoryDao historyDao = new HistoryDao(host);
            HistorysDao historysDao = new HistorysDao(host);

            // flag ends true only when the scan completes without a match; a match sets it false
            // and stops the scan.
            boolean flag = false;
            // If the label is neither value, the keyboard is hidden but nothing is stored or
            // opened.
            if (host.searchType.getText().toString().equals("宝贝")) {
                // With 10 or more entries only the 10 highest indices are compared: for count 12,
                // i runs 12 down to 3, so a duplicate stored at index 2 is inserted again.
                if (historyDao.count2() >= 10) {
                    for (int i = (int) historyDao.count2(); !(i < historyDao
                            .count2() - 9); i--) {
                        if (host.keyInput
                                .getText()
                                .toString()
                                .equals(historyDao.getHistory(i))) {
                            flag = false;
                            break;
                        } else {
                            flag = true;
                            continue;
                        }
                    }
                    if (flag) {
                        historyDao.insert(host.keyInput.getText().toString());
                        host.loadBabyHistory();
                    }
                } else if (historyDao.count2() != 0) {
                    // With 1 to 9 entries every index from count down to 1 is compared.
                    for (int i = (int) historyDao.count2(); i > 0; i--) {
                        if (host.keyInput
                                .getText()
                                .toString()
                                .equals(historyDao.getHistory(i))) {
                            flag = false;
                            break;
                        } else {
                            flag = true;
                        }
                    }
                    if (flag) {
                        historyDao.insert(host.keyInput.getText().toString());
                        host.loadBabyHistory();
                    }
                } else {
                    // An empty store needs no duplicate check, so the keyword is inserted
                    // directly.
                    historyDao.insert(host.keyInput.getText().toString());
                    host.loadBabyHistory();
                }

                // The results screen opens whether or not the keyword was newly recorded.
                Intent intent = new Intent(host, SearchsActivity.class);
                intent.putExtra("history", host.keyInput.getText().toString());
                host.startActivity(intent);
            } else if (host.searchType.getText().toString().equals("店铺")) {
                // Mirrors the goods branch step for step, using HistorysDao, count3 and
                // loadShopHistory.
                if (historysDao.count3() >= 10) {
                    for (int j = (int) historysDao.count3(); !(j < historysDao
                            .count3() - 9); j--) {
                        if (host.keyInput
                                .getText()
                                .toString()
                                .equals(historysDao.getHistory(j))) {
                            flag = false;
                            break;
                        } else {
                            flag = true;
                            continue;
                        }
                    }
                    if (flag) {
                        historysDao.insert(host.keyInput.getText().toString());
                        host.loadShopHistory();
                    }
                } else if (historysDao.count3() != 0) {
                    for (int j = (int) historysDao.count3(); j > 0; j--) {
                        if (host.keyInput
                                .getText()
                                .toString()
                                .equals(historysDao.getHistory(j))) {
                            flag = false;
                            break;
                        } else {
                            flag = true;
                        }
                    }
                    if (flag) {
                        historysDao.insert(host.keyInput.getText().toString());
                        host.loadShopHistory();
                    }
                } else {
                    historysDao.insert(host.keyInput.getText().toString());
                    host.loadShopHistory();
                }
                // As with goods, shop results open regardless of whether history changed.
                Intent intent = new Intent(host, ShopsActivity.class);
                intent.putExtra("history", host.keyInput.getText().toString());
                host.startActivity(intent);
            }
        }
        // Returning true consumes the action in every case, including the empty-input toast.
        return true;
    }
}
