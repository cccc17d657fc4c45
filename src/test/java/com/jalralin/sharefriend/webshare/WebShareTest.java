/*
 * Robolectric tests that drive the in-app web page screen, the share sheets, QR saving and the
 * scanner substitute end to end against an in-process backend. Each test restarts the backend in
 * setUp, seeds the tables it needs and, when a branch needs a user, signs in through TestHelper.
 * It then opens an activity and works its views, its bridge actions or the shadowed WebView's
 * clients. Results are read back from Robolectric shadows: the last loaded URL, started intents,
 * the latest dialog, toast or popup, and the clipboard. Work that finishes later is awaited with
 * TestHelper.waitFor, which polls a condition.
 */
package com.jalralin.sharefriend.webshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.jalralin.sharefriend.TestHelper.next;
import static com.jalralin.sharefriend.TestHelper.signIn;
import static com.jalralin.sharefriend.TestHelper.started;
import static com.jalralin.sharefriend.TestHelper.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dtr.zxing.activity.CaptureActivity;
import com.jalralin.sharefriend.activity.HistoryActivity;
import com.jalralin.sharefriend.activity.HomeShareSuccActivity;
import com.jalralin.sharefriend.activity.LoginActivity;
import com.jalralin.sharefriend.activity.ShareGuidePopupActivity;
import com.jalralin.sharefriend.activity.ShopActivity;
import com.jalralin.sharefriend.activity.WebViewActivity;
import com.jalralin.sharefriend.api.ApiUrls;
import com.jalralin.sharefriend.api2.UserManager;
import com.jalralin.sharefriend.backend.Backend;
import com.jalralin.sharefriend.model.BonusInfo;
import com.jalralin.sharefriend.util.FileUtils;
import com.jalralin.sharefriend.view.ShareSheetDialog;
import com.jalralin.wzh.R;
import com.jalralin.wzh.wxapi.WXEntryActivity;

import java.io.File;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The in-app web page, the share sheets, QR codes and the scanner stand-in (the web-share area). */
@RunWith(RobolectricTestRunner.class)
public class WebShareTest {
    /**
     * Application from RuntimeEnvironment, set again for every test and used for the package
     * manager, clipboard and connectivity services.
     */
    private Application app;

