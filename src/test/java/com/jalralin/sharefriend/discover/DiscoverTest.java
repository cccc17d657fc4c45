/*
 * Tests the found tab's own screens: a user's discoveries in MyFoundActivity, an article in
 * ArticleActivity, and the user page IMUserDetailActivity. Discoveries are posted through
 * PublishService rather than seeded, then each screen is opened and its grid is measured and laid
 * out by hand so row views exist to read and click. Likes are checked both in the row's
 * item_praise text and, where it matters, in the praisers array of the discovers table. The static
 * helpers are package-visible and are shared with FoundTabTest.
 */
package com.jalralin.sharefriend.discover;

import static org.junit.Assert.assertEquals;
import static com.jalralin.sharefriend.TestHelper.next;
import static com.jalralin.sharefriend.TestHelper.waitFor;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalralin.sharefriend.TestHelper;
import com.jalralin.sharefriend.activity.ArticleActivity;
import com.jalralin.sharefriend.activity.MyFoundActivity;
import com.jalralin.sharefriend.api2.PublishService;
import com.jalralin.sharefriend.backend.Backend;
import com.jalralin.sharefriend.im.activity.IMUserDetailActivity;
import com.jalralin.sharefriend.model.UserProfile;
import com.jalralin.wzh.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The found tab's jobs (the discover area): a user's discoveries, an article, likes. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverTest {
    @Before
    public void setUp() {
        // Only the Backend is started here; each test signs in its own users, so the viewer is
        // whoever signed in last.
        Backend.start();
    }

    /** A new user of the backend stand-in with this nickname and balance, logged in; returns its id. */
    static String signIn(String mobile, String nickname, String balance) throws Exception {
        // Adds a user row with a fixed password and the given balance, then signs in as that row
        // through TestHelper.signIn and returns the id it gives back.
        JSONObject user = new JSONObject().put("user_id", Backend.nextId()).put("mobile_no", mobile)
                .put("nickname", nickname).put("password", "pw123456").put("balance", balance);
        Backend.table("users").add(user);
        return TestHelper.signIn(user);
    }

    /** Posts a discovery through the publish service ReleaseActivity uses (upload, then publishdiscovers). */
    static void post(String userId, String text, String... images) throws Exception {
        // The poster's id is carried in remark and the text in author, the fields the publish call
        // reads.
        UserProfile shared = new UserProfile();
        shared.setRemark(userId);
        shared.setAuthor(text);
        boolean[] done = {false};
        // Any message to this main-looper handler sets done, whether it reports success or
        // failure. The one-element array lets the lambda change the flag.
        PublishService.getInstance().uploadImagesAndPublish(new Handler(Looper.getMainLooper(), msg -> done[0] = true), shared, new ArrayList(Arrays.asList(images)), 0);
        waitFor(() -> done[0]);
    }

    /** Lays the grid out as a frame would. */
    static ViewGroup layout(ViewGroup grid) {
        // Measures exactly 480 by 800 and lays out so the grid builds row children; it returns the
        // grid so conditions can lay it out again on each check.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
        return grid;
    }

    static void scrolledToEnd(MyFoundActivity found, android.widget.AbsListView list) {
        // The 20000-pixel height lays out every loaded row, so the last row is visible when the
        // activity's own onScrollStateChanged is called with IDLE, as after a finished scroll.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 20000);
        found.onScrollStateChanged(list, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Opens a user's discoveries as MyFragment does, with the grid laid out once the first page arrived. */
    static ViewGroup openMyDiscoveries(MyFoundActivity[] holder, String userId, int count) throws Exception {
        // The holder array hands the built activity back to the caller along with the grid.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyFoundActivity.class).putExtra("title", "我的发现").putExtra("userId", userId);
        holder[0] = Robolectric.buildActivity(MyFoundActivity.class, intent).setup().get();
        ViewGroup grid = (ViewGroup) holder[0].findViewById(R.id.myfound_list_content);
        // A negative count skips the child-count wait; the paging test waits on the adapter count
        // instead.
        waitFor(() -> count < 0 || layout(grid).getChildCount() == count);
        return grid;
    }

    @Test
    public void myDiscoveriesLikeAndUnlike() throws Exception {
        String mine = signIn("13900000011", "小李", "10");
        post(mine, "第一条晒图");
        post(mine, "第二条晒图");

        MyFoundActivity[] found = new MyFoundActivity[1];
        ViewGroup grid = openMyDiscoveries(found, mine, 2);
        // Newest first: the second post is child 0.
        assertEquals("第二条晒图", text(grid.getChildAt(0), R.id.item_content));
        assertEquals("第一条晒图", text(grid.getChildAt(1), R.id.item_content));

        // like the newest: its count shows 1; tap again to take the like back: 0
        grid.getChildAt(0).findViewById(R.id.item_praises).performClick();
        // Each tap on item_praises toggles the viewer's like, so the count goes 0 to 1 to 0;
        // laying out again rebinds the row.
        waitFor(() -> "1".equals(text(layout(grid).getChildAt(0), R.id.item_praise)));
        grid.getChildAt(0).findViewById(R.id.item_praises).performClick();
        waitFor(() -> "0".equals(text(layout(grid).getChildAt(0), R.id.item_praise)));
    }

    @Test
    public void openAnArticle() throws Exception {
        String mine = signIn("13900000012", "小周", "0");
        post(mine, "新买的包");
        MyFoundActivity[] found = new MyFoundActivity[1];
        ViewGroup grid = openMyDiscoveries(found, mine, 1);

        // tap the item: the article shows its author, text, views and likes
        grid.getChildAt(0).findViewById(R.id.item_ll_show).performClick();
        View article = next(found[0], ArticleActivity.class).getWindow().getDecorView();
        waitFor(() -> text(article, R.id.article_content).equals("新买的包"));
        assertEquals("小周", text(article, R.id.article_name));
        // Opening the article counts one view, so a new post shows 浏览量:1.
        assertEquals("浏览量:1", text(article, R.id.article_flow));
        assertEquals("0", text(article, R.id.article_praise));
    }

    @Test
    public void myDiscoveriesLoadPageByPageUntilNoMore() throws Exception {
        String mine = signIn("13900000013", "小吴", "100");
        for (int i = 1; i <= 12; i++) {
            post(mine, "晒图" + i);
        }
        MyFoundActivity[] found = new MyFoundActivity[1];
        ViewGroup grid = openMyDiscoveries(found, mine, -1);
        android.widget.AbsListView list = (android.widget.AbsListView) grid;
        // Twelve posts, and the first page holds 10.
        waitFor(() -> list.getAdapter().getCount() == 10);

        // scrolled to the end (all laid out): the second page follows; at its end there is no more
        scrolledToEnd(found[0], list);
        // The scroll to the end loads the remaining 2 (10 + 2 = 12); the next scroll finds none,
        // toasts 没有更多内容 and leaves the count at 12.
        waitFor(() -> list.getAdapter().getCount() == 12);
        scrolledToEnd(found[0], list);
        waitFor(() -> "没有更多内容".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals(12, list.getAdapter().getCount());
    }

    @Test
    public void aUsersPageOpensHisDiscoveries() throws Exception {
        String his = signIn("13900000014", "小郑", "0");
        post(his, "新到的包", "http://img.example/bag.jpg");
        // The viewer signs in after the post, so later likes come from this user, not the author.
        String mine = TestHelper.signIn("13900000015");

        // his page (as a referral's row opens it): his post's image opens his discoveries
        IMUserDetailActivity page = TestHelper.start(IMUserDetailActivity.class, new Intent().putExtra("userId", his));
        ViewGroup posts = (ViewGroup) page.findViewById(R.id.other_found_gv);
        TestHelper.waitFor(() -> layout(posts).getChildCount() == 1);
        posts.getChildAt(0).findViewById(R.id.item_image).performClick();
        MyFoundActivity found = TestHelper.next(page, MyFoundActivity.class);
        ViewGroup grid = (ViewGroup) found.findViewById(R.id.myfound_list_content);
        TestHelper.waitFor(() -> layout(grid).getChildCount() == 1);
        assertEquals("新到的包", text(grid.getChildAt(0), R.id.item_content));

        // a like there is the viewer's, not the author's
        grid.getChildAt(0).findViewById(R.id.item_praises).performClick();
        TestHelper.waitFor(() -> "1".equals(text(layout(grid).getChildAt(0), R.id.item_praise)));
        List<JSONObject> posted = Backend.table("discovers");
        // praisers of the last discovers row, the post just made, must hold only the viewer's id,
        // as the JSON text ["<id>"].
        assertEquals("[\"" + mine + "\"]", posted.get(posted.size() - 1).optJSONArray("praisers").toString());
    }
}
