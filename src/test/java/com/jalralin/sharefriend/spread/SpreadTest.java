/*
 * Robolectric tests of MainActivity's spread tab, its "me" tab and the referral screen, run
 * against the in-process Backend whose tables each test fills itself. A test adds users and paid
 * orders through the static helpers, signs a user in with TestHelper.signIn and opens a tab with
 * openTab. Loads run asynchronously, so it waits with waitFor before it checks view text, dialogs,
 * the clipboard and the intents that taps start. setUp clears both the stored user and
 * UserManager's current user, so a test that skips signIn runs as a guest.
 */
package com.jalralin.sharefriend.spread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.jalralin.sharefriend.TestHelper.find;
import static com.jalralin.sharefriend.TestHelper.next;
import static com.jalralin.sharefriend.TestHelper.signIn;
import static com.jalralin.sharefriend.TestHelper.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.jalralin.sharefriend.activity.InvitationActivity;
import com.jalralin.sharefriend.activity.LoginActivity;
import com.jalralin.sharefriend.activity.MainActivity;
import com.jalralin.sharefriend.activity.OrderActivity;
import com.jalralin.sharefriend.activity.PhotoActivity;
import com.jalralin.sharefriend.activity.WebViewActivity;
import com.jalralin.sharefriend.adapter.TabPagerAdapter;
import com.jalralin.sharefriend.api.ApiUrls;
import com.jalralin.sharefriend.api2.UserManager;
import com.jalralin.sharefriend.backend.Backend;
import com.jalralin.sharefriend.dao.UserDao;
import com.jalralin.sharefriend.im.activity.IMUserDetailActivity;
import com.jalralin.wzh.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The spread tab, the "me" tab and the referral lists (the spread area). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp") // a tall screen, so that the tool grids lay out all their rows
public class SpreadTest {
    /**
     * Used to reach system services, here the clipboard that the copy-link button writes to.
     */
    private Application app;

    @Before
    public void setUp() {
        // Runs before any table is touched; every test adds its rows through Backend.table after
        // this.
        Backend.start();
        app = RuntimeEnvironment.getApplication();
        // Both the stored user and the in-memory current user are cleared;
        // spreadTabAsksAGuestToLogIn depends on neither one being left over from an earlier test.
        new UserDao(app).clear(); // nobody signed in yet
        UserManager.getInstance().setCurrentUser(null);
    }

    /**
     * Adds a user row with a fresh id and a fixed password and returns the same object that was
     * added, on which callers put more fields (is_manager, balance). The referrer may be another
     * user's user_id, their mobile_no or empty; referralListsSplitByPayment uses both of the first
     * two forms.
     */
    private static JSONObject user(String mobile, String nickname, String referrer) throws Exception {
        JSONObject user = new JSONObject().put("user_id", Backend.nextId()).put("mobile_no", mobile).put("nickname", nickname)
                .put("password", "pw123456").put("referrer", referrer);
        Backend.table("users").add(user);
        return user;
    }

