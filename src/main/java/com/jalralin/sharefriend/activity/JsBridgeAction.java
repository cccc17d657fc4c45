/*
 * Carries one named action and its JSON parameter text from a web page into the activity, and
 * performs that action when run. The parameter text is parsed once into a JSONObject. A switch on
 * the action name then drives the host: it loads pages in the web view, starts other screens,
 * toggles the header and footer, and opens chats or the share sheet. Several actions first check
 * the stored account's login state and send the user to the login screen when that state is not
 * "1". The actions read and change fields the activity shares with its other helpers, such as the
 * web view, the error-page URL and the result handler.
 */
package com.jalralin.sharefriend.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.jalralin.sharefriend.api.ApiUrls;
import com.jalralin.sharefriend.api2.UserInfoLoader;
import com.jalralin.sharefriend.view.ShareSheetDialog;
import com.jalralin.wzh.R;

import io.rong.imkit.RongIM;

import org.json.JSONException;
import org.json.JSONObject;

final class JsBridgeAction implements Runnable {
    final WebViewActivity activity;
    private final String action;
    private final String params;

    /**
     * The parameters come before the action name here, which is the reverse of the field order.
     */
    JsBridgeAction(WebViewActivity activity2, String params2, String action2) {
        this.activity = activity2;
        this.params = params2;
        this.action = action2;
    }

    @Override
    public final void run() {
        JSONObject json = null;
        try {
            // An empty parameter string skips parsing and leaves json null; malformed JSON is
            // logged and also leaves json null.
            if (!this.params.equals("")) {
                json = new JSONObject(this.params);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ShareSheetDialog dioLo;
        // Action names that match no case fall to the default and do nothing.
        switch (this.action) {
            case "login":
                // When logged in, cookies are cleared and then synced for the API base URL before
                // the page's "url" is loaded.
                if (this.activity.accountHelper.getAccount().getLoginState().equals("1")) {
                    WebViewActivity.clearCookies(this.activity, this.activity);
                    this.activity.synCookies(this.activity, ApiUrls.httpApiBase);
                    this.activity.webView.loadUrl(json.optString("url"));
                    return;
                }
                // When not logged in, the target url is passed to the login screen under the
                // "cookie" extra.
                Intent intent0 = new Intent(this.activity, LoginActivity.class);
                intent0.putExtra("cookie", json.optString("url"));
                this.activity.startActivity(intent0);
                return;
            case "closepage":
                // Steps back through web history first. Only when no history is left does it set a
                // cancelled result, finish and clear cookies.
                if (this.activity.webView.canGoBack()) {
                    this.activity.webView.goBack();
                    return;
                }
                this.activity.setResult(Activity.RESULT_CANCELED);
                this.activity.finishAll();
                WebViewActivity.clearCookies(this.activity, this.activity);
                return;
            // Unlike closepage, this closes at once without looking at the web history.
            case "close":
                this.activity.finishAll();
                WebViewActivity.clearCookies(this.activity, this.activity);
                return;
            case "share":
                // Sharing requires login; the sheet receives the page's url, title and desc, with
                // false as its last argument.
                if (this.activity.accountHelper.getAccount().getLoginState().equals("1")) {
                    dioLo = new ShareSheetDialog(this.activity, json.optString("url"), json.optString("title"), json.optString("desc"), false);
                    dioLo.getDialog().show();
                    return;
                }
                Intent intent1 = new Intent(this.activity, LoginActivity.class);
                this.activity.startActivity(intent1);
                return;
            case "showheader":
                // The header and footer actions only change the visibility of the title bar and
                // the panel; GONE also frees their layout space.
                this.activity.findViewById(R.id.web_titles).setVisibility(View.VISIBLE);
                return;
            case "hideheader":
                this.activity.findViewById(R.id.web_titles).setVisibility(View.GONE);
                return;
            case "reload":
                // Reloads the URL that was recorded when a link was replaced by the offline error
                // page; when none is recorded, it does nothing.
                if (!this.activity.errorPageUrl.equals("")) {
                    this.activity.webView.loadUrl(this.activity.errorPageUrl);
                    return;
                }
                return;
            case "hidefooter":
                this.activity.findViewById(R.id.panel).setVisibility(View.GONE);
                return;
            case "showfooter":
                this.activity.findViewById(R.id.panel).setVisibility(View.VISIBLE);
                return;
            case "shop":
                Intent intent = new Intent(this.activity, ShopActivity.class);
                // The seller id is read from and passed under the same key, "userid".
                intent.putExtra("userid", json.optString("userid"));
                this.activity.startActivity(intent);
                return;
            case "chat":
                if (this.activity.accountHelper.getAccount().getLoginState().equals("1")) {
                    // Logged-in users open a private chat using the given id and name; other users
                    // are sent to the login screen.
                    RongIM.getInstance().startPrivateChat(this.activity, json.optString("id"), json.optString("name"));
                    return;
                }
                Intent intent2 = new Intent(this.activity, LoginActivity.class);
                this.activity.startActivity(intent2);
                return;
            case "commdetails":
                Intent intent4 = new Intent(this.activity,CommoditysDetailsActivity.class);
                // The page's lowercase "goodsid" key is forwarded under the extra name "goodsId".
                intent4.putExtra("goodsId", json.optString("goodsid"));
                this.activity.startActivity(intent4);
                return;
            case "addcommodity":
                Intent intent5 = new Intent(this.activity, ReleaseGoodsActivity.class);
                // Opens the goods editor with the commodity id in the "js" extra and an edit
                // title.
                intent5.putExtra("js", json.optString("id"));
                intent5.putExtra("title", "修改商品");
                this.activity.startActivity(intent5);
                return;
            case "order":
                Intent intent6 = new Intent(this.activity, OrderActivity.class);
                this.activity.startActivity(intent6);
                // Opens the order list with a slide-in animation. It then finishes the settlement
                // screen if an instance is alive, and finally this activity.
                this.activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                if (SettlementActivity.instance != null) {
                    SettlementActivity.instance.finish();
                }
                this.activity.finishAll();
                return;
            case "enterbrand":
                // Requests the user's info by "user_id"; the result arrives later through the
                // activity's result handler.
                UserInfoLoader.getInstance().load(this.activity.resultHandler, json.optString("user_id"));
                return;
            default:
                return;
        }
    }
}