    @Before
    public void setUp() {
        // Runs before every test and before any seeding that the test does.
        Backend.start();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Registers a package with the shadow package manager so share and pay code that checks for an
     * installed app takes its installed branch. Only the package name is set, and a test can
     * install a package partway through, as the Weibo package is just before its button is
     * clicked.
     */
    private void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /**
     * setup() runs the activity through create, start and resume, so the page has already been
     * asked to load its URL when this returns.
     */
    private WebViewActivity openPage(Intent intent) {
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    /**
     * Builds the launch intent with the two extras the web screen reads. Callers add the "titles"
     * or "chats" extras themselves when they need them.
     */
    private static Intent page(String title, String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        return intent;
    }

    // job 1: a web page with its title bar and back / forward / refresh
    @Test
    public void webPageLoadsItsUrlUnderItsTitle() {
        // "titles" is passed as the string "true" here, and the navigation panel shows. In the
        // next test it is absent and the panel is gone.
        Intent intent = page("我要上头条", ApiUrls.discoversRecommendHelpUrl);
        intent.putExtra("titles", "true");
        WebViewActivity activity = openPage(intent);
        WebView webView = (WebView) activity.findViewById(R.id.web_view);

        assertEquals(ApiUrls.discoversRecommendHelpUrl, shadowOf(webView).getLastLoadedUrl());
        assertEquals("我要上头条", ((TextView) activity.findViewById(R.id.title_text)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.panel).getVisibility());
        // Calling the chrome client directly acts as the page reporting its own title, which
        // replaces the title given in the intent.
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "上头条说明");
        assertEquals("上头条说明", ((TextView) activity.findViewById(R.id.title_text)).getText().toString());

        // Back only goes back in history when the WebView reports it can, so the shadow flag
        // forces that branch and the go-back count becomes 1.
        shadowOf(webView).setCanGoBack(true);
        activity.findViewById(R.id.back).performClick();
        activity.findViewById(R.id.icon_refresh).performClick();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertEquals(1, shadowOf(webView).getReloadInvocations());
    }

    @Test
    public void pageOpenedWithoutTitlesHasNoNavigationPanel() {
        // No "titles" extra, so the panel is hidden.
        WebViewActivity activity = openPage(page("单号查询", ApiUrls.expressBaseUrl + "SF1001"));
        assertEquals(View.GONE, activity.findViewById(R.id.panel).getVisibility());
    }

    // job 1: the page's JS bridge (window.client.action(name, json)) reaches the app's screens
    @Test
    public void bridgeActionsReachTheirScreens() throws Exception {
        WebViewActivity activity = openPage(page("福利", ApiUrls.shopsWeallistUrl));
        // Bridge actions are called directly on the activity with a name and a JSON string. An
        // empty string is passed when the action needs no data.
        activity.action("hideheader", "");
        assertEquals(View.GONE, activity.findViewById(R.id.web_titles).getVisibility());
        activity.action("commdetails", "{\"goodsid\":\"12\"}");
        // started(activity, null) returns the next intent the activity launched. Each action is
        // checked before the next one runs, so intents are consumed in order.
        assertEquals("12", started(activity, null).getStringExtra("goodsId"));
        activity.action("shop", "{\"userid\":\"7\"}");
        Intent shop = started(activity, null);
        assertEquals(ShopActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("7", shop.getStringExtra("userid"));
        activity.action("addcommodity", "{\"id\":\"12\"}");
        assertEquals("12", started(activity, null).getStringExtra("js"));
        // not signed in: the page's login asks the user to log in, and comes back to the page's URL
        activity.action("login", "{\"url\":\"http://h5.example/after\"}");
        // With no signed-in user, the page's return URL rides on the login intent as its "cookie"
        // extra.
        Intent login = started(activity, null);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("http://h5.example/after", login.getStringExtra("cookie"));
        // "close" finishes the web screen.
        activity.action("close", "");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void signedInBridgeLogsThePageInSharesChatsAndEntersABrand() throws Exception {
        // Signing in first makes "login" take its signed-in branch: it loads the given URL and
        // sets a user_id cookie for the API host instead of opening the login screen.
        signIn("13800000073");
        String me = UserManager.getInstance().getCurrentUser().getUrl();
        // A user and a brand row with the same user_id give chat and enterbrand a target. The
        // brand's name and wechat_id come back as the "name" and "weixin" extras.
        Backend.table("users").add(new JSONObject().put("user_id", "B501").put("mobile_no", "13800000074").put("nickname", "乐乐"));
        Backend.table("brands").add(new JSONObject().put("user_id", "B501").put("name", "乐乐童装").put("wechat_id", "lele")
                .put("pass_time", "2025-03-01 10:00"));
        WebViewActivity activity = openPage(page("福利", ApiUrls.shopsWeallistUrl));
        WebView webView = (WebView) activity.findViewById(R.id.web_view);

        activity.action("login", "{\"url\":\"" + ApiUrls.httpApiBase + "/v2/page/home\"}");
        assertEquals(ApiUrls.httpApiBase + "/v2/page/home", shadowOf(webView).getLastLoadedUrl());
        assertEquals("user_id=" + me, android.webkit.CookieManager.getInstance().getCookie(ApiUrls.httpApiBase));

        // "share" opens the share sheet dialog, and copying the link joins title, description and
        // URL with newlines.
        activity.action("share", "{\"url\":\"http://s.example/2\",\"title\":\"好物\",\"desc\":\"推荐\"}");
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_copy_link).performClick();
        assertEquals("好物\n推荐\nhttp://s.example/2", ((ClipboardManager) app.getSystemService("clipboard")).getText().toString());

        activity.action("chat", "{\"id\":\"B501\",\"name\":\"乐乐\"}");
        // The chat intent carries the target user id as the targetId query parameter of its data
        // URI.
        assertEquals("B501", started(activity, null).getData().getQueryParameter("targetId"));

        activity.action("enterbrand", "{\"user_id\":\"B501\"}");
        Intent brand = started(activity, null);
        assertEquals(HistoryActivity.class.getName(), brand.getComponent().getClassName());
        assertEquals("乐乐童装", brand.getStringExtra("name"));
        assertEquals("lele", brand.getStringExtra("weixin"));
    }

    // job 1: from the discover tab's "往期回顾" list, a recommended post offers a chat with its author
    @Test
    public void recommendedPostOffersAChatWithItsAuthor() throws Exception {
        signIn("13800000075");
        Backend.table("users").add(new JSONObject().put("user_id", "R601").put("mobile_no", "13800000076").put("nickname", "推荐人"));
        Intent intent = page("往期回顾", ApiUrls.discoversRecommendListUrl);
        // "chats" set to "1" enables the chat button, which stays hidden until a recommend-detail
        // link is followed.
        intent.putExtra("chats", "1");
        intent.putExtra("titles", "true");
        WebViewActivity activity = openPage(intent);
        WebView webView = (WebView) activity.findViewById(R.id.web_view);
        View chat = activity.findViewById(R.id.web_chat);
        assertEquals(View.GONE, chat.getVisibility());

        // Following a recommend-detail link with id=R601 shows the chat button. The author's name
        // arrives later, so waitFor polls the private chatUserName field before the click.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, ApiUrls.httpApiBase + "/v1/discovers/recommenddetail?id=R601");
        assertEquals(View.VISIBLE, chat.getVisibility());
        waitFor(() -> ReflectionHelpers.getField(activity, "chatUserName") != null);
        chat.performClick();
        Intent conversation = started(activity, null);
        assertEquals("R601", conversation.getData().getQueryParameter("targetId"));
        assertEquals("推荐人", conversation.getData().getQueryParameter("title"));

        // Going back through history hides the chat button again.
        shadowOf(webView).setCanGoBack(true);
        activity.findViewById(R.id.back).performClick();
        assertEquals(View.GONE, chat.getVisibility());
    }

    // job 1: a link followed without network shows the error page, whose "reload" retries the link
    @Test
    public void offlineLinkShowsTheErrorPageAndReloadRetriesIt() {
        WebViewActivity activity = openPage(page("福利", ApiUrls.shopsWeallistUrl));
        WebView webView = (WebView) activity.findViewById(R.id.web_view);
        // The current network info is kept so it can be restored after the offline part.
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) app.getSystemService("connectivity");
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        // With a null active network the followed link counts as offline, and the bundled error
        // page loads instead of it.
        shadowOf(cm).setActiveNetworkInfo(null);
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, ApiUrls.shopsSaleListUrl);
        assertEquals("file:///android_asset/error.html", shadowOf(webView).getLastLoadedUrl());

        shadowOf(cm).setActiveNetworkInfo(online);
        // The error page's reload is called through the bridge. The URL retried is the link that
        // failed, not the page that was first opened.
        activity.action("reload", "");
        assertEquals(ApiUrls.shopsSaleListUrl, shadowOf(webView).getLastLoadedUrl());
    }

