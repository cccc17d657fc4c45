/*
 * Drives the brands screens end to end under Robolectric. Each test seeds JSON rows into the
 * Backend tables (brands, albums, follows, express), reaches the screens through MainActivity's
 * tabs or through hand-built intents, clicks views, and then checks both the visible text and the
 * rows the backend holds afterwards. setUp starts the Backend before signing in a new user, and
 * keeps that user's id so follows and express rows can be matched to the viewer. laidOut gives a
 * list real child rows to search and click, menuItem gives a context-menu item that carries a row
 * position, and rowData with above read the brand search's rows in order.
 */
package com.jalralin.sharefriend.brands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.jalralin.sharefriend.TestHelper.next;
import static com.jalralin.sharefriend.TestHelper.shown;
import static com.jalralin.sharefriend.TestHelper.signIn;
import static com.jalralin.sharefriend.TestHelper.started;
import static com.jalralin.sharefriend.TestHelper.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalralin.sharefriend.activity.AddBusinessActivity;
import com.jalralin.sharefriend.activity.BusinessDetailActivity;
import com.jalralin.sharefriend.activity.BusinessListActivity;
import com.jalralin.sharefriend.activity.FedexListActivity;
import com.jalralin.sharefriend.activity.FedexSearchActivity;
import com.jalralin.sharefriend.activity.HistoryActivity;
import com.jalralin.sharefriend.activity.MainActivity;
import com.jalralin.sharefriend.activity.PublishedActivity;
import com.jalralin.sharefriend.activity.WebViewActivity;
import com.jalralin.sharefriend.api.ApiUrls;
import com.jalralin.sharefriend.backend.Backend;
import com.jalralin.sharefriend.fragment.BusinessListFragment;
import com.jalralin.sharefriend.model.FilterCriteria;
import com.jalralin.sharefriend.view.spiner.MySpiner;
import com.jalralin.sharefriend.view.pullresfresh.PullToRefreshListView;
import com.jalralin.wzh.R;

import java.util.Arrays;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

