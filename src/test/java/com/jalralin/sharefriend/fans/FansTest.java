/*
 * Drives the fans screens under Robolectric against the in-process backend: each test adds users,
 * follows or contacts, starts a screen, and reads what its lists, toasts, dialogs and started
 * intents show. Before every test, signedIn starts the backend and signs in a new user held in me;
 * tests change fields of me before starting a screen. user adds a profile row, names reads the
 * nickname rows of a laid-out list, and pick drives a filter spinner and waits until the searches
 * it set off have landed. Contacts is registered as the contacts provider so that generated
 * entries can be counted and cleared.
 */
package com.jalralin.sharefriend.fans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.jalralin.sharefriend.TestHelper.drag;
import static com.jalralin.sharefriend.TestHelper.signIn;
import static com.jalralin.sharefriend.TestHelper.start;
import static com.jalralin.sharefriend.TestHelper.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalralin.sharefriend.TestHelper;
import com.jalralin.sharefriend.activity.EditUserActivity;
import com.jalralin.sharefriend.activity.FansListActivity;
import com.jalralin.sharefriend.activity.MainActivity;
import com.jalralin.sharefriend.activity.MainAddFenActivity;
import com.jalralin.sharefriend.activity.MakeNumActivity;
import com.jalralin.sharefriend.activity.SearchUserActivity;
import com.jalralin.sharefriend.activity.WebViewActivity;
import com.jalralin.sharefriend.api.ApiUrls;
import com.jalralin.sharefriend.api2.UserManager;
import com.jalralin.sharefriend.backend.Backend;
import com.jalralin.sharefriend.im.activity.IMUserDetailActivity;
import com.jalralin.sharefriend.model.AccountInfo;
import com.jalralin.sharefriend.network.ExecutorHolder;
import com.jalralin.sharefriend.view.pullresfresh.PullToRefreshListView;
import com.jalralin.wzh.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

/** The fans tools: quick fans, find fans by filter, fake contacts, user search, the fans list. */
@RunWith(RobolectricTestRunner.class)
public class FansTest {
    /**
     * The signed-in user's row. Tests put values on it, such as sex, before starting a screen, and
     * the screens under test act on them.
     */
    JSONObject me;

    @Before
    public void signedIn() throws Exception {
        // The backend is started before any user is added. The new user has an empty sex, so the
        // fans pages first see an unfilled profile.
        Backend.start();
        me = user("我", "", "", "");
        signIn(me);
    }

    /** A registered user; with a sex he has filled in the fans profile (/v1/fans/apply). */
    static JSONObject user(String nickname, String sex, String province, String city) throws Exception {
        // The id from nextId also makes the mobile number and weixin distinct: id 42 gives mobile
        // 13942 and weixin wx42.
        String id = Backend.nextId();
        JSONObject user = new JSONObject().put("user_id", id).put("mobile_no", "139" + id).put("nickname", nickname)
                .put("weixin", "wx" + id).put("sex", sex).put("province", province).put("city", city).put("age", "21-25")
                .put("married", "Y").put("photo", "").put("interest", "跑步").put("occupation", "微商");
        Backend.table("users").add(user);
        return user;
    }

    static Intent fen(String fen) {
        // The fen extra picks the page MainAddFenActivity shows. The tests use fens for the
        // quick-fans page titled 快速造粉 and fen for the filtered user list.
        return new Intent(RuntimeEnvironment.getApplication(), MainAddFenActivity.class).putExtra("fen", fen);
    }

    /** The nicknames the user list shows. */
    static List<String> names(ListView list) {
        // Only rows currently laid out as children are read, so the list must be laid out first.
        // Children without text_nick_name, such as the list's extra rows, are skipped.
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.text_nick_name);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    static ListView list(View root, int id) {
        // The ids name PullToRefreshListView wrappers; the ListView inside holds the rows that
        // names and rows read.
        return ((PullToRefreshListView) root.findViewById(id)).getRefreshableView();
    }

    static void layout(View view) {
        // An exact 480 x 4000 px measure and layout give the view room to create child views for
        // many rows, so that names can read them.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 4000);
    }

