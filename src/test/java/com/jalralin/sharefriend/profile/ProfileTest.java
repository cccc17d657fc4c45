/*
 * Drives the me tab of MainActivity and the screens behind it with Robolectric, checking the
 * result of each tap in Backend's tables. signedIn gives every test a new user row and signs it
 * in. The profile test reads that same row object after saving, so it expects the backend to
 * change the row in place. meTab keeps the built MainActivity in the static mainScreen so that
 * closeMain can tear it down after each test. open, type and pick tap and fill views, while
 * TestHelper's next and waitFor take over a started screen and poll until asynchronous replies
 * arrive.
 */
package com.jalralin.sharefriend.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.jalralin.sharefriend.TestHelper.next;
import static com.jalralin.sharefriend.TestHelper.signIn;
import static com.jalralin.sharefriend.TestHelper.start;
import static com.jalralin.sharefriend.TestHelper.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalralin.sharefriend.activity.AboutActivity;
import com.jalralin.sharefriend.activity.AddressActivity;
import com.jalralin.sharefriend.activity.ClippingActivity;
import com.jalralin.sharefriend.activity.EditAddressActivity;
import com.jalralin.sharefriend.activity.EditUserActivity;
import com.jalralin.sharefriend.activity.FeedBackActivity;
import com.jalralin.sharefriend.activity.ImageListActivity;
import com.jalralin.sharefriend.activity.MainActivity;
import com.jalralin.sharefriend.activity.SettingActivity;
import com.jalralin.sharefriend.api2.UserManager;
import com.jalralin.sharefriend.backend.Backend;
import com.jalralin.sharefriend.im.activity.DisturbActivity;
import com.jalralin.sharefriend.photos.PhotosTest;
import com.jalralin.sharefriend.util.FileUtils;
import com.jalralin.wzh.R;

import java.io.File;
import java.io.FileOutputStream;

