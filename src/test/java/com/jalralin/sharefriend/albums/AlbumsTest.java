/*
 * Exercises the quick-share screens end to end. hub() reaches MainShareActivity from the shop tab,
 * whose pages are HistoryFragment for my shares and SaveListFragment for saved shares, and
 * PublishedActivity writes, saves and shares a post. setUp signs in a fresh user whose id scopes
 * the albums seeded by album() and read back by albums(), with album_type "share" or "save".
 * list() lays out a page's ListView so its rows exist as children. waitFor covers replies that
 * arrive after a click has returned.
 */
package com.jalralin.sharefriend.albums;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.jalralin.sharefriend.TestHelper.find;
import static com.jalralin.sharefriend.TestHelper.next;
import static com.jalralin.sharefriend.TestHelper.shown;
import static com.jalralin.sharefriend.TestHelper.signIn;
import static com.jalralin.sharefriend.TestHelper.started;
import static com.jalralin.sharefriend.TestHelper.waitFor;
import static com.jalralin.sharefriend.brands.BrandsTest.menuItem;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.jalralin.sharefriend.activity.MainActivity;
import com.jalralin.sharefriend.activity.MainShareActivity;
import com.jalralin.sharefriend.activity.PublishedActivity;
import com.jalralin.sharefriend.activity.SaveShareListActivity;
import com.jalralin.sharefriend.api.ApiUrls;
import com.jalralin.sharefriend.backend.Backend;
import com.jalralin.sharefriend.fragment.HistoryFragment;
import com.jalralin.sharefriend.fragment.SaveListFragment;
import com.jalralin.wzh.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Quick share: the hub, writing and sharing a post, my shares, saved shares (the albums area). */
@RunWith(RobolectricTestRunner.class)
public class AlbumsTest {
    private Application app;
    /**
     * The id signIn returned. Every seeded album belongs to it, and albums() filters on it.
     */
    private String userId;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        app = RuntimeEnvironment.getApplication();
        // The mobile ends with a fresh Backend id, so each test gets its own user: "1360000" plus
        // "42" gives "136000042".
        userId = signIn("1360000" + Backend.nextId());
    }

    /** The shop tab's 极速分享 opens the quick-share hub. */
    private static MainShareActivity hub() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // tuan_layout switches to the shop tab. Idling lets its content appear before the 极速分享
        // text is searched for.
        main.findViewById(R.id.tuan_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((View) shown(main, "极速分享").getParent()).findViewById(R.id.item_comm).performClick();
        // next follows the intent the main screen started from that item.
        return next(main, MainShareActivity.class);
    }

    /** With WeChat installed, the hub's + opens the post editor. */
    private PublishedActivity postWithWeChat() throws Exception {
        // A package named com.tencent.mm in the shadow package manager makes WeChat count as
        // installed. The share assertions later expect intents aimed at that package.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(wechat);
        MainShareActivity hub = hub();
        hub.findViewById(R.id.add_share).performClick();
        return next(hub, PublishedActivity.class);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T page(MainShareActivity hub, Class<T> cls) {
        // Returns the first fragment of the class among those the hub's fragment manager holds, or
        // null if none is there yet.
        for (Fragment fragment : hub.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(fragment)) {
                return (T) fragment;
            }
        }
        return null;
    }

    private static ListView list(Fragment fragment) {
        // A ListView creates row views only during layout. Measuring and laying it out at 480 by
        // 4000 makes every seeded row a child that find and getChildAt can reach.
        ListView list = (ListView) fragment.getView().findViewById(R.id.list_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list;
    }

    private JSONObject album(String note, String type) throws Exception {
        // photos is a JSON array held as text, empty here. hit starts at 0 so opening the post can
        // be checked to raise it to 1.
        JSONObject album = new JSONObject().put("album_id", Backend.nextId()).put("user_id", userId).put("note", note)
                .put("intro", "").put("cover", "").put("photos", "[]").put("album_type", type)
                .put("add_time", 1700000000).put("hit", 0);
        // The object added is the one returned, so the caller can watch its fields change, as
        // mySharesOpenAndDeleteAPost does with hit.
        Backend.table("albums").add(album);
        return album;
    }

    private List<JSONObject> albums(String type) {
        // Streams over a copy of the table, so the filter never walks the live list while other
        // code adds to it. Table order is kept, so get(0) is the first matching row.
        return new ArrayList<JSONObject>(Backend.table("albums")).stream()
                .filter(a -> a.optString("user_id").equals(userId) && a.optString("album_type").equals(type))
                .collect(Collectors.toList());
    }

    // job 1: the hub shows my shares and, on the second tab, my saved shares; + opens the post editor
    @Test
    public void hubShowsMySharesAndSavedShares() throws Exception {
        album("春季新款", "share");
        album("收藏的款", "save");
        MainShareActivity hub = hub();
        // The first page is checked before tuan_radio is expected to move the pager to page 1, the
        // saved shares.
        waitFor(() -> find(list(page(hub, HistoryFragment.class)), "春季新款") != null);
        hub.findViewById(R.id.tuan_radio).performClick();
        assertEquals(1, ((ViewPager) hub.findViewById(R.id.content)).getCurrentItem());
        waitFor(() -> find(list(page(hub, SaveListFragment.class)), "收藏的款") != null);
        hub.findViewById(R.id.add_share).performClick();
        // Only the started intent's target is checked; PublishedActivity itself is not built here.
        assertEquals(PublishedActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
    }

    // job 2: write a post with a photo, share it to a WeChat friend under the id the server gave it
    @Test
    public void postWithAPhotoIsPublishedAndSharedToWeChat() throws Exception {
        PublishedActivity post = postWithWeChat();
        post.findViewById(R.id.published_share).performClick();
        // With neither text nor a photo, the share button shows this toast and nothing else.
        assertEquals("你还没有添加任何内容不能分享！", ShadowToast.getTextOfLatestToast());

        ((EditText) post.findViewById(R.id.published_text)).setText("夏季新品");
        // A real 40 by 40 JPEG is written, so the picked path points to a decodable image.
        File photo = new File(app.getCacheDir(), "photo.jpg");
        FileOutputStream out = new FileOutputStream(photo);
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        ArrayList<String> picked = new ArrayList<String>();
        picked.add(photo.getPath());
        // Picked photos reach the editor as the mmh.register.edituser broadcast with paths in
        // EXTRA_IMAGE_LIST. Idling the looper delivers it before the grid is counted.
        app.sendBroadcast(new Intent("mmh.register.edituser").putStringArrayListExtra("EXTRA_IMAGE_LIST", picked));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ((AdapterView<?>) post.findViewById(R.id.published_gridview)).getAdapter().getCount());

        post.findViewById(R.id.published_share).performClick();
        // With content present, the first share tap opens the panel of targets instead of sharing.
        assertEquals(View.VISIBLE, post.findViewById(R.id.published_share_panel).getVisibility());
        post.findViewById(R.id.share_wechat).performClick();
        // started(post, null) accepts the next intent whatever its target; here it is the send to
        // WeChat.
        Intent sent = started(post, null);
        JSONObject album = albums("share").get(0);
        assertEquals("夏季新品", album.optString("note"));
        assertEquals("微信好友", album.optString("share_to"));
        assertEquals(1, new org.json.JSONArray(album.optString("photos")).length());
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        // The shared URL is ApiUrls.shareWebBase followed by the album_id the server assigned, so
        // the share can only go out once the id is known.
        assertEquals(ApiUrls.shareWebBase + album.optString("album_id"), sent.getStringExtra("_wxwebpageobject_webpageUrl"));
        assertEquals("夏季新品", sent.getStringExtra("_wxobject_title"));
    }

    /** While the server is slow to give the post its id, the tap on a share returns at once; the share goes out with the id. */
    @Test
    public void shareTapDoesNotHoldTheScreenUntilTheIdArrives() throws Exception {
        PublishedActivity post = postWithWeChat();
        ((EditText) post.findViewById(R.id.published_text)).setText("夏季新品");
        // The wrapper route blocks on tapped for up to five seconds. tapped is released only after
        // the tap has returned, so answered stays false if the tap did not wait for the reply.
        CountDownLatch tapped = new CountDownLatch(1);
        AtomicBoolean answered = new AtomicBoolean();
        // A one-element array lets the lambda reach the route Backend.route returned. The lambda
        // reads update[0] only when called, by which time it holds that route, and the same route
        // is put back in finally.
        Backend.Route[] update = {null};
        update[0] = Backend.route("/v1/album/update", request -> {
            tapped.await(5, TimeUnit.SECONDS);
            answered.set(true);
            return update[0].handle(request);
        });
        try {
            post.findViewById(R.id.published_share).performClick();
            post.findViewById(R.id.share_wechat).performClick();
            assertFalse("the tap waited for the server's answer", answered.get());
            // Releasing the route lets the reply carry the id, and the share intent is then
            // expected to use it.
            tapped.countDown();
            Intent sent = started(post, null);
            assertEquals(ApiUrls.shareWebBase + albums("share").get(0).optString("album_id"),
                    sent.getStringExtra("_wxwebpageobject_webpageUrl"));
        } finally {
            // Restoring the route in finally keeps a failed assertion from leaving the slow
            // handler for later tests.
            Backend.route("/v1/album/update", update[0]);
        }
    }

    /** A picked photo whose file name has no extension is still at its path after the post is published. */
    @Test
    public void postedPhotoWithoutAnExtensionStaysWhereItWas() throws Exception {
        PublishedActivity post = postWithWeChat();
        ((EditText) post.findViewById(R.id.published_text)).setText("夏季新品");
        // The nanoTime suffix gives a file name with no extension that is unique per run.
        File photo = new File(app.getCacheDir(), "IMG" + System.nanoTime());
        FileOutputStream out = new FileOutputStream(photo);
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        ArrayList<String> picked = new ArrayList<String>();
        picked.add(photo.getPath());
        app.sendBroadcast(new Intent("mmh.register.edituser").putStringArrayListExtra("EXTRA_IMAGE_LIST", picked));
        shadowOf(Looper.getMainLooper()).idle();

        post.findViewById(R.id.published_share).performClick();
        post.findViewById(R.id.share_wechat).performClick();
        started(post, null);
        assertEquals(1, new org.json.JSONArray(albums("share").get(0).optString("photos")).length());
        // Publishing must leave the picked file at its original path.
        assertTrue("the picked photo is gone from " + photo, photo.exists());
    }

    // job 3: my shares: a tap opens the post (and counts a view), a long press deletes it
    @Test
    public void mySharesOpenAndDeleteAPost() throws Exception {
        JSONObject first = album("春季新款", "share");
        album("秋季上新", "share");
        MainShareActivity hub = hub();
        HistoryFragment shares = page(hub, HistoryFragment.class);
        waitFor(() -> list(shares).getCount() == 2);
        ListView rows = list(shares);
        // The list shows 秋季上新 at position 0, so position 1 opens 春季新款, whose album_id must come
        // through as shareId.
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        Intent open = shadowOf(hub).getNextStartedActivity();
        assertEquals(PublishedActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("春季新款", open.getStringExtra("title"));
        assertEquals(first.optString("album_id"), open.getStringExtra("shareId"));
        // Opening the post counts a view on the same row object album() returned.
        waitFor(() -> first.optInt("hit") == 1);

        // menuItem(2, 1) is the delete choice for row 1, as the remaining count and the missing
        // 春季新款 below confirm.
        shares.onContextItemSelected(menuItem(2, 1));
        waitFor(() -> list(shares).getCount() == 1);
        assertEquals(1, albums("share").size());
        assertNull(find(list(shares), "春季新款"));
    }

    // job 4: save a post, it is in the saved shares (hub tab and its own screen), its copied link is a share of its own;
    // a long press deletes it
    @Test
    public void savedPostIsListedAndDeleted() throws Exception {
        MainShareActivity first = hub();
        first.findViewById(R.id.add_share).performClick();
        PublishedActivity post = next(first, PublishedActivity.class);
        ((EditText) post.findViewById(R.id.published_text)).setText("收藏一条");
        // Saving stores a save album, and the toast appears once the reply arrives.
        post.findViewById(R.id.published_save).performClick();
        waitFor(() -> "保存成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, albums("save").size());
        post.findViewById(R.id.published_share).performClick();
        // Copying the link creates a separate share album. The clipboard text must end with that
        // share's URL, not one built from the saved album.
        post.findViewById(R.id.share_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        waitFor(() -> clipboard.getText() != null);
        String copied = clipboard.getText().toString();
        assertTrue(copied.endsWith(ApiUrls.shareWebBase + albums("share").get(0).optString("album_id")));

        // The saved post is listed on its own screen as well as in the hub's second page.
        SaveShareListActivity own = Robolectric.buildActivity(SaveShareListActivity.class).setup().get();
        waitFor(() -> shown(own, "收藏一条") != null);

        MainShareActivity hub = hub();
        hub.findViewById(R.id.tuan_radio).performClick();
        SaveListFragment saved = page(hub, SaveListFragment.class);
        // Also waiting for getUserVisibleHint makes sure the saved page is the visible one before
        // the context item is handled.
        waitFor(() -> list(saved).getCount() == 1 && saved.getUserVisibleHint());
        // Row 0 is the only saved post.
        saved.onContextItemSelected(menuItem(2, 0));
        waitFor(() -> list(saved).getCount() == 0);
        assertTrue(albums("save").isEmpty());
    }
}
