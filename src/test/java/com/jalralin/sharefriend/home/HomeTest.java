/*
 * Drives MainActivity under Robolectric against the Backend routes, covering tab switching and
 * exit, logout, the home tab's sections, countdowns and goods grid, the stored-message badge and
 * inbox, the version offer and download, and the two red-packet popup flows. Each test seeds
 * Backend tables or data and starts the screen with startMain. It then runs posted main-looper
 * work with idle or idleFor, and polls with waitFor for results that arrive asynchronously.
 * Started screens are read back through TestHelper's next and started, and dialogs through
 * ShadowDialog's latest dialog, so the order of taps matters: each check reads the most recent
 * one.
 */
package com.jalralin.sharefriend.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.jalralin.sharefriend.TestHelper.find;
import static com.jalralin.sharefriend.TestHelper.next;
import static com.jalralin.sharefriend.TestHelper.signIn;
import static com.jalralin.sharefriend.TestHelper.started;
import static com.jalralin.sharefriend.TestHelper.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.jalralin.sharefriend.MyApplication;
import com.jalralin.sharefriend.TestHelper;
import com.jalralin.sharefriend.activity.ClassificationActivity;
import com.jalralin.sharefriend.activity.CommoditysDetailsActivity;
import com.jalralin.sharefriend.activity.HomePopupActivity;
import com.jalralin.sharefriend.activity.MainActivity;
import com.jalralin.sharefriend.activity.MessageActivity;
import com.jalralin.sharefriend.activity.SearchActivity;
import com.jalralin.sharefriend.activity.ShareGuidePopupActivity;
import com.jalralin.sharefriend.activity.WebViewActivity;
import com.jalralin.sharefriend.api2.UserManager;
import com.jalralin.sharefriend.backend.Backend;
import com.jalralin.sharefriend.dao.MessageDao;
import com.jalralin.sharefriend.fragment.FoundFragment;
import com.jalralin.sharefriend.fragment.HomeFragment;
import com.jalralin.sharefriend.fragment.SpreadFragment;
import com.jalralin.sharefriend.model.MessageEntry;
import com.jalralin.sharefriend.util.StorageUtils;
import com.jalralin.wzh.R;
import com.jalralin.wzh.wxapi.WXEntryActivity;

import java.io.File;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