import kankan.wheel.widget.WheelView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The "me" tab's profile form, settings, about, feedback and address book, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /**
     * The same object added to the users table, read directly after a save to see what the backend
     * stored.
     */
    JSONObject user;
    /**
     * A fresh id from Backend.nextId, so each test's user, mobile number and address rows are its
     * own.
     */
    String userId;

    @Before
    public void signedIn() throws Exception {
        // Called before each test; the photo test calls it again to get the base URL the uploaded
        // photo must start with, so the call is made more than once per test.
        Backend.start();
        // an SD card holding the app's folder (its path was fixed when FileUtils loaded, in an earlier test)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Only the folders above FileUtils.saveDir are made here; saveDir itself is not created.
        new File(FileUtils.saveDir).getParentFile().mkdirs();
        userId = Backend.nextId();
        // The mobile is 137 followed by the id, which keeps it unique. The nickname 老王 and weixin
        // wx_old differ from what the profile test types, so a saved change is visible. The empty
        // photo makes that test's first submit fail.
        user = new JSONObject().put("user_id", userId).put("mobile_no", "137" + userId).put("password", "secret")
                .put("nickname", "老王").put("weixin", "wx_old").put("photo", "");
        Backend.table("users").add(user);
        // Signs in before any screen is built, so the screens open as this user.
        signIn(user);
    }

    /** Taps the view on the screen and starts the screen it opens. */
    static <T extends Activity> T open(Activity from, int id, Class<T> cls) throws Exception {
        // The tap has to come first: next then takes the screen the tap asked to start and brings
        // it up as cls.
        from.findViewById(id).performClick();
        return next(from, cls);
    }

    /** The main screen of the test; closed after it, as leaving the app does (its tab fragments are static). */
    static ActivityController<MainActivity> mainScreen;

    /**
     * Runs after every test. mainScreen is null for tests that never called meTab, and it is reset
     * so the next test starts without it.
     */
    @After
    public void closeMain() {
        if (mainScreen != null) {
            // Pause, stop and destroy walk the activity down in lifecycle order.
            mainScreen.pause().stop().destroy();
            mainScreen = null;
        }
    }

    static MainActivity meTab() throws Exception {
        // setup creates, starts and resumes the screen; keeping the controller in mainScreen is
        // what lets closeMain destroy it.
        mainScreen = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        MainActivity main = mainScreen.get();
        // Switches to the me tab; the user-info row shows up only after the click is processed,
        // hence the wait.
        main.findViewById(R.id.setting_radio).performClick();
        waitFor(() -> main.findViewById(R.id.layout_user_info) != null);
        return main;
    }

    static String text(Activity screen, int id) {
        // Throws ClassCastException if the view is not a TextView, and NullPointerException if the
        // id is not on the screen.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Opens the wheel popup by tapping the row, turns the wheels and confirms. */
    static void pick(Activity screen, int row, int item, int city) {
        // The row's tap opens a popup window, and getLatestPopupWindow takes the newest one, so
        // this must run right after the tap. In the profile test, pick(edit, R.id.sex_layout, 1,
        // 0) gives 女 and item 18 of the address wheel gives 广东, as its assertions show.
        screen.findViewById(row).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((WheelView) popup.findViewById(R.id.show_province)).setCurrentItem(item);
        ((WheelView) popup.findViewById(R.id.show_city)).setCurrentItem(city);
        // The one confirm id address_yes closes every wheel popup used in these tests, including
        // the publish screen's type wheel in the seller tests.
        popup.findViewById(R.id.address_yes).performClick();
    }

    static String toast() {
        // Null when no toast has been shown; the waits cope with that by calling equals on the
        // expected text rather than on this result.
        return ShadowToast.getTextOfLatestToast();
    }

    JSONObject address(String name, String isDefault) throws Exception {
        // Each row gets its own id from nextId and belongs to the signed-in user. isDefault is the
        // string 1 or 0, the same form the address-book test reads back.
        JSONObject row = new JSONObject().put("id", Backend.nextId()).put("user_id", userId).put("name", name)
                .put("mobile", "13800000000").put("address", name + "的家").put("is_default", isDefault);
        Backend.table("addresses").add(row);
        return row;
    }

    static View rowWith(ViewGroup list, String name) {
        // Looks only at the children the list holds right now and returns the first whose
        // item_name matches, or null. Callers therefore poll it with waitFor until the list has
        // loaded.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i).findViewById(R.id.item_name)).getText().toString().equals(name)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    AddressActivity addressBook() throws Exception {
        // Reaches the address book the way a user does: the me tab, then the profile screen, then
        // its receiving-address row.
        EditUserActivity edit = open(meTab(), R.id.layout_user_info, EditUserActivity.class);
        AddressActivity book = open(edit, R.id.receiving_address, AddressActivity.class);
        return book;
    }

    @Test
    public void editsTheProfileWithACroppedPhotoAndTheMeTabShowsIt() throws Exception {
        MainActivity main = meTab();
        EditUserActivity edit = open(main, R.id.layout_user_info, EditUserActivity.class);
        type(edit, R.id.nick_name, "小王");
        type(edit, R.id.weixin_num, "wx_wang");
        type(edit, R.id.production, "钓鱼");
        type(edit, R.id.hope, "厨师");
        pick(edit, R.id.sex_layout, 1, 0);
        pick(edit, R.id.age_layout, 2, 0);
        pick(edit, R.id.single_layout, 0, 0);
        // Province item 18 and city item 1. The city's text is later read from the screen rather
        // than assumed.
        pick(edit, R.id.edit_address, 18, 1);
        assertEquals("女", text(edit, R.id.user_sex));
        assertEquals("广东", text(edit, R.id.edit_province));

        edit.findViewById(R.id.submit_btn).performClick();
        // Every field is set but the photo is still empty, so the submit is refused.
        assertEquals("请上传头像！", toast());

        // the album is opened for one photo to crop; the album hands the picked photo to the crop screen
        edit.findViewById(R.id.ll_upload).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.item_popupwindows_Photo).performClick();
        // Only the album intent is checked. The album itself is not run; the crop screen is
        // started by hand below with the picked photo's path.
        Intent album = shadowOf(edit).getNextStartedActivity();
        assertEquals(ImageListActivity.class.getName(), album.getComponent().getClassName());
        assertTrue(album.getBooleanExtra("clipping", false));
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "album.jpg");
        FileOutputStream out = new FileOutputStream(photo);
        // A 40 by 40 JPEG at quality 90 is enough for the crop screen to load.
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        ClippingActivity crop = start(ClippingActivity.class, new Intent().putExtra("image", photo.getPath()));
        // The picture shows up asynchronously. The idles before and after the selection tap let
        // the crop's result reach the edit screen before the second submit.
        waitFor(() -> ((ImageView) crop.findViewById(R.id.src_pic)).getDrawable() != null);
        shadowOf(Looper.getMainLooper()).idle();
        crop.findViewById(R.id.clipping_selection).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        edit.findViewById(R.id.submit_btn).performClick();
        // The save is answered asynchronously, so the toast is polled for.
        waitFor(() -> "修改资料成功！".equals(toast()));
        assertEquals("小王", user.getString("nickname"));
        // The wheel choices map to stored codes: sex item 1 is F, age item 2 is 26-30, and single
        // item 0 is married Y.
        assertEquals("F", user.getString("sex"));
        assertEquals(text(edit, R.id.edit_city), user.getString("city"));
        assertEquals("26-30|Y", user.getString("age") + "|" + user.getString("married"));
        assertEquals("钓鱼|厨师", user.getString("interest") + "|" + user.getString("occupation"));
        // The photo is now an album file served by the backend, which shows the cropped picture
        // was uploaded.
        assertTrue(user.getString("photo").startsWith(Backend.start() + "/v1/album/file"));
        // The me tab, built before the edit, already shows the new nickname.
        assertEquals("小王", text(main, R.id.tv_nick_name));
        // the app signs in again quietly, and the new profile comes back with the login
        waitFor(() -> "wx_wang".equals(UserManager.getInstance().getCurrentUser().getExtra()));
        // getExtra holds the weixin number. The wait above ends only once the quiet sign-in has
        // returned it, and the tab then shows it.
        assertEquals("微信号：wx_wang", text(main, R.id.tv_wx_no));
    }

    /** The camera is opened for the photo and the user backs out of it: no crop screen opens. */
    @Test
    public void aCancelledCameraOpensNoCropScreen() throws Exception {
        EditUserActivity edit = open(meTab(), R.id.layout_user_info, EditUserActivity.class);
        Robolectric.setupContentProvider(PhotosTest.MediaStorePhotos.class, "media"); // the phone's media store
        edit.findViewById(R.id.ll_upload).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.item_popupwindows_camera).performClick();
        Intent camera = shadowOf(edit).getNextStartedActivity();
        assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
        // A cancelled result with no data intent. The idle lets any follow-up run before the check
        // that nothing else was started.
        shadowOf(edit).receiveResult(camera, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(edit).getNextStartedActivity());
    }

    @Test
    public void settingsChecksForAnUpdateAndOpensDoNotDisturb() throws Exception {
        SettingActivity setting = open(meTab(), R.id.setting, SettingActivity.class);
        setting.findViewById(R.id.layout_update).performClick();
        // The update check answers asynchronously, so its toast is polled for; the do-not-disturb
        // row is checked only by the intent it starts.
        waitFor(() -> "没有发现新版本！".equals(toast()));
        setting.findViewById(R.id.layout_xiaoxi).performClick();
        assertEquals(DisturbActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aboutShowsTheVersion() throws Exception {
        SettingActivity setting = open(meTab(), R.id.setting, SettingActivity.class);
        AboutActivity about = open(setting, R.id.layout_guanyu, AboutActivity.class);
        // Only the ending is checked: the title carries the version in parentheses.
        assertTrue(text(about, R.id.mmtitle).endsWith("(1.0)"));
    }

    /** Nothing in the running app opens it (only the old HomeActivity, which is never started). */
    @Test
    public void feedbackRefusesAnEmptyTextAndSendsTheText() throws Exception {
        // Started directly by intent, since no running screen opens it.
        FeedBackActivity feedback = start(FeedBackActivity.class, new Intent());
        // An empty text is refused with a toast before anything is sent.
        feedback.findViewById(R.id.submit).performClick();
        assertEquals("反馈内容不能为空!", toast());
        type(feedback, R.id.feed_back, "分享后没有收到红包");
        feedback.findViewById(R.id.submit).performClick();
        waitFor(() -> "提交成功!".equals(toast()));
        // After a successful send the screen closes itself.
        assertTrue(feedback.isFinishing());
        // The newest feedback row is the one just sent.
        JSONObject sent = Backend.table("feedback").get(Backend.table("feedback").size() - 1);
        assertEquals(userId + "|分享后没有收到红包", sent.getString("user_id") + "|" + sent.getString("feedback"));
    }

    @Test
    public void addressBookSetsTheDefaultAndDeletesAfterConfirming() throws Exception {
        // 张三 starts as the default address and 李四 does not.
        JSONObject home = address("张三", "1");
        JSONObject office = address("李四", "0");
        AddressActivity book = addressBook();
        ViewGroup list = (ViewGroup) book.findViewById(R.id.address_list);
        waitFor(() -> rowWith(list, "李四") != null && rowWith(list, "张三") != null);

        // Ticking 李四 makes that address the default; 张三's row then reads 0, so exactly one default
        // remains.
        rowWith(list, "李四").findViewById(R.id.item_check).performClick();
        waitFor(() -> "1".equals(office.optString("is_default")));
        assertEquals("0", home.optString("is_default"));

        rowWith(list, "张三").findViewById(R.id.item_delete).performClick();
        // The delete asks first; only the confirm button in the latest dialog removes the row.
        ShadowDialog.getLatestDialog().findViewById(R.id.popup_determine).performClick();
        waitFor(() -> rowWith(list, "张三") == null);
        // JSONObject does not override equals, so contains checks for this very row object.
        assertTrue(!Backend.table("addresses").contains(home));
    }

    @Test
    public void addsAnAddressThenEditsItAndTheListReloads() throws Exception {
        AddressActivity book = addressBook();
        ViewGroup list = (ViewGroup) book.findViewById(R.id.address_list);
        EditAddressActivity add = open(book, R.id.address_new, EditAddressActivity.class);
        type(add, R.id.name, "王五");
        // A five-digit mobile is refused with a format toast before anything is saved; the
        // 11-digit one below passes.
        type(add, R.id.mobile, "12345");
        add.findViewById(R.id.submit_add).performClick();
        assertEquals("手机号格式有误!", toast());
        type(add, R.id.mobile, "13912345678");
        type(add, R.id.address, "广州市天河区");
        add.findViewById(R.id.submit_add).performClick();
        // Back on the address book, the list reloads and shows the new row.
        waitFor(() -> rowWith(list, "王五") != null);

        // The row's edit button opens the edit screen filled with the stored address.
        rowWith(list, "王五").findViewById(R.id.item_edit).performClick();
        EditAddressActivity edit = next(book, EditAddressActivity.class);
        assertEquals("广州市天河区", text(edit, R.id.address));
        type(edit, R.id.address, "深圳市南山区");
        edit.findViewById(R.id.submit_add).performClick();
        // The list shows the edited address once it has reloaded.
        waitFor(() -> "深圳市南山区".equals(((TextView) rowWith(list, "王五").findViewById(R.id.item_address)).getText().toString()));
    }
}
