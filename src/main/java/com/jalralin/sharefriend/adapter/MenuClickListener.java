/*
 * Handles a tap on one menu item of a goods grid by matching the item's label text and opening the
 * screen that label stands for. Each click first reads the login status from the adapter's data
 * store; when it equals "1" the current account is fetched and its flags parsed, otherwise the
 * account stays null. The chosen branch then builds an Intent on the adapter's context: a native
 * activity, the web view activity with title and URL extras, or the login screen when no one is
 * logged in. Some branches also record an analytics event after starting. Several branches cast
 * the context to Activity, so the adapter's context must be an Activity.
 */
package com.jalralin.sharefriend.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.stats.agent.Logger;
import com.jalralin.sharefriend.activity.BusinessListActivity;
import com.jalralin.sharefriend.activity.CommodityAdministrationActivity;
import com.jalralin.sharefriend.activity.InvitationActivity;
import com.jalralin.sharefriend.activity.LoginActivity;
import com.jalralin.sharefriend.activity.MainAddFenActivity;
import com.jalralin.sharefriend.activity.MainShareActivity;
import com.jalralin.sharefriend.activity.OrderManagementActivity;
import com.jalralin.sharefriend.activity.ReleaseGoodsActivity;
import com.jalralin.sharefriend.activity.ShopDecorationActivity;
import com.jalralin.sharefriend.activity.WebViewActivity;
import com.jalralin.sharefriend.api2.UserManager;
import com.jalralin.sharefriend.api.ApiUrls;
import com.jalralin.sharefriend.model.AccountInfo;
import com.jalralin.sharefriend.util.AppUtils;
import com.jalralin.sharefriend.view.ConfirmDialog;
import com.jalralin.wzh.R;

/**
 * Holds the label of the menu item it was attached to and the adapter whose context and data store
 * every branch uses.
 */
final class MenuClickListener implements View.OnClickListener {
    /**
     * Compared exactly against the case labels below; a label not listed makes the click do
     * nothing.
     */
    private final String menuText;
    final GoodsGridAdapter page;

    MenuClickListener(GoodsGridAdapter adapter, String menuText) {
        this.page = adapter;
        this.menuText = menuText;
    }