    // job 1: the page's "balance too low" alert leads to the recharge page of the signed-in user
    @Test
    public void balanceAlertOpensRecharge() throws Exception {
        signIn("13800000071");
        Intent intent = page("我的钱包", ApiUrls.accountUrl);
        intent.putExtra("titles", "true");
        WebViewActivity activity = openPage(intent);
        WebView webView = (WebView) activity.findViewById(R.id.web_view);

        // The alert text brings up the app's own dialog, whose label reads 充值. The prompt result
        // gets an empty listener, since the test reads the dialog and not the result.
        shadowOf(webView).getWebChromeClient().onJsAlert(webView, ApiUrls.accountUrl, "余额不足,请先充值",
                new android.webkit.JsPromptResult(result -> { }));
        android.app.AlertDialog dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("充值", ((TextView) dialog.getWindow().findViewById(R.id.popup_yes)).getText().toString());
        // The clicked view is popup_determine, while the label checked above is popup_yes. The
        // click loads the recharge URL with the signed-in user's id as user_id.
        dialog.getWindow().findViewById(R.id.popup_determine).performClick();
        assertEquals(ApiUrls.accountRechargeUrl + "?user_id=" + UserManager.getInstance().getCurrentUser().getUrl(),
                shadowOf(webView).getLastLoadedUrl());
    }