    /** A paid order of the buyer: goods total = amount x price. */
    private static void paidOrder(JSONObject buyer, int amount, String price) throws Exception {
        // The order has a single detail line and add_time set to now, so it counts as today's
        // income. For example, amount 2 at price "50.00" gives the goods total 100.00 that the
        // spread-tab test expects.
        Backend.table("orders").add(new JSONObject().put("order_num", "M" + Backend.nextId()).put("user_id", buyer.optString("user_id"))
                .put("order_status", "paid").put("add_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()))
                .put("details", new JSONArray().put(new JSONObject().put("amount", amount).put("price", price))));
    }

    /**
     * Casts the view to TextView, so the id must belong to a TextView or the cast fails.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps a tool of the spread tab's grid by its name. */
    private static void tapTool(Activity activity, String name) {
        // The label found by its text is not the clickable part; its parent cell holds the
        // item_comm view, and that view takes the tap.
        View label = find(activity.getWindow().getDecorView(), name);
        ((View) label.getParent()).findViewById(R.id.item_comm).performClick();
    }

    /** The list of one tab of the referral screen. */
    private static View page(InvitationActivity invitation, int index) {
        ViewPager pager = (ViewPager) invitation.findViewById(R.id.content);
        // Each tab is a fragment from the TabPagerAdapter; index 0 is the unpaid list, 1 the paid
        // (A) list and 2 the paid referrals of referrals (B).
        return ((TabPagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    private MainActivity openTab(int tab) {
        // Each call builds a new MainActivity and runs it through setup, which is how the last
        // test opens the tab a second time.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(tab).performClick();
        // Idling the main looper lets the work posted by the tab switch run before the caller
        // looks at views or dialogs.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    // job 1: income of the referrals' paid orders, the popup of income new since last seen, the tools
    @Test
    public void spreadTabShowsReferralIncomeAndOpensTools() throws Exception {
        // With is_manager set to "1", the 业绩查询 tool is shown; referralListsSplitByPayment leaves
        // it unset and asserts that the tool is absent.
        JSONObject referrer = user("13714000001", "老王", "").put("is_manager", "1");
        // The referral buys 2 x 50.00 = 100.00, and the test expects a rebate of 10.00 to the
        // referrer.
        paidOrder(user("13714000002", "小李", referrer.optString("user_id")), 2, "50.00");
        signIn(referrer);
        MainActivity main = openTab(R.id.spreading_layout);
        // The income popup only appears once the asynchronous load has finished, so the assertions
        // wait for it.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);

        assertTrue(find(main.getWindow().getDecorView(), "10.00") != null);
        assertTrue(find(main.getWindow().getDecorView(), "100.00") != null);
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("今日收益：100.00", ((TextView) popup.findViewById(R.id.popup_title)).getText().toString());
        // The popup body holds one line per referral order, each ending in a newline, naming the
        // buyer, the order total and the rebate.
        assertEquals("推荐的用户小李下单100.00元，返现10.00元\n", ((TextView) popup.findViewById(R.id.popup_content)).getText().toString());
        popup.findViewById(R.id.popup_close).performClick();

        main.findViewById(R.id.spread_recommend).performClick();
        // recommend_extension is the referrer-link choice of the recommend dialog; it opens a
        // share sheet, which then becomes the latest dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.recommend_extension).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_copy_link).performClick();
        String copied = ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString();
        // Only the ending is checked, because the copied text puts the link after the share title
        // and description.
        assertTrue(copied.endsWith(ApiUrls.shareReferrerUrl + "?ref=" + referrer.optString("user_id")));

        tapTool(main, "充值");
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The recharge page gets the signed-in user's id as a user_id query parameter.
        assertEquals(ApiUrls.accountRechargeUrl + "?user_id=" + referrer.optString("user_id"), page.getStringExtra("url"));
        tapTool(main, "业绩查询");
        // The manager page URL is formed by appending the user id with no separator.
        assertEquals(ApiUrls.managerIndexUrl + referrer.optString("user_id"), shadowOf(main).getNextStartedActivity().getStringExtra("url"));

        // the income seen is not announced again
        Dialog last = ShadowDialog.getLatestDialog();
        MainActivity again = openTab(R.id.spreading_layout);
        // The rebate appearing shows that the second load has finished, so the absence of a new
        // popup is not just a timing effect.
        waitFor(() -> find(again.getWindow().getDecorView(), "10.00") != null);
        assertTrue(ShadowDialog.getLatestDialog() == last);
    }

    @Test
    public void spreadTabAsksAGuestToLogIn() {
        MainActivity main = openTab(R.id.spreading_layout);
        // No waitFor is needed: for a guest the login dialog is already up once openTab has idled
        // the looper.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // popup_yes carries the button text, while popup_determine is the view that is tapped.
        assertEquals("登录", ((TextView) dialog.findViewById(R.id.popup_yes)).getText().toString());
        assertNull(find(main.getWindow().getDecorView(), "业绩查询"));
        dialog.findViewById(R.id.popup_determine).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    // job 2: the wallet figures and the links of the "me" tab
    @Test
    public void meTabShowsWalletAndOpensOrders() throws Exception {
        // balance and vbalance are stored as strings and are expected on screen exactly as given.
        JSONObject me = user("13714000011", "阿明", "").put("balance", "35.50").put("vbalance", "8");
        // One love_goods row and one discovers row for this user give the count "1" in both
        // fields.
        Backend.table("love_goods").add(new JSONObject().put("user_id", me.optString("user_id")));
        Backend.table("discovers").add(new JSONObject().put("author_id", me.optString("user_id")));
        signIn(me);
        MainActivity main = openTab(R.id.setting_layout);
        // The wallet loads asynchronously; an empty balance text means it has not arrived yet.
        waitFor(() -> text(main, R.id.my_othermoney).length() > 0);

        assertEquals("阿明", text(main, R.id.tv_nick_name));
        assertEquals("35.50", text(main, R.id.my_othermoney));
        assertEquals("8", text(main, R.id.my_vmoneyvalue));
        assertEquals("1", text(main, R.id.my_love));
        assertEquals("1", text(main, R.id.my_discovers));
        main.findViewById(R.id.my_order).performClick();
        assertEquals(OrderActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.official_phone).performClick();
        assertEquals("tel:4000000000", shadowOf(main).getNextStartedActivity().getDataString());
    }

    // job 3: the referral lists: not paid, paid (A), paid referrals of referrals (B); a row opens the user
    @Test
    public void referralListsSplitByPayment() throws Exception {
        JSONObject referrer = user("13714000021", "老张", "");
        JSONObject paid = user("13714000022", "买家甲", referrer.optString("user_id"));
        // This user is linked by the referrer's mobile number rather than the id, and must still
        // be counted as a referral.
        user("13714000023", "观望乙", referrer.optString("mobile_no"));
        // A paid order moves 买家甲 out of the unpaid list and into list A.
        paidOrder(paid, 1, "20.00");
        // 二级丙 was referred by 买家甲, so their paid order belongs in list B, the referrals of
        // referrals.
        paidOrder(user("13714000024", "二级丙", paid.optString("user_id")), 1, "30.00");
        signIn(referrer);
        MainActivity main = openTab(R.id.spreading_layout);
        assertNull(find(main.getWindow().getDecorView(), "业绩查询"));
        tapTool(main, "推荐管理");
        InvitationActivity invitation = next(main, InvitationActivity.class);
        waitFor(() -> find(page(invitation, 0), "观望乙") != null);

        // The count is 2 because only the two direct referrals are counted; 二级丙 is not among them.
        assertEquals("2", text(invitation, R.id.invitation_ref_num));
        assertNull(find(page(invitation, 0), "买家甲"));
        invitation.findViewById(R.id.purchasea_radio).performClick();
        waitFor(() -> find(page(invitation, 1), "买家甲") != null);
        // The row is the parent of the name label, and its own child views carry the click
        // targets.
        View row = (View) find(page(invitation, 1), "买家甲").getParent();
        row.findViewById(R.id.item_ll_click).performClick();
        Intent user = shadowOf(invitation).getNextStartedActivity();
        assertEquals(IMUserDetailActivity.class.getName(), user.getComponent().getClassName());
        // The user detail screen receives the referral's user_id in the "userId" extra.
        assertEquals(paid.optString("user_id"), user.getStringExtra("userId"));
        row.findViewById(R.id.item_icon).performClick();
        assertEquals(PhotoActivity.class.getName(), shadowOf(invitation).getNextStartedActivity().getComponent().getClassName());

        // Each radio switches the pager, and each list loads on its own, so every page is awaited
        // separately.
        invitation.findViewById(R.id.purchaseb_radio).performClick();
        waitFor(() -> find(page(invitation, 2), "二级丙") != null);
        assertTrue(find(page(invitation, 2), "二级丙") != null);
    }
}