    @Override
    public final void onClick(View v) {
        // user stays null unless status is "1"; the first four branches use that null to send the
        // tap to LoginActivity.
        AccountInfo user=null;
        // Stays 0 for logged-out users, so the verification branch shows its prompt to them as
        // well as to accounts whose flag is 0.
        long _user_flag=0;
        if(this.page.dataStore.getLoginInfo().getStatus().equals("1")){
            user=UserManager.getInstance().getCurrentUser();
            // Long.parseLong throws NumberFormatException on a non-numeric or null flag, which
            // would end the click before any branch runs.
            _user_flag=Long.parseLong(user.getUserFlag());
            Long.parseLong(user.getBuserFlag());
        }
        Intent intent;
        // A String switch compares with equals, so a null menuText would throw
        // NullPointerException here.
        switch (this.menuText) {
            case "商品管理":// 商品管理
                // The target depends on whether user was set above; that came from the same status
                // check, so a logged-in user gets the management screen and anyone else gets the
                // login screen.
                intent = new Intent(this.page.context, user != null ? CommodityAdministrationActivity.class : LoginActivity.class);
                this.page.context.startActivity(intent);
                ((Activity) this.page.context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                break;
            case "店铺装修":// 店铺装修
                intent = new Intent(this.page.context, user != null ? ShopDecorationActivity.class : LoginActivity.class);
                this.page.context.startActivity(intent);
                ((Activity) this.page.context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                break;
            case "订单管理":// 订单管理
                intent = new Intent(this.page.context, user != null ? OrderManagementActivity.class : LoginActivity.class);
                this.page.context.startActivity(intent);
                ((Activity) this.page.context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                break;
            case "添加商品":// 添加商品
                intent = new Intent(this.page.context, user != null ? ReleaseGoodsActivity.class : LoginActivity.class);
                this.page.context.startActivity(intent);
                // Unlike the three branches above, no transition override is applied, so the
                // default animation is used.
                break;
            case "充值":// 充值
                // Repeats the status check made at the top of onClick, so user is non-null inside
                // this branch.
                if(this.page.dataStore.getLoginInfo().getStatus().equals("1")){
                    intent = new Intent(this.page.context, WebViewActivity.class);
                    intent.putExtra("title","充值");
                    // The user id is appended as a query parameter: a user id of 42 gives the base
                    // URL followed by "?user_id=42".
                    intent.putExtra("url", ApiUrls.accountRechargeUrl+"?user_id="+user.getUserId());
                    // "titles" is stored as the String "true", not a boolean extra.
                    intent.putExtra("titles","true");
                    this.page.context.startActivity(intent);
                    Logger.logEvent(this.page.context,"chongzhi");
                }else{
                    intent = new Intent(this.page.context,LoginActivity.class);
                    this.page.context.startActivity(intent);
                }
                break;
            case "快速造粉":// 快速造粉
                // Opens without any login check, passing the extra "fen" with value "fens".
                intent = new Intent(this.page.context,MainAddFenActivity.class);
                intent.putExtra("fen","fens");
                this.page.context.startActivity(intent);
                break;
            case "加V审核":// 加V审核
                // Worked cases: logged out gives _user_flag 0 and shows the prompt; a logged-in
                // userFlag of "0" also shows it; "1" opens the verification page.
                if(_user_flag==0){
                    // Only shows a prompt; nothing is started in this case.
                    ConfirmDialog confirmDialog = new ConfirmDialog((Activity)this.page.context, "温馨提示", "认证审核仅对大麦店开放", "去购买", 1);
                    confirmDialog.build().show();
                }else{
                    intent = new Intent(this.page.context, WebViewActivity.class);
                    intent.putExtra("title","认证审核");
                    intent.putExtra("titles","true");
                    intent.putExtra("url", ApiUrls.businessVerifyUrl+"?user_id="+user.getUserId());
                    this.page.context.startActivity(intent);
                }
                break;
            case "关注品牌":// 关注品牌
                // No login check and no user id; every tap opens the brand list and logs "pinpai".
                intent = new Intent(this.page.context,BusinessListActivity.class);
                this.page.context.startActivity(intent);
                Logger.logEvent(this.page.context,"pinpai");
                break;
            case "极速分享":// 极速分享
                intent = new Intent(this.page.context, MainShareActivity.class);
                this.page.context.startActivity(intent);
                break;
            case "返现明细":// 返现明细
                // Same pattern as the top-up branch: web page with the user id when logged in,
                // login screen otherwise.
                if(this.page.dataStore.getLoginInfo().getStatus().equals("1")){
                    intent = new Intent(this.page.context,WebViewActivity.class);
                    intent.putExtra("title","返现明细");
                    intent.putExtra("url",ApiUrls.accountBillsRefUrl+"?user_id="+user.getUserId());
                    intent.putExtra("titles","true");
                    this.page.context.startActivity(intent);
                    Logger.logEvent(this.page.context,"fanxianmingxi");
                }else{
                    intent = new Intent(this.page.context,LoginActivity.class);
                    this.page.context.startActivity(intent);
                }
                break;
            case "提现":// 提现
                // Logged-in users get the exchange URL with their user id; others go to login.
                if(this.page.dataStore.getLoginInfo().getStatus().equals("1")){
                    intent = new Intent(this.page.context, WebViewActivity.class);
                    intent.putExtra("title","提现");
                    intent.putExtra("url", ApiUrls.accountExchangeUrl+"?user_id="+user.getUserId());
                    intent.putExtra("titles","true");
                    this.page.context.startActivity(intent);
                    Logger.logEvent(this.page.context,"tixian");
                }else{
                    intent = new Intent(this.page.context,LoginActivity.class);
                    this.page.context.startActivity(intent);
                }
                break;
            case "兑换":// 兑换
                // Same URL and title as the branch above; only the logged event name differs.
                if(this.page.dataStore.getLoginInfo().getStatus().equals("1")){
                    intent = new Intent(this.page.context, WebViewActivity.class);
                    intent.putExtra("title","提现");
                    intent.putExtra("url", ApiUrls.accountExchangeUrl+"?user_id="+user.getUserId());
                    intent.putExtra("titles","true");
                    this.page.context.startActivity(intent);
                    Logger.logEvent(this.page.context,"duihuan");
                }else{
                    intent = new Intent(this.page.context,LoginActivity.class);
                    this.page.context.startActivity(intent);
                }
                break;
            case "推荐管理":// 推荐管理
                if(this.page.dataStore.getLoginInfo().getStatus().equals("1")){
                    // Opens a native activity rather than a web page, and only for logged-in
                    // users.
                    intent = new Intent(this.page.context, InvitationActivity.class);
                    this.page.context.startActivity(intent);
                    Logger.logEvent(this.page.context,"invitation");
                }else{
                    intent = new Intent(this.page.context,LoginActivity.class);
                    this.page.context.startActivity(intent);
                }
                break;
            case "推荐规则":// 推荐规则
                intent = new Intent(this.page.context, WebViewActivity.class);
                intent.putExtra("title","推荐规则");
                // No user id is appended, so this page is the same for every user and needs no
                // login.
                intent.putExtra("url", ApiUrls.pageRecommendUrl);
                intent.putExtra("titles","true");
                this.page.context.startActivity(intent);
                Logger.logEvent(this.page.context,"tuijianguize");
                break;
            case "图片管家":// 图片管家
                // Looks up another app by package name; when it is installed, its main activity is
                // launched through an explicit component, otherwise a dialog is shown.
                if (AppUtils.isAppInstalled(this.page.context, "com.wsy.pic")) {
                    Intent mIntent = new Intent("android.intent.action.MAIN");
                    mIntent.setComponent(new ComponentName("com.wsy.pic", "com.wsy.pic.activity.MainActivity"));
                    this.page.context.startActivity(mIntent);
                } else {
                    // The download and cancel buttons are handled by listeners that receive this
                    // instance, giving them access to the adapter.
                    new AlertDialog.Builder(this.page.context)
                            .setMessage("图片太多找不到？\n快用图片管家来分组！(完全免费)")
                            .setNegativeButton("下载", new DownloadClickListener(this))
                            .setPositiveButton("取消", new CancelClickListener(this)).show();
                }
                break;
            case "推荐二维码":// 推荐二维码
                if(this.page.dataStore.getLoginInfo().getStatus().equals("1")){
                    intent = new Intent(this.page.context,WebViewActivity.class);
                    intent.putExtra("title","我的二维码");
                    intent.putExtra("url",ApiUrls.pageQrcodeUrl+"?user_id="+user.getUserId());
                    intent.putExtra("titles","true");
                    this.page.context.startActivity(intent);
                    Logger.logEvent(this.page.context,"qr");
                }else{
                    intent = new Intent(this.page.context,LoginActivity.class);
                    this.page.context.startActivity(intent);
                }
                break;
            case "业绩查询":// 业绩查询
                if(this.page.dataStore.getLoginInfo().getStatus().equals("1")){
                    intent = new Intent(this.page.context,WebViewActivity.class);
                    intent.putExtra("title","业绩查询");
                    // Here the id is concatenated straight onto the base URL with no "?user_id="
                    // key, and the account is fetched again from UserManager instead of using
                    // user.
                    intent.putExtra("url",ApiUrls.managerIndexUrl+UserManager.getInstance().getCurrentUser().getUserId());
                    intent.putExtra("titles","true");
                    this.page.context.startActivity(intent);
                }else{
                    intent = new Intent(this.page.context,LoginActivity.class);
                    this.page.context.startActivity(intent);
                }
                break;
        }

    }
}
