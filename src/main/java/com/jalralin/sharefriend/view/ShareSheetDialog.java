/*
 * Builds a transparent dialog of share tiles for one fixed URL, title and description, and sends
 * the share through the WeChat, Weibo or QQ SDK when a tile is clicked. Every tile routes to
 * onClick, which first checks that the target app's package is installed and shows a toast if it
 * is not. The WeChat and Weibo clients are created on first use and kept, while a QQ client is
 * created for each share. The copy tile puts the text on the clipboard, and the optional QR tile
 * hands the URL to AppUtils.
 */
package com.jalralin.sharefriend.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.jalralin.sharefriend.util.AppUtils;
import com.jalralin.sharefriend.util.BitmapCompressUtils;
import com.jalralin.wzh.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 三方分享属性
 *
 */
public final class ShareSheetDialog implements OnClickListener {
    private Dialog dialog = null;
    //点击响应Layout
    private LinearLayout wechatFriends, wechatCircle, microBlog,
            qqFriends, qqZone, copyLink;
    private LinearLayout productionQr;
    /**
     * Null until the first WeChat share, then reused by later shares from this dialog.
     */
    private IWXAPI wxApi;
    private IWeiboShareAPI weiboApi;

    private Activity activity;
    private String shareUrl;
    private String shareTitle;
    private String shareDesc;
    /**
     * Set once in the constructor and decides whether the QR tile can be clicked.
     */
    private boolean showQr;

    private void showToast(String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    public ShareSheetDialog(Activity activity, String shareUrl,
                        String shareTitle, String shareDesc, boolean showQr) {
        this.activity = activity;
        this.shareUrl = shareUrl;
        this.shareTitle = shareTitle;
        this.shareDesc = shareDesc;
        this.showQr = showQr;

        View content = LinearLayout.inflate(this.activity, R.layout.dialog_share, null);
        wechatFriends = (LinearLayout) content.findViewById(R.id.ll_wechat_friends);
        wechatCircle = (LinearLayout) content.findViewById(R.id.ll_wechat_circle);
        microBlog = (LinearLayout) content.findViewById(R.id.ll_micro_blog);
        qqFriends = (LinearLayout) content.findViewById(R.id.ll_qq_friends);
        qqZone = (LinearLayout) content.findViewById(R.id.ll_qq_zone);
        copyLink = (LinearLayout) content.findViewById(R.id.ll_copy_link);
        productionQr = (LinearLayout) content.findViewById(R.id.ll_production_qr);

        wechatFriends.setOnClickListener(this);
        wechatCircle.setOnClickListener(this);
        microBlog.setOnClickListener(this);
        qqFriends.setOnClickListener(this);
        qqZone.setOnClickListener(this);
        copyLink.setOnClickListener(this);
        if (this.showQr) {
            productionQr.setVisibility(View.VISIBLE);
            productionQr.setOnClickListener(this);
        } else {
            // INVISIBLE rather than GONE, so the hidden QR tile still takes its place in the
            // layout.
            productionQr.setVisibility(View.INVISIBLE);
        }
        content.findViewById(R.id.dialog_layout).setVisibility(View.VISIBLE);
        // A click on the outer layout reaches onClick and dismisses the dialog.
        content.findViewById(R.id.dialog_layout).setOnClickListener(this);

        dialog = new Dialog(this.activity, R.style.myTransparent);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(content);
        dialog.setCancelable(true);

    }

    public Dialog getDialog() {
        return this.dialog;
    }

    /**
     * The guard avoids calling show again on a dialog that is already visible.
     */
    public void show() {
        if (!dialog.isShowing())
            dialog.show();
    }

    private void shareToQzone(String pushUrl, String title,
                              String bodyContent) {
        // A new Tencent instance is made for each share rather than kept in a field.
        Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity.getApplicationContext());
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", bodyContent);
        params.putString("targetUrl", pushUrl);
        // QQ Zone takes its image as a list, unlike the QQ chat share, which takes a single
        // string.
        ArrayList<String> imageUrls = new ArrayList<>();
        imageUrls.add("http://api.example/static/m/images/push.jpg");
        params.putStringArrayList("imageUrl", imageUrls);
        tencent.shareToQzone(activity, params, new QzoneShareListener(this));

    }