    @Test
    public void quickFansAsksForTheProfileFirstThenShowsTheContactsPage() throws Exception {
        // The main screen is built with an empty intent. After the tuan tab is tapped, the tool
        // grid appears later, so the test waits for it.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        MainActivity main = screen.get();
        main.findViewById(R.id.tuan_radio).performClick();
        waitFor(() -> main.findViewById(R.id.item_tool) != null);
        ViewGroup tools = main.findViewById(R.id.item_tool);
        // The tool grid is laid out by hand so that its second child exists. Clicking that child
        // must start the quick-fans page with fen set to fens.
        layout(tools);
        tools.getChildAt(1).findViewById(R.id.item_comm).performClick();
        Intent quick = shadowOf(main).getNextStartedActivity();
        assertEquals("fens", quick.getStringExtra("fen"));
        screen.pause().stop().destroy(); // 主界面的页是静态的: 离开时关掉

        // First start: me has no sex yet, so the page starts EditUserActivity with care set to
        // true instead of showing its tools.
        MainAddFenActivity fans = start(MainAddFenActivity.class, quick);
        waitFor(() -> shadowOf(fans).peekNextStartedActivity() != null);
        Intent edit = shadowOf(fans).getNextStartedActivity();
        assertEquals(EditUserActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("true", edit.getStringExtra("care"));

        // With sex set to M, the same intent now shows the page with creat_and_save and the title
        // 快速造粉.
        me.put("sex", "M");
        MainAddFenActivity again = start(MainAddFenActivity.class, quick);
        waitFor(() -> again.findViewById(R.id.creat_and_save) != null);
        assertEquals("快速造粉", ((TextView) again.findViewById(R.id.mainfen_title)).getText().toString());
    }

    /** Picks a filter value and taps 搜索. (Under Robolectric a spinner reports a pick twice, each a search of its
     *  own, whose answers all land in the list: let them land before the search the test reads.) */
    static void pick(ListView list, Spinner spinner, int position, String... found) throws Exception {
        // After setSelection, the loop idles the main looper every 10 ms. It runs at least 150
        // rounds, about 1.5 s, and keeps going while the shared executor has active or queued
        // tasks, up to 1500 rounds, about 15 s.
        spinner.setSelection(position);
        ThreadPoolExecutor pool = (ThreadPoolExecutor) ExecutorHolder.getExecutor();
        for (int i = 0; i < 1500 && (i < 150 || pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Only after that is 搜索 tapped. Comparing the size and the sorted set ignores order, but a
        // duplicate or a missing name keeps the wait going.
        shadowOf(Looper.getMainLooper()).idle();
        ((View) list.getParent()).getRootView().findViewById(R.id.btn_search).performClick();
        Set<String> expected = new TreeSet<String>(Arrays.asList(found));
        waitFor(() -> { layout(list); return names(list).size() == found.length && new TreeSet<String>(names(list)).equals(expected); });
    }

    @Test
    public void findFansByFilterShowsTheMatchesAndOpensAChat() throws Exception {
        // me is made male so the page skips the profile prompt. The province pick at position 11
        // is expected to return all three 浙江 users, and the sex pick at position 2 only the two
        // with sex F.
        me.put("sex", "M");
        user("小红", "F", "浙江", "杭州");
        user("小芳", "F", "浙江", "宁波");
        user("老李", "M", "浙江", "杭州");
        MainAddFenActivity fans = start(MainAddFenActivity.class, fen("fen"));
        waitFor(() -> fans.findViewById(R.id.sp_sex) != null);
        ListView list = list(fans.findViewById(R.id.sp_sex).getRootView(), R.id.list_view);
        // The list must show its first answer before any pick starts.
        waitFor(() -> { layout(list); return names(list).size() > 0; });
        pick(list, (Spinner) fans.findViewById(R.id.sp_province), 11, "昵称：小红", "昵称：小芳", "昵称：老李");
        pick(list, (Spinner) fans.findViewById(R.id.sp_sex), 2, "昵称：小红", "昵称：小芳");

        // Child and position 1 hold the first user, with one row of the list ahead of them. Its
        // copy button must open a dialog.
        list.getChildAt(1).findViewById(R.id.btn_copy).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // A tap on the user's row starts a screen whose data URI has conversation as its first
        // path segment.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Uri chat = shadowOf(fans).getNextStartedActivity().getData();
        assertEquals("conversation", chat.getPathSegments().get(0));

        // With no names given, the city pick at position 3 must leave the list with no user rows.
        pick(list, (Spinner) fans.findViewById(R.id.sp_city), 3);
    }

    @Test
    public void bossFilterFindsTheUsersWhoChoseBossInTheirProfile() throws Exception {
        // each fills in his profile form as 老板 or 代理
        for (String name : new String[] {"老板甲", "代理乙", "老板丙"}) {
            // Each user is written as the saved user_info and the current user is cleared, so
            // EditUserActivity opens as that user. The submit then saves the boss or proxy choice,
            // and the wait ends once the app has replaced the current user object.
            JSONObject other = user(name, "M", "四川", "成都").put("photo", "http://img.example/" + name + ".jpg");
            UserManager.writeFile("user_info", new JSONObject().put("user", other).put("provilege", new JSONObject()).toString());
            UserManager.getInstance().setCurrentUser(null);
            EditUserActivity edit = TestHelper.start(EditUserActivity.class, new Intent());
            ((RadioGroup) edit.findViewById(R.id.type_radio)).check(name.startsWith("老板") ? R.id.boss : R.id.proxy);
            AccountInfo before = UserManager.getInstance().getCurrentUser();
            edit.findViewById(R.id.submit_btn).performClick();
            TestHelper.waitFor(() -> UserManager.getInstance().getCurrentUser() != before); // saved; the app signs him in again
        }
        // signedIn runs again and signs in a new me in place of the last profile user.
        signedIn(); // back to me
        me.put("sex", "M");
        MainAddFenActivity fans = TestHelper.start(MainAddFenActivity.class, fen("fen"));
        TestHelper.waitFor(() -> fans.findViewById(R.id.sp_sex) != null);
        ListView list = list(fans.findViewById(R.id.sp_sex).getRootView(), R.id.list_view);
        ((CheckBox) fans.findViewById(R.id.ck_boss)).setChecked(true);
        pick(list, (Spinner) fans.findViewById(R.id.sp_province), 21, "昵称：老板甲", "昵称：老板丙");
    }

    /** The device's contacts: raw contacts named by their name row, and the other data rows. */
    public static class Contacts extends ContentProvider {
        /**
         * These fields are static, so the test body reads what the provider instance that
         * Robolectric created has written.
         */
        static final Map<Long, String> names = new TreeMap<Long, String>();
        static final List<ContentValues> rows = new ArrayList<ContentValues>();
        /**
         * One counter gives ids to every insert, whether raw contact or data row.
         */
        static long next = 1;

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // A raw_contacts insert registers an unnamed contact under the new id. A data row with
            // the name mimetype sets that contact's name from data1, and any other data row is
            // copied into rows. Each insert returns the uri with its id appended.
            long id = next++;
            if (uri.getPath().contains("raw_contacts")) {
                names.put(id, "");
            } else if ("vnd.android.cursor.item/name".equals(values.getAsString("mimetype"))) {
                names.put(values.getAsLong("raw_contact_id"), values.getAsString("data1"));
            } else {
                rows.add(new ContentValues(values));
            }
            return ContentUris.withAppendedId(uri, id);
        }

        static boolean like(String selection, String name) {
            // Takes the text between the selection's first quote and its first %. A selection such
            // as display_name LIKE 'abc%' therefore matches names that start with abc. A selection
            // without % makes substring throw.
            String prefix = selection.substring(selection.indexOf('\'') + 1, selection.indexOf('%'));
            return name.startsWith(prefix);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Returns only the _id column, for the raw contacts whose names match the selection;
            // uri, projection, args and order are not read.
            MatrixCursor cursor = new MatrixCursor(new String[] {"_id"});
            for (Map.Entry<Long, String> raw : names.entrySet()) {
                if (like(selection, raw.getValue())) {
                    cursor.addRow(new Object[] {raw.getKey()});
                }
            }
            return cursor;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            if (uri.getPath().contains("raw_contacts")) {
                // A raw-contact delete removes every contact whose name matches and reports 1 if
                // any was removed. A data delete removes the rows whose raw_contact_id, read as a
                // string, equals args[0].
                return names.values().removeIf(name -> like(selection, name)) ? 1 : 0;
            }
            return rows.removeIf(row -> row.getAsString("raw_contact_id").equals(args[0])) ? 1 : 0;
        }
    }

    @Test
    public void generateContactsWritesNumbersOfTheCityAndClearRemovesThem() throws Exception {
        // Registering under the com.android.contacts authority routes the app's contacts reads and
        // writes to Contacts.
        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
        me.put("sex", "M");
        MainAddFenActivity fans = start(MainAddFenActivity.class, fen("fens"));
        waitFor(() -> fans.findViewById(R.id.creat_and_save) != null);
        ((Spinner) fans.findViewById(R.id.provice_list)).setSelection(10);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("浙江", ((Spinner) fans.findViewById(R.id.provice_list)).getSelectedItem());

        ((EditText) fans.findViewById(R.id.num)).setText("100");
        fans.findViewById(R.id.creat_and_save).performClick();
        assertEquals("生成数量不能超过99！", ShadowToast.getTextOfLatestToast());

        ((EditText) fans.findViewById(R.id.num)).setText("5");
        fans.findViewById(R.id.creat_and_save).performClick();
        waitFor(() -> "生成并添加到通讯录成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(5, Contacts.names.size());
        assertTrue(Contacts.names.values().iterator().next().startsWith("^jiafen"));
        assertEquals(5, Contacts.rows.size());
        assertTrue(Contacts.rows.get(0).getAsString("data1").matches("1[0-9]{10}"));

        // Clearing must remove both the contacts and their data rows. This shows that the app's
        // selections matched the prefix through like and through args[0].
        fans.findViewById(R.id.clear_history).performClick();
        waitFor(() -> "造粉数据清除成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, Contacts.names.size());
        assertEquals(0, Contacts.rows.size());
    }

    @Test
    public void contactsScreenAsksToBuyThePrivilegeFirst() throws Exception {
        // This user has no privilege, so a tap on creat_and_save shows a dialog. Its negative
        // button opens WebViewActivity at accountHomeUrl with the user's id.
        MakeNumActivity make = start(MakeNumActivity.class, new Intent());
        ((EditText) make.findViewById(R.id.num)).setText("5");
        make.findViewById(R.id.creat_and_save).performClick();
        AlertDialog buy = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("请先开通联系人生成特权再使用", shadowOf(buy).getMessage().toString());
        buy.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent member = shadowOf(make).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), member.getComponent().getClassName());
        assertEquals(ApiUrls.accountHomeUrl + "?user_id=" + me.getString("user_id"), member.getStringExtra("url"));
    }

    @Test
    public void searchUsersByKeywordAndChat() throws Exception {
        // Only 茶叶小张 matches the keyword 茶叶. The chat URI started by a tap on that row carries the
        // nickname as its title parameter.
        user("茶叶小张", "F", "福建", "福州");
        user("老王", "M", "福建", "厦门");
        SearchUserActivity search = start(SearchUserActivity.class, new Intent());
        ((EditText) search.findViewById(R.id.key_input)).setText("茶叶");
        search.findViewById(R.id.btn_search).performClick();
        ListView list = list(search.getWindow().getDecorView(), R.id.list_view);
        waitFor(() -> { layout(list); return names(list).size() == 1; });
        assertEquals("昵称：茶叶小张", names(list).get(0));

        list.performItemClick(list.getChildAt(1), 1, 1);
        Uri chat = shadowOf(search).getNextStartedActivity().getData();
        assertEquals("茶叶小张", chat.getQueryParameter("title"));
    }

    @Test
    public void fansListShowsWhoFollowsMeAndOpensTheirPage() throws Exception {
        // A follows row with follow_id set to me's id makes its user_id one of me's fans.
        for (String name : new String[] {"粉丝甲", "粉丝乙"}) {
            JSONObject fan = user(name, "F", "江苏", "南京");
            Backend.table("follows").add(new JSONObject().put("user_id", fan.getString("user_id"))
                    .put("follow_id", me.getString("user_id")));
        }
        FansListActivity fans = start(FansListActivity.class, new Intent());
        ListView list = list(fans.getWindow().getDecorView(), R.id.lv_fans_list);
        waitFor(() -> { layout(list); return names(list).size() == 2; });

        // The tap on the first user's row must start IMUserDetailActivity.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent detail = shadowOf(fans).getNextStartedActivity();
        assertEquals(IMUserDetailActivity.class.getName(), detail.getComponent().getClassName());
    }

    static int rows(ListView list) {
        // Counts data rows only: a list of 20 users with one header and one footer has getCount 22
        // and gives 20.
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    // the fans list pulled down shows who followed me since; pulled up at its end, the next page
    @Test
    public void fansListRefreshesWhenPulledDownAndLoadsMoreWhenPulledUp() throws Exception {
        // With 21 followers the first page shows 20 rows, which leaves one more for a pull-up to
        // load.
        for (int i = 1; i <= 21; i++) {
            Backend.table("follows").add(new JSONObject().put("user_id", user("粉丝" + i, "F", "江苏", "南京")
                    .getString("user_id")).put("follow_id", me.getString("user_id")));
        }
        // the finger that opened the screen has put it in touch mode, as on a phone: the list selects no row
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
        FansListActivity fans = start(FansListActivity.class, new Intent());
        PullToRefreshListView pull = fans.findViewById(R.id.lv_fans_list);
        ListView list = pull.getRefreshableView();
        waitFor(() -> rows(list) == 20);
        // The new follower is added at index 0. The pull down from 100 to 400 must then put it at
        // the top of the list.
        Backend.table("follows").add(0, new JSONObject().put("user_id", user("新粉丝", "F", "江苏", "南京")
                .getString("user_id")).put("follow_id", me.getString("user_id")));
        layout(pull);
        drag(pull, 100, 400);
        waitFor(() -> { layout(list); return names(list).get(0).equals("昵称：新粉丝"); });

        // Selecting the last item brings the list to its end. The drag up from 400 to 100 then
        // loads the next page, ending at all 22 followers.
        list.setSelection(list.getCount() - 1);
        layout(pull);
        drag(pull, 400, 100);
        waitFor(() -> rows(list) == 22);
    }
}