/** The main screen: tabs, the home tab, the inbox, the update check and the red-packet popups (the home area). */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * The Robolectric application, read for its broadcast intents, its SharedPreferences and the
     * message database.
     */
    private Application app;

    /**
     * Runs before every test, so Backend.start is called each time; clearing the current user
     * means tests that never call signIn start signed out, whatever an earlier test left behind.
     */
    @Before
    public void setUp() {
        Backend.start();
        app = RuntimeEnvironment.getApplication();
        UserManager.getInstance().setCurrentUser(null);
    }

    /**
     * Builds the main screen through its full setup lifecycle, then runs the work posted to the
     * main looper so the first tab and its fragment transaction are in place before any check.
     */
    private static MainActivity startMain() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * Returns the first visible fragment in the manager's list, skipping null slots, or null when
     * none is visible; the tab checks rely on one tab fragment being visible at a time.
     */
    private static Fragment shown(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment != null && fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }

    /**
     * Back from a non-home tab returns to the home tab instead of leaving; only back on the home
     * tab opens the exit dialog, whose confirm sends the exit broadcast, finishes the screen and
     * kills the process.
     */
    @Test
    public void tabsSwitchAndBackReturnsHomeThenAsksToExit() throws Exception {
        signIn("13800000001");
        MainActivity main = startMain();
        assertTrue(shown(main) instanceof HomeFragment);

        main.findViewById(R.id.spreading_layout).performClick();
        // Each tab click posts a fragment change, so the looper is idled before checking which
        // fragment shows.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(main) instanceof SpreadFragment);
        main.findViewById(R.id.found_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(main) instanceof FoundFragment);

        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(main) instanceof HomeFragment);

        main.onBackPressed();
        // The exit dialog is the most recent dialog, recognised by its question text inside its
        // own decor view.
        Dialog exit = ShadowDialog.getLatestDialog();
        assertNotNull(find(exit.getWindow().getDecorView(), "您确定要退出吗？"));
        exit.findViewById(R.id.popup_determine).performClick();
        // The broadcast is checked right after the tap, while the finish and the process kill are
        // checked only after the looper has run.
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> MyApplication.actionExit.equals(i.getAction())));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    /**
     * Logout is confirmed through the same determine button as exit; the following startMain
     * builds a fresh MainActivity in the same process, so the check shows whether the logout
     * outlived the first screen.
     */
    @Test
    public void afterLoggingOutANewStartLeavesNobodySignedIn() throws Exception {
        TestHelper.signIn("13800000006");
        MainActivity main = startMain();
        // 我的 → 注销 → 确定
        main.findViewById(R.id.setting_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.exit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.popup_determine).performClick();

        // the app starts again: once the home tab's sections came, 我的 offers to log in
        MainActivity again = startMain();
        TestHelper.waitFor(() -> TestHelper.shown(again, "限时秒杀") != null);
        again.findViewById(R.id.setting_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A visible my_not_login view on the 我的 tab is taken as nobody being signed in.
        assertEquals(View.VISIBLE, again.findViewById(R.id.my_not_login).getVisibility());
    }

    /**
     * Seeds one goods row with a single model priced 89.00, then checks the sections, a category
     * shortcut, the countdowns, that goods' price and detail link, and the search entry.
     */
    @Test
    public void homeTabShowsSectionsCountdownsAndGoodsAndOpensThem() throws Exception {
        String seller = Backend.nextId();
        // Inserted at index 0 so it comes before any goods already in the table.
        Backend.table("goods").add(0, new JSONObject().put("gId", "g-home-1").put("user_id", seller)
                .put("goods_name", "亚麻衬衫").put("type_id", "11").put("area", "杭州").put("goods_status", "1")
                .put("buy_num", 3).put("love_num", 5).put("view_count", 40));
        Backend.table("goods_models").add(new JSONObject().put("id", Backend.nextId()).put("goods_id", "g-home-1")
                .put("name", "M").put("wsy_price", "89.00"));
        MainActivity main = startMain();
        View home = shown(main).getView();
        GridView grid = (GridView) home.findViewById(R.id.home_shangpin);
        // Waits for at least two grid items, since position 1 is selected further down.
        waitFor(() -> grid.getCount() > 1);
        assertNotNull(find(home, "限时秒杀"));
        home.findViewById(R.id.home_type_two).performClick();
        Intent category = started(main, ClassificationActivity.class);
        assertEquals(2, category.getIntExtra("id", 0));
        assertEquals("男装", category.getStringExtra("name"));

        // the timed guides: 2 h left ticks down, 0 s left has ended
        waitFor(() -> find(home, "活动已结束") != null);
        // Once the ended guide shows, one second of looper time passes; a guide with 2 h left then
        // reads 01:59:xx, because 02:00:00 minus 1 s is 01:59:59.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotNull(find(home, shown -> shown.startsWith("01:59:")));

        // the goods below the sections
        grid.setSelection(1);
        // Selecting position 1 scrolls the grid so the seeded goods gets a row view; the 100 ms
        // idle lets that layout work run before the row is searched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The goods' row is the parent of its name view; its price text is the model's wsy_price
        // 89.00 with a ￥ prefix.
        View goods = (View) find(grid, "亚麻衬衫").getParent();
        assertEquals("￥89.00", ((TextView) goods.findViewById(R.id.item_price)).getText().toString());
        // Only the item_shop view is tapped; it passes the goods' gId as the goodsId extra.
        goods.findViewById(R.id.item_shop).performClick();
        assertEquals("g-home-1", started(main, CommoditysDetailsActivity.class).getStringExtra("goodsId"));

        home.findViewById(R.id.home_search).performClick();
        started(main, SearchActivity.class);
    }

    /**
     * Two messages with read flag 0 in the local message database light the unread badge; the
     * inbox lists both, and tapping the newer one opens its url and marks it read.
     */
    @Test
    public void storedMessagesOpenTheInboxAndAReadOneOpensItsPage() throws Exception {
        signIn("13800000003");
        MessageDao messages = new MessageDao(app);
        messages.insert(new MessageEntry("订单已发货", "您购买的亚麻衬衫已发货", "", "http://127.0.0.1/m/order/1", "0", 0));
        messages.insert(new MessageEntry("新品上架", "今晚8点开抢", "", "http://127.0.0.1/m/new", "0", 0));
        MainActivity main = startMain();
        View badge = shown(main).getView().findViewById(R.id.tv_unread);

        // The badge shows only after looper time passes, so one second is run before it is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, badge.getVisibility());
        // No tap comes before this, so the inbox screen must have been started by the main screen
        // on its own.
        MessageActivity inbox = next(main, MessageActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        View list = inbox.findViewById(R.id.list_view);
        View newest = find(list, "新品上架");
        assertNotNull(newest);
        assertNotNull(find(list, "订单已发货"));

        ((View) newest.getParent()).findViewById(R.id.item_toasts).performClick();
        assertEquals("http://127.0.0.1/m/new", started(inbox, WebViewActivity.class).getStringExtra("url"));
        // In the fresh database the second insert gets id 2, so getById(2) is the message just
        // opened; its read flag goes from 0 to 1.
        assertEquals("1", messages.getById(2).getReadFlag());
    }

    /**
     * Changes the shared init answer to offer version 1.1 with code 2, and restores the saved JSON
     * text in finally so later tests see the original answer even when an assertion fails.
     */
    @Test
    public void aNewerVersionIsOfferedAndDownloaded() throws Exception {
        JSONObject init = Backend.data("common").getJSONObject("init");
        String before = init.toString();
        init.put("ver", "1.1").put("ver_code", 2).put("release_note", "修复若干问题")
                .put("update_url", Backend.start() + "/m/download/sharefriend.apk");
        try {
            startMain();
            // The offer is an AlertDialog whose message is the release note.
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
            AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("修复若干问题", shadowOf(offer).getMessage().toString());
            // the same answer's splash ad settings are kept for the start screen
            assertTrue(app.getSharedPreferences("init", 0).contains("time"));
            offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // The download lands in the download dir named after the offered version plus .apk; a
            // non-empty file means bytes arrived.
            File apk = new File(StorageUtils.getDownloadDir(), "1.1.apk");
            waitFor(() -> apk.length() > 0);
        } finally {
            Backend.data("common").put("init", new JSONObject(before));
        }
    }

    /**
     * A bonus of kind bonus for the signed-in user opens HomePopupActivity first; its get button
     * leads to the share guide, whose positive button starts the share screen with the bonus's
     * url, title and id, and type 1.
     */
    @Test
    public void aRegisterRedPacketPopsUpAndLeadsToItsSharePage() throws Exception {
        String id = signIn("13800000004");
        Backend.table("bonus").add(new JSONObject().put("bonus_id", "rb-" + id).put("kind", "bonus").put("user_id", id)
                .put("money", "5").put("share_url", "http://127.0.0.1/m/bonus/" + id).put("share_title", "注册红包")
                .put("share_text", "我在麦麦惠领到了红包"));
        MainActivity main = startMain();
        HomePopupActivity popup = next(main, HomePopupActivity.class);
        popup.findViewById(R.id.getbtn).performClick();
        ShareGuidePopupActivity guide = next(popup, ShareGuidePopupActivity.class);

        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        Intent share = started(guide, WXEntryActivity.class);
        assertEquals("http://127.0.0.1/m/bonus/" + id, share.getStringExtra("url"));
        assertEquals("注册红包", share.getStringExtra("title"));
        assertEquals("rb-" + id, share.getStringExtra("bonusId"));
        assertEquals("1", share.getStringExtra("type"));
    }

    /**
     * A bonus of kind bonus2 skips the home popup and opens the share guide directly, where the
     * negative button declines it.
     */
    @Test
    public void aDeclinedRedPacketIsDropped() throws Exception {
        String id = signIn("13800000005");
        JSONObject bonus = new JSONObject().put("bonus_id", "rb-" + id).put("kind", "bonus2").put("user_id", id)
                .put("money", "1");
        Backend.table("bonus").add(bonus);
        MainActivity main = startMain();
        next(main, ShareGuidePopupActivity.class);

        ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton).performClick();
        // The poll reads the same JSONObject that was added to the bonus table, so it sees status
        // 1 only when the stored row is changed in place.
        waitFor(() -> "1".equals(bonus.optString("status")));
    }
}