    // job 1: a WeChat Pay link of the payment page fetches the order's prepay data and hands it to WeChat
    @Test
    public void wxpayLinkHandsThePrepaidOrderToWeChat() throws Exception {
        // With WeChat installed and a pending order seeded, the wxpay_ link, whose order number
        // follows the underscore, ends in a pay request intent addressed to the WeChat package.
        install("com.tencent.mm");
        Backend.table("orders").add(new JSONObject().put("order_num", "W20260001").put("order_status", "pendding"));
        WebViewActivity activity = openPage(page("支付", ApiUrls.goodsCheckPayUrl + "W20260001"));
        WebView webView = (WebView) activity.findViewById(R.id.web_view);
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "51mmh://wxpay_W20260001");

        Intent sent = started(activity, null);
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        assertEquals(com.tencent.mm.sdk.constants.ConstantsAPI.COMMAND_PAY_BY_WX, sent.getIntExtra("_wxapi_command_type", 0));
    }

    @Test
    public void payLinksWithoutWeChatOrByAlipayStayUnpaid() {
        // Nothing is installed in this test, so the wxpay link falls back to a bundled asset page.
        WebViewActivity activity = openPage(page("支付", ApiUrls.goodsCheckPayUrl + "W20260002"));
        WebView webView = (WebView) activity.findViewById(R.id.web_view);
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "51mmh://wxpay_W20260002");
        assertEquals("file:///android_asset/weixin.html", shadowOf(webView).getLastLoadedUrl());

        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "51mmh://alipay_W20260002");
        // The Alipay outcome is posted to the main looper, so the looper is idled before the toast
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
    }

    // job 2: the spread tab's recommend (RecommendDialog) → the share sheet → WeChat Moments, with the user's referral link
    @Test
    public void recommendLinkIsSharedToWeChatMoments() throws Exception {
        signIn("13800000072");
        install("com.tencent.mm");
        // Opens the main screen with the user signed in and WeChat installed. The spread tab is
        // selected and the main looper idled before the recommend button is clicked.
        Activity activity = Robolectric.buildActivity(com.jalralin.sharefriend.activity.MainActivity.class).setup().get();
        activity.findViewById(R.id.spreading_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.spread_recommend).performClick();
        // Two dialogs are chained: the recommend dialog's shop option opens the share sheet, so
        // each getLatestDialog call returns a different dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.recommend_shop).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_wechat_circle).performClick();

        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        // The shared link is the buyer share URL with the user's id as ref. The scene extra is
        // expected to be 1 for the Moments button, against 0 for the friend button in the
        // red-packet test.
        assertEquals(ApiUrls.shareBuyerUrl + "?ref=" + UserManager.getInstance().getCurrentUser().getUrl(),
                sent.getStringExtra("_wxwebpageobject_webpageUrl"));
        assertEquals(1, sent.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
    }

    @Test
    public void shareSheetWithoutTheAppSaysSoAndCopiesTheLink() {
        // A bare Activity hosts the sheet. No packages are installed, so the QQ button only shows
        // a toast.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new ShareSheetDialog(activity, "http://s.example/1", "标题", "描述", false).show();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_qq_friends).performClick();
        assertEquals("尚未安装QQ，请安装后再进行操作！", ShadowToast.getTextOfLatestToast());
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_copy_link).performClick();
        assertEquals("标题\n描述\nhttp://s.example/1",
                ((ClipboardManager) app.getSystemService("clipboard")).getText().toString());
    }

    // job 2: the web page's own share menu, asked for by the page
    @Test
    public void pageShareMenuSendsToQq() {
        install("com.tencent.mobileqq");
        WebViewActivity activity = openPage(page("福利", ApiUrls.shopsWeallistUrl));
        // shareMenu is called as the page would call it. Its popup appears once the main looper
        // runs, and the QQ option then starts an activity for result with the page URL as
        // targetUrl inside the key_params bundle.
        activity.shareMenu("福利来了", "天天有福利", ApiUrls.shopsWeallistUrl, "http://img.example/a.jpg");
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow menu = shadowOf(app).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.ll_qq_friends).performClick();

        Intent sent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.tencent.mobileqq", sent.getComponent().getPackageName());
        assertEquals(ApiUrls.shopsWeallistUrl, sent.getBundleExtra("key_params").getString("targetUrl"));
    }

    // job 3: the red-packet guide's 领取 → the share screen: shared to a WeChat friend and to Weibo (the title as the post's text), WeChat answers OK → the bonus is dropped
    @Test
    public void sharedRedPacketIsDroppedAndCelebrated() throws Exception {
        install("com.tencent.mm");
        // The bonus row is held by reference so the last waitFor can watch its status change from
        // "0" to "1".
        JSONObject bonus = new JSONObject().put("bonus_id", "B7001").put("kind", "bonus").put("status", "0");
        Backend.table("bonus").add(bonus);
        BonusInfo redBag = new BonusInfo();
        redBag.setType("regist");
        redBag.setBonusId("B7001");
        redBag.setShareUrl("http://s.example/bonus");
        redBag.setTitle("送你红包");
        Intent guide = new Intent(app, ShareGuidePopupActivity.class).putExtra("newRedBag", redBag);
        Activity popup = Robolectric.buildActivity(ShareGuidePopupActivity.class, guide).setup().get();
        // The guide dialog's positive button moves on to the share screen, which TestHelper.next
        // returns as the started WXEntryActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        WXEntryActivity entry = next(popup, WXEntryActivity.class);
        entry.findViewById(R.id.ll_wechat_friends).performClick();
        Intent sent = shadowOf(entry).getNextStartedActivity();
        // The friend share sends the bonus share URL with scene 0.
        assertEquals("http://s.example/bonus", sent.getStringExtra("_wxwebpageobject_webpageUrl"));
        assertEquals(0, sent.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
        // Weibo is installed only now, and its share takes the red packet's title as the post's
        // default text.
        install("com.sina.weibo");
        entry.findViewById(R.id.ll_micro_blog).performClick();
        assertEquals("送你红包", shadowOf(entry).getNextStartedActivity().getStringExtra("_weibo_message_webpage_defaultText"));

        // A second WXEntryActivity built with a response command type and error code 0 acts as the
        // answer coming back. It opens the success screen with type "1".
        Intent answer = new Intent(app, WXEntryActivity.class).putExtra("_wxapi_command_type", 2)
                .putExtra("_wxapi_baseresp_errcode", 0);
        WXEntryActivity back = Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get();
        Intent next = shadowOf(back).getNextStartedActivity();
        assertEquals(HomeShareSuccActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("type"));
        waitFor(() -> "1".equals(bonus.optString("status")));
    }

    // job 4: the QR code of a shared link is saved to the gallery
    @Test
    public void qrCodeOfTheLinkIsSavedToTheGallery() {
        // External storage is marked mounted and the save folder's parent is created so the QR
        // image can be written.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        new File(FileUtils.saveDir).getParentFile().mkdirs(); // the app's folder, there once the app has been used
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new ShareSheetDialog(activity, ApiUrls.shopsIndexUrl + "?user_id=7", "我的店铺", "欢迎光临", true).show();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_production_qr).performClick();

        // Only files named mmh*.jpg in the save folder count, and the test expects exactly one,
        // with non-zero length.
        File[] saved = new File(FileUtils.saveDir).listFiles((dir, name) -> name.startsWith("mmh") && name.endsWith(".jpg"));
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
        assertEquals("图片保存成功！", ShadowToast.getTextOfLatestToast());
    }

    // job 5: the scanner stand-in: a typed waybill number from the express list opens its tracking page
    @Test
    public void scannedWaybillOpensItsTrackingPage() throws Exception {
        signIn("13800000077");
        Activity express = Robolectric.buildActivity(com.jalralin.sharefriend.activity.FedexListActivity.class).setup().get();
        express.findViewById(R.id.tv_saoyisao).performClick();
        CaptureActivity activity = next(express, CaptureActivity.class);
        // The capture screen's content is a plain LinearLayout: child 0 is the text field and
        // child 1 is the button that submits the typed number.
        LinearLayout layout = (LinearLayout) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) layout.getChildAt(0)).setText("SF1002");
        layout.getChildAt(1).performClick();

        // Submitting opens the web screen on the express base URL plus the typed number, and
        // finishes the capture screen.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(ApiUrls.expressBaseUrl + "SF1002", opened.getStringExtra("url"));
        assertTrue(activity.isFinishing());
    }
}
