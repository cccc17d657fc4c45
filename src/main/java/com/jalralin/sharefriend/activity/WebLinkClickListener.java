/*
 * Opens WebViewActivity for one goods item, passing the given title and an orderPayUrl address
 * built from the current user and the goods id.
 */
package com.jalralin.sharefriend.activity;

import android.content.Intent;
import android.view.View;

import com.jalralin.sharefriend.api.ApiUrls;
import com.jalralin.sharefriend.api2.UserManager;
import com.jalralin.sharefriend.model.AccountInfo;

final class WebLinkClickListener implements View.OnClickListener {
    /**
     * The adapter is kept for its activity, which serves as the Intent context and starts
     * WebViewActivity.
     */
    final GoodsActivity.GoodsAdapter holder;
    private final String title;
    private final String goodsId;

    WebLinkClickListener(GoodsActivity.GoodsAdapter vAdapter, String title, String goodsId) {
        this.holder = vAdapter;
        this.title = title;
        this.goodsId = goodsId;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.holder.activity, WebViewActivity.class);
        intent.putExtra("title", this.title);
        AccountInfo accountInfo = UserManager.getInstance().getCurrentUser();
        // getCurrentUser must return a non-null user here. For example, a url value of 7 and goods
        // id 42 give orderPayUrl + "?user_id=7&goods_id=42".
        intent.putExtra("url", ApiUrls.orderPayUrl + "?user_id=" + accountInfo.getUrl() + "&goods_id=" + this.goodsId);
        this.holder.activity.startActivity(intent);
    }
}