/** Followed brands, a brand's page, express numbers (the brands area). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp") // a tall screen, so that the tool grids lay out all their rows
public class BrandsTest {
    /**
     * Application used to build the direct intents and to reach the clipboard that the copy
     * actions fill.
     */
    private Application app;
    /**
     * Id of the signed-in viewer; follows and express rows are filtered by it to count only this
     * test's data.
     */
    private String userId;

    /**
     * Runs before every test: the Backend is started first, then the sign-in, so the user row
     * lands in a running backend.
     */
    @Before
    public void setUp() throws Exception {
        Backend.start();
        app = RuntimeEnvironment.getApplication();
        // The mobile number gets a fresh id appended, so each test signs in with a different
        // number; an id of 42 would give 137000042.
        userId = signIn("1370000" + Backend.nextId());
    }

    /**
     * Measures exactly 480 by 4000 and lays out, so the ListView builds child views for every row
     * that fits; getChildAt and shown only find rows that exist as children. Returning the list
     * lets callers write laidOut(rows) != null inside a waitFor condition, which is always true
     * but lays the rows out again on each check.
     */
    private static ListView laidOut(ListView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list;
    }

    /** The long-press menu item of a list row. */
    public static RoboMenuItem menuItem(int id, int position) {
        // getMenuInfo is overridden to return AdapterContextMenuInfo with no target view and both
        // position and id set to position, which is what onContextItemSelected reads to pick the
        // row. The tests use id 2 at position 0 to unfollow a brand, and ids 2 and 1 at position 2
        // of the express list to copy and then delete a number.
        RoboMenuItem item = new RoboMenuItem(id) {
            @Override
            public ContextMenu.ContextMenuInfo getMenuInfo() {
                return new AdapterView.AdapterContextMenuInfo(null, position, position);
            }
        };
        return item;
    }

    /**
     * Adds a brand row with a fresh user_id, an intro and wechat_id derived from the name (麦田 gets
     * 麦田wx), an empty photo and a pass_time, then returns that object. The search test edits the
     * returned object after it was added.
     */
    private JSONObject brand(String name) throws Exception {
        JSONObject brand = new JSONObject().put("user_id", Backend.nextId()).put("name", name).put("intro", name + "的介绍")
                .put("wechat_id", name + "wx").put("photo", "").put("pass_time", "2023-11-15 06:13");
        Backend.table("brands").add(brand);
        return brand;
    }

    /**
     * Adds one share album owned by the brand's user_id; note and intro both hold the note, which
     * is the text the list and the brand's page show. hit starts at 0 so the test can later wait
     * for it to become 1.
     */
    private void album(JSONObject brand, String note) throws Exception {
        Backend.table("albums").add(new JSONObject().put("album_id", Backend.nextId()).put("user_id", brand.optString("user_id"))
                .put("note", note).put("intro", note).put("cover", "").put("photos", "[]").put("album_type", "share")
                .put("add_time", 1700000000).put("hit", 0));
    }

    // jobs 1 and 3: the shop tab's 关注品牌 lists the followed brand; a brand's page shows its shares, follows, opens a
    // post; a long press on the list unfollows
    @Test
    public void followedBrandsListOpensBrandPageWhichFollowsAndOpensPostsAndListUnfollows() throws Exception {
        // Two brands with one album each, and a follow row for only the first: the list must show
        // 麦田 with 春季新款 and must not show 禾苗.
        JSONObject followed = brand("麦田");
        JSONObject other = brand("禾苗");
        album(followed, "春季新款");
        album(other, "夏季上新");
        Backend.table("follows").add(new JSONObject().put("user_id", userId).put("follow_id", followed.optString("user_id")));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Switching to the shop tab and then idling the main looper lets posted work such as the
        // tab's tool grid run before shown looks for 关注品牌.
        main.findViewById(R.id.tuan_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // shown returns the label view; the clickable item_comm is a sibling, so the search goes
        // through the label's parent.
        View tool = shown(main, "关注品牌");
        ((View) tool.getParent()).findViewById(R.id.item_comm).performClick();
        BusinessListActivity list = next(main, BusinessListActivity.class);
        waitFor(() -> shown(list, "麦田") != null);
        assertNotNull(shown(list, "春季新款"));
        assertNull(shown(list, "禾苗"));

        // Without the layout the list has no child at 0 to pass to performItemClick.
        ListView rows = laidOut((ListView) list.findViewById(R.id.list_view));
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        HistoryActivity page = next(list, HistoryActivity.class);
        // The first brand is already followed, so its page's follow button reads 发消息.
        assertEquals("发消息", ((TextView) page.findViewById(R.id.business_at)).getText().toString());
        waitFor(() -> shown(page, "春季新款") != null);

        // the other brand's page (as the brand search opens it): follow it, then it is followed
        Intent intent = new Intent(app, HistoryActivity.class).putExtra("bId", other.optString("user_id"))
                .putExtra("userId", other.optString("user_id")).putExtra("name", "禾苗").putExtra("title", "禾苗")
                .putExtra("weixin", "禾苗wx").putExtra("atNum", "0").putExtra("care", false);
        // This intent passes care=false, so the page starts as not followed and the click on
        // business_at must send a follow.
        HistoryActivity otherPage = Robolectric.buildActivity(HistoryActivity.class, intent).setup().get();
        waitFor(() -> shown(otherPage, "夏季上新") != null);
        otherPage.findViewById(R.id.business_at).performClick();
        waitFor(() -> "发消息".equals(((TextView) otherPage.findViewById(R.id.business_at)).getText().toString()));
        assertEquals("关注成功！", ShadowToast.getTextOfLatestToast());
        // Two follow rows for the viewer now: the seeded one for 麦田 plus the new one for 禾苗.
        assertEquals(2, Backend.table("follows").stream().filter(f -> f.optString("user_id").equals(userId)).count());

        // fuzhi copies the weixin extra (禾苗wx) to the clipboard.
        otherPage.findViewById(R.id.fuzhi).performClick();
        assertEquals("禾苗wx", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());

        // a post opens in the publish screen, and counts a view
        PullToRefreshListView shares = (PullToRefreshListView) otherPage.findViewById(R.id.list_view);
        // The pull list wraps a plain ListView; clicks and layout go to that inner view.
        ListView shareRows = laidOut((ListView) shares.getRefreshableView());
        // Position 2 must land on the brand's single album row, as the started intent's title 夏季上新
        // confirms.
        shareRows.performItemClick(null, 2, 2);
        // getNextStartedActivity returns the intent the click fired, without running that
        // activity.
        Intent post = shadowOf(otherPage).getNextStartedActivity();
        assertEquals(PublishedActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("夏季上新", post.getStringExtra("title"));
        // Opening the post sends a view count, so the album's hit goes from 0 to 1 in the backend.
        waitFor(() -> Backend.table("albums").stream().anyMatch(a -> a.optInt("hit") == 1));

        ((BusinessListFragment) list.getSupportFragmentManager().findFragmentById(R.id.fragment))
                .onContextItemSelected(menuItem(2, 0));
        // After the unfollow the list reloads without 麦田, and the viewer's only remaining follow
        // is 禾苗's.
        waitFor(() -> shown(list, "麦田") == null);
        assertEquals(Arrays.asList(other.optString("user_id")), Backend.table("follows").stream()
                .filter(f -> f.optString("user_id").equals(userId)).map(f -> f.optString("follow_id")).collect(Collectors.toList()));
    }

    // job 3: the brand's page in its older copy (nothing in the app starts it) follows the brand
    @Test
    public void olderBrandPageFollows() throws Exception {
        // Only a brand row is seeded; the page gets the name, weixin and follower count through
        // extras.
        JSONObject brand = brand("谷雨");
        Intent intent = new Intent(app, BusinessDetailActivity.class).putExtra("bId", brand.optString("user_id"))
                .putExtra("name", "谷雨").putExtra("weixin", "谷雨wx").putExtra("atNum", "3");
        BusinessDetailActivity page = Robolectric.buildActivity(BusinessDetailActivity.class, intent).setup().get();
        // The atNum extra "3" is shown as 3人关注.
        assertEquals("3人关注", ((TextView) page.findViewById(R.id.business_item_at)).getText().toString());
        page.findViewById(R.id.business_at).performClick();
        // After the follow call the label turns to 已关注 and the button is disabled, so a second tap
        // cannot follow twice.
        waitFor(() -> "已关注".equals(((TextView) page.findViewById(R.id.business_at)).getText().toString()));
        assertEquals("关注成功！", ShadowToast.getTextOfLatestToast());
        assertFalse(page.findViewById(R.id.business_at).isEnabled());
        assertTrue(Backend.table("follows").stream().anyMatch(f -> f.optString("user_id").equals(userId)
                && f.optString("follow_id").equals(brand.optString("user_id"))));
    }

    /** The rows under the list's pull header. */
    private static android.widget.ListAdapter rowData(ListView rows) {
        // The list's adapter is a HeaderViewListAdapter; unwrapping it gives indices that count
        // data rows only, without the pull header.
        return ((android.widget.HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter();
    }

    /** The list shows brand a above brand b. */
    private static boolean above(ListView rows, String a, String b) {
        // ia and ib stay -1 until the name is seen; a repeated name keeps the last index found.
        int ia = -1;
        int ib = -1;
        for (int i = 0; i < rowData(rows).getCount(); i++) {
            // Each row is a FilterCriteria, and the brand's name is read from getMinAge.
            String name = ((FilterCriteria) rowData(rows).getItem(i)).getMinAge();
            ia = name.equals(a) ? i : ia;
            ib = name.equals(b) ? i : ib;
        }
        // True only when both names are present and a comes first: rows [星河, 星辰] give ia 0 and ib
        // 1, so above(rows, "星河", "星辰") is true, while a missing b leaves ib -1 and gives false.
        return ia >= 0 && ib > ia;
    }

    // job 2: brand search (the followed brands' add button) by keyword and sort; a row opens the brand's page
    @Test
    public void brandSearchFindsByKeywordSortsAndOpensBrandPage() throws Exception {
        // 星河 has the later pass_time (08:01 against 08:00), and the default order must put it
        // above 星辰.
        brand("星河").put("pass_time", "2027-01-15 08:01");
        JSONObject popular = brand("星辰").put("pass_time", "2027-01-15 08:00");
        // Without pass_time this brand must not be listed; the keyword search below still expects
        // one row, although 星河茶庄 contains 星河.
        brand("星河茶庄").remove("pass_time"); // still applying: not listed
        // One follower from another user for 星辰; of the two listed brands, only 星辰 has a follower,
        // and the second sort choice must rank it first.
        Backend.table("follows").add(new JSONObject().put("user_id", Backend.nextId()).put("follow_id", popular.optString("user_id")));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tuan_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((View) shown(main, "关注品牌").getParent()).findViewById(R.id.item_comm).performClick();
        BusinessListActivity list = next(main, BusinessListActivity.class);
        list.findViewById(R.id.add_share).performClick();
        AddBusinessActivity search = next(list, AddBusinessActivity.class);
        ListView rows = (ListView) ((PullToRefreshListView) search.findViewById(R.id.list_view)).getRefreshableView();
        waitFor(() -> above(rows, "星河", "星辰"));

        MySpiner sortKey = (MySpiner) search.findViewById(R.id.order_key);
        // performClick opens the spinner, and onItemClick with position 1 then picks its second
        // entry directly.
        sortKey.performClick();
        sortKey.onItemClick(null, null, 1, 1);
        waitFor(() -> above(rows, "星辰", "星河"));

        ((EditText) search.findViewById(R.id.key_input)).setText("星河");
        search.findViewById(R.id.btn_search).performClick();
        // Exactly one row, 星河, so neither 星辰 nor the unlisted 星河茶庄 matches.
        waitFor(() -> rowData(rows).getCount() == 1
                && "星河".equals(((FilterCriteria) rowData(rows).getItem(0)).getMinAge()));

        // Position 1, since the list's adapter puts header rows ahead of the data.
        rows.performItemClick(null, 1, 1);
        Intent page = shadowOf(search).getNextStartedActivity();
        assertEquals(HistoryActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("星河", page.getStringExtra("title"));
        // The default passed is true, so the check fails unless the page is told care=false for a
        // brand the viewer does not follow.
        assertTrue(!page.getBooleanExtra("care", true));
    }

    // jobs 4 and 5: the "me" tab's 我的快递: write two numbers, the list shows them, delete one, copy, track
    @Test
    public void expressNumbersSavedListedDeletedAndTracked() throws Exception {
        // setting_layout switches to the me tab; idling lets it build before my_kuaidi is clicked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.setting_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.my_kuaidi).performClick();
        FedexListActivity list = next(main, FedexListActivity.class);
        list.findViewById(R.id.tv_xiedanhao).performClick();
        FedexSearchActivity search = next(list, FedexSearchActivity.class);
        for (String number : new String[] {"SF1001", "YT2002"}) {
            ((EditText) search.findViewById(R.id.num)).setText(number);
            ((EditText) search.findViewById(R.id.remark)).setText("备注" + number);
            // Each save is followed by a wait for 单号已保存! and a toast reset, so the second wait
            // cannot pass on the first save's toast.
            search.findViewById(R.id.save_fedex).performClick();
            waitFor(() -> "单号已保存!".equals(ShadowToast.getTextOfLatestToast()));
            ShadowToast.reset();
        }
        // The num field still holds the last typed number, so tracking opens WebViewActivity at
        // expressBaseUrl + "YT2002".
        search.findViewById(R.id.fedex_search).performClick();
        Intent track = shadowOf(search).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), track.getComponent().getClassName());
        assertEquals(ApiUrls.expressBaseUrl + "YT2002", track.getStringExtra("url"));

        search.findViewById(R.id.fedex_list).performClick();
        FedexListActivity again = next(search, FedexListActivity.class);
        ListView rows = (ListView) ((PullToRefreshListView) again.findViewById(R.id.lv_weixin_list)).getRefreshableView();
        // Row labels put two ideographic spaces between 单 and 号; laidOut inside the condition lays
        // the list out again on each check, so rows loaded later become children.
        waitFor(() -> laidOut(rows) != null && shown(again, "单\u3000\u3000号：SF1001") != null && shown(again, "单\u3000\u3000号：YT2002") != null);

        // Item 2 at position 2 copies that row's number; which number sits there is not assumed,
        // so the clipboard decides which one is deleted and which is kept.
        again.onContextItemSelected(menuItem(2, 2));
        String first = ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString();
        String kept = first.equals("SF1001") ? "YT2002" : "SF1001";
        // Item 1 at the same position deletes the copied number, leaving one express row for the
        // viewer.
        again.onContextItemSelected(menuItem(1, 2));
        waitFor(() -> laidOut(rows) != null && shown(again, "单\u3000\u3000号：" + first) == null);
        assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
        assertNotNull(shown(again, "单\u3000\u3000号：" + kept));
        assertEquals(1, Backend.table("express").stream().filter(e -> e.optString("user_id").equals(userId)).count());
    }

    // job 4: a tap on the express list's header row (scan / write a number) keeps the list; the numbers listed once
    // show at once when the list opens again, before the stand-in's answer is handled
    @Test
    public void expressListHeaderTapKeepsListAndListedNumbersShowAtOnceOnReopening() throws Exception {
        // One express row for the viewer, seeded before the list is opened.
        Backend.table("express").add(new JSONObject().put("express_id", Backend.nextId()).put("user_id", userId)
                .put("express_no", "SF1001").put("remarks", "备注").put("add_time", "2023-11-15 06:13"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.setting_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.my_kuaidi).performClick();
        FedexListActivity list = next(main, FedexListActivity.class);
        ListView rows = (ListView) ((PullToRefreshListView) list.findViewById(R.id.lv_weixin_list)).getRefreshableView();
        waitFor(() -> laidOut(rows) != null && shown(list, "单\u3000\u3000号：SF1001") != null);
        // Position 1 is the header row for scanning or writing a number: the tap must start no
        // activity and must keep the row shown.
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        assertNull(shadowOf(list).getNextStartedActivity());
        assertNotNull(shown(list, "单\u3000\u3000号：SF1001"));

        main.findViewById(R.id.my_kuaidi).performClick();
        // The reopened list is built from the intent MainActivity fired and only created, not
        // started or resumed. The row must show right away, without a waitFor.
        FedexListActivity again = Robolectric.buildActivity(FedexListActivity.class, started(main, FedexListActivity.class))
                .create().get();
        laidOut((ListView) ((PullToRefreshListView) again.findViewById(R.id.lv_weixin_list)).getRefreshableView());
        assertNotNull(shown(again, "单\u3000\u3000号：SF1001"));
    }
}
