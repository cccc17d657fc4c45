package com.jalralin.sharefriend.discover;

import static com.jalralin.sharefriend.discover.DiscoverTest.layout;
import static com.jalralin.sharefriend.discover.DiscoverTest.post;
import static com.jalralin.sharefriend.discover.DiscoverTest.signIn;
import static com.jalralin.sharefriend.discover.DiscoverTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.jalralin.sharefriend.TestHelper.drag;
import static com.jalralin.sharefriend.TestHelper.next;
import static com.jalralin.sharefriend.TestHelper.waitFor;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.jalralin.sharefriend.activity.FoundActivity;
import com.jalralin.sharefriend.activity.MainActivity;
import com.jalralin.sharefriend.activity.ReleaseActivity;
import com.jalralin.sharefriend.api2.UserManager;
import com.jalralin.sharefriend.backend.Backend;
import com.jalralin.wzh.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The found tab (the discover area): the feed with likes, and posting a discovery. */
@RunWith(RobolectricTestRunner.class)
public class FoundTabTest {
    @Before
    public void setUp() {
        Backend.start();
    }

    /** Opens the found tab of the main screen; returns the feed's grid once it shows count items. */
    private static ViewGroup openFoundTab(Activity[] main, int count) throws Exception {
        main[0] = Robolectric.buildActivity(MainActivity.class).setup().get();
        main[0].findViewById(R.id.found_layout).performClick();
        waitFor(() -> main[0].findViewById(R.id.found_list_content) != null);
        ViewGroup grid = (ViewGroup) main[0].findViewById(R.id.found_list_content);
        // the grid's first two children are its headers (today's pick, the sort bar)
        waitFor(() -> layout(grid).getChildCount() >= 2 + count);
        return grid;
    }

    @Test
    public void feedLikeAndUnlikeAnotherUsersPost() throws Exception {
        String a = signIn("13900000021", "阿美", "0");
        post(a, "阿美的新裙子");
        String b = signIn("13900000022", "阿强", "0");
        post(b, "阿强的球鞋");

        Activity[] main = new Activity[1];
        ViewGroup grid = openFoundTab(main, 2);
        waitFor(() -> "今日推荐：夏季新品搭配".equals(text(main[0].getWindow().getDecorView(), R.id.found_tv_title))); // its own request
        // newest first
        assertEquals("阿强的球鞋", text(grid.getChildAt(2), R.id.item_content));
        assertEquals("阿美的新裙子", text(grid.getChildAt(3), R.id.item_content));

        // 阿强 likes 阿美's post, then takes the like back
        grid.getChildAt(3).findViewById(R.id.item_praises).performClick();
        waitFor(() -> "1".equals(text(layout(grid).getChildAt(3), R.id.item_praise)));
        assertEquals(1, find(a).optJSONArray("praisers").length());

        // sorted by heat, the liked post comes first; the like is taken back from there
        main[0].findViewById(R.id.hotspot_radio).performClick();
        waitFor(() -> layout(grid).getChildCount() > 2 && "阿美的新裙子".equals(text(grid.getChildAt(2), R.id.item_content)));
        grid.getChildAt(2).findViewById(R.id.item_praises).performClick();
        waitFor(() -> "0".equals(text(layout(grid).getChildAt(2), R.id.item_praise)));
        assertEquals(0, find(a).optJSONArray("praisers").length());
    }

    // a guest (nobody signed in) gets the feed, asked as user "0" like the home tab
    @Test
    public void aGuestSeesTheFeed() throws Exception {
        post(Backend.nextId(), "小周的围巾");
        UserManager.getInstance().setCurrentUser(null);
        Activity[] main = new Activity[1];
        ViewGroup grid = openFoundTab(main, 1);
        assertEquals("小周的围巾", text(grid.getChildAt(2), R.id.item_content));
    }

    // FoundActivity, which nothing in the app starts, shows the same feed
    @Test
    public void foundScreenShowsTheFeed() throws Exception {
        post(signIn("13900000024", "小林", "0"), "小林的帽子");
        FoundActivity found = Robolectric.buildActivity(FoundActivity.class).setup().get();
        waitFor(() -> found.findViewById(R.id.found_list_content) != null);
        ViewGroup grid = (ViewGroup) found.findViewById(R.id.found_list_content);
        waitFor(() -> layout(grid).getChildCount() >= 3);
        assertEquals("小林的帽子", text(grid.getChildAt(2), R.id.item_content));
    }

    // the feed pulled down loads again, with the posts made since
    @Test
    public void feedPulledDownShowsTheNewPosts() throws Exception {
        String mine = signIn("13900000025", "小赵", "0");
        Activity[] main = new Activity[1];
        ViewGroup grid = openFoundTab(main, 0);
        post(mine, "小赵的新围巾");
        drag((View) grid.getParent(), 10, 400);
        waitFor(() -> layout(grid).getChildCount() > 2 && "小赵的新围巾".equals(text(grid.getChildAt(2), R.id.item_content)));
    }

    @Test
    public void postADiscoveryThenTheBalanceRunsOut() throws Exception {
        signIn("13900000023", "小陈", "0");
        Activity[] main = new Activity[1];
        openFoundTab(main, 0);

        // 晒图: the free post of the day
        ReleaseActivity release = openRelease(main[0]);
        waitFor(() -> "1条".equals(((TextView) release.findViewById(R.id.release_free)).getText().toString()));
        ((EditText) release.findViewById(R.id.release_text)).setText("第一次晒图");
        release.findViewById(R.id.release_btn_rl).performClick();
        assertTrue(release.isFinishing());
        waitFor(() -> "发布成功!".equals(ShadowToast.getTextOfLatestToast()));

        // the next one costs 1 yuan and the balance is 0: asked to recharge
        ReleaseActivity again = openRelease(main[0]);
        waitFor(() -> "0条".equals(((TextView) again.findViewById(R.id.release_free)).getText().toString()));
        ((EditText) again.findViewById(R.id.release_text)).setText("第二次晒图");
        again.findViewById(R.id.release_btn_rl).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(!again.isFinishing());
    }

    private static ReleaseActivity openRelease(Activity main) throws Exception {
        main.findViewById(R.id.btn_release).performClick();
        return next(main, ReleaseActivity.class);
    }

    private static JSONObject find(String authorId) {
        for (JSONObject discover : Backend.table("discovers")) {
            if (discover.optString("author_id").equals(authorId)) {
                return discover;
            }
        }
        return null;
    }
}