    @Override
    public void onClick(View v) {
        final PackageManager packageManager = activity.getPackageManager();// 获取packagemanager
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息

        switch (v.getId()) {
            case R.id.dialog_layout:
                dialog.dismiss();
                break;
            case R.id.ll_wechat_friends:
                if (isAppInstalled(activity, "com.tencent.mm")) {
                    shareToWechat(shareUrl, shareTitle, shareDesc, false);
                } else {
                    showToast("尚未安装微信，请安装后再进行操作！");
                }
                break;
            case R.id.ll_wechat_circle:
                if (isAppInstalled(activity, "com.tencent.mm")) {
                    shareToWechat(shareUrl, shareTitle, shareDesc, true);
                } else {
                    showToast("尚未安装微信，请安装后再进行操作！");
                }
                break;
            case R.id.ll_micro_blog:
                if (isAppInstalled(activity, "com.sina.weibo")) {
                    WeiboMessage message = new WeiboMessage();
                    String pushUrl = shareUrl;
                    String title = shareTitle; //标题
                    String bodyContent = shareDesc; //推送内容
                    // The Weibo client is created and registered on the first Weibo share and
                    // reused after that.
                    if (weiboApi == null) {
                        weiboApi = WeiboShareSDK.createWeiboAPI(activity, "YOUR_WEIBO_APP_KEY");
                        weiboApi.registerApp();
                    }

                    WebpageObject webpageObj = new WebpageObject();
                    webpageObj.identify = Utility.generateGUID();
                    webpageObj.actionUrl = pushUrl;
                    webpageObj.title = title;
                    webpageObj.description = bodyContent;

                    Bitmap mBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.pushs);
                    webpageObj.setThumbImage(mBitmap);
                    webpageObj.defaultText = title;

                    //在message中添加weiboObject
                    message.mediaObject = webpageObj;
                    SendMessageToWeiboRequest req = new SendMessageToWeiboRequest();
                    // The transaction is just the current time in milliseconds, unlike the
                    // "webpage"-prefixed one used for WeChat.
                    req.transaction = String.valueOf(System.currentTimeMillis());
                    req.message = message;
                    //请求weiboApi响应该请求：
                    weiboApi.sendRequest(activity, req);
                } else {
                    showToast("尚未安装微博，请安装后再进行操作！");
                }
                break;
            case R.id.ll_qq_friends:
                // The QQ chat share requires the QQ package; QQ Zone also accepts the separate
                // Qzone app.
                if (isAppInstalled(activity, "com.tencent.mobileqq") ) {
                    String pushUrl = shareUrl;
                    String title = shareTitle; //标题
                    String bodyContent = shareDesc; //推送内容

                    Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity.getApplicationContext());
                    Bundle params = new Bundle();
                    params.putInt("req_type", 1);
                    params.putString("title", title);
                    params.putString("summary", bodyContent);
                    params.putString("targetUrl", pushUrl);
                    params.putString("imageUrl", "http://api.example/static/m/images/push.jpg");
                    params.putString("appName", "分享助手");
                    tencent.shareToQQ(activity, params, new QqShareListener(this));
                } else {
                    showToast("尚未安装QQ，请安装后再进行操作！");
                }

                break;
            case R.id.ll_qq_zone:
                // Either installed app is enough, and both branches make the same call.
                if (isAppInstalled(activity, "com.tencent.mobileqq") ) {
                    shareToQzone(shareUrl, shareTitle, shareDesc);
                } else if(isAppInstalled(activity, "com.qzone")) {
                    shareToQzone(shareUrl, shareTitle, shareDesc);
                } else {
                    showToast("尚未安装QQ空间，请安装后再进行操作！");
                }
                break;
            case R.id.ll_copy_link:
                // Example: title "A", description "B" and URL "u" give "A\nB\nu"; a null field
                // shows as "null" through string concatenation.
                String content = shareTitle + "\n" + shareDesc + "\n" + shareUrl;
                ClipboardManager copy = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                copy.setText(content);
                Toast.makeText(activity.getApplicationContext(),
                        "分享链接已复制！", Toast.LENGTH_SHORT).show();
                break;
            case R.id.ll_production_qr:
                AppUtils.saveQrCode(shareUrl, activity);
                break;
        }

    }

    /**
     * 分享到微信.
     */
    private void shareToWechat(String webpageUrl, String title, String description, boolean flag) {
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webpageUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        // Titles longer than 60 characters are cut; a 75-character title keeps its first 60. A
        // null title would throw here.
        if (title.length() > 60) {
            msg.title = title.substring(0, 60);
        } else {
            msg.title = title;
        }
        msg.description = description;

        byte[] thumb;
        // The thumbnail is decoded from a bundled drawable and compressed into the byte array the
        // WeChat message carries.
        thumb = BitmapCompressUtils.compress(BitmapFactory.decodeResource(activity.getResources(), R.drawable.pushs), true);
        msg.thumbData = thumb;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // A string literal is never null, so the value is always "webpage" followed by the current
        // milliseconds.
        req.transaction = "webpage" == null ? String
                .valueOf(System.currentTimeMillis()) : "webpage"
                + System.currentTimeMillis();
        req.message = msg;
        // flag true posts to the WeChat timeline, false to a chat.
        req.scene = flag ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        wxApi.sendReq(req);

    }

    /**
     * Copies every installed package name into a list and tests membership; a null package list
     * leaves it empty, so the result is false.
     */
    private static boolean isAppInstalled(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        List<String> pName = new ArrayList<String>();// 用于存储所有已安装程序的包名
        // 从pinfo中将包名字逐一取出，压入pName list中
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }

        return pName.contains(packageName);
    }
}
