package com.jalralin.sharefriend.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.jalralin.sharefriend.TestHelper.find;
import static com.jalralin.sharefriend.TestHelper.next;
import static com.jalralin.sharefriend.TestHelper.signIn;
import static com.jalralin.sharefriend.TestHelper.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.TimePickerDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ContextMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalralin.sharefriend.TestHelper;
import com.jalralin.sharefriend.activity.BakNickNameActivity;
import com.jalralin.sharefriend.activity.BlackListActivity;
import com.jalralin.sharefriend.activity.MainActivity;
import com.jalralin.sharefriend.activity.SettingActivity;
import com.jalralin.sharefriend.api2.UserManager;
import com.jalralin.sharefriend.backend.Backend;
import com.jalralin.sharefriend.dao.UserDao;
import com.jalralin.sharefriend.im.activity.DisturbActivity;
import com.jalralin.sharefriend.im.activity.IMConversationActivity;
import com.jalralin.sharefriend.im.activity.IMConversationSettingActivity;
import com.jalralin.sharefriend.im.activity.IMUserDetailActivity;
import com.jalralin.sharefriend.im.activity.IMUserSettingActivity;
import com.jalralin.sharefriend.im.activity.MdszListDetail;
import com.jalralin.sharefriend.view.pullresfresh.PullToRefreshListView;
import com.jalralin.wzh.R;

import io.rong.imlib.RongIMClient;


import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Chat: connect, private chat, a user's profile, blacklist and remark, do-not-disturb (the im area). */
@RunWith(RobolectricTestRunner.class)
public class ImTest {
    private Application app;

    @Before
    public void setUp() {
        Backend.start();
        app = RuntimeEnvironment.getApplication();
        // Clears users stored on the device, such as remark names, so one test's data cannot reach
        // the next.
        new UserDao(app).clear();
        UserManager.getInstance().setCurrentUser(null);
    }

    /** A registered user; the IM token is the one the server got for him, as at register. */
    private static JSONObject user(String mobile, String nickname) throws Exception {
        String id = Backend.nextId();
        JSONObject user = new JSONObject().put("user_id", id).put("mobile_no", mobile).put("nickname", nickname)
                .put("weixin", "wx" + mobile).put("sex", "F").put("password", "pw123456")
                .put("imtoken", RongIMClient.getToken(id));
        Backend.table("users").add(user);
        return user;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The rows of the blacklist, laid out as a frame would. */
    private static ListView rows(BlackListActivity list) {
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.lv_weixin_list)).getRefreshableView();
        // A ListView only creates views for rows inside its laid-out area. 4000 px of height lets
        // every row exist for find. This runs again on each call because rows change after a
        // removal.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 4000);
        return rows;
    }

    /** A user's page, as the referral and fans lists open it (UserClickListener: "userId"). */
    private IMUserDetailActivity profile(JSONObject of) throws Exception {
        IMUserDetailActivity profile = Robolectric.buildActivity(IMUserDetailActivity.class,
                new Intent(app, IMUserDetailActivity.class).putExtra("userId", of.optString("user_id"))).setup().get();
        // The profile loads asynchronously; a non-empty nickname marks the first answer.
        waitFor(() -> text(profile, R.id.text_nick_name).length() > 0);
        return profile;
    }

    /** 发消息 on a user's page: the kit's rong:// intent, routed by the manifest to the conversation screen. */
    private IMConversationActivity chatWith(JSONObject other) throws Exception {
        IMUserDetailActivity profile = profile(other);
        profile.findViewById(R.id.to_chat).performClick();
        Intent intent = shadowOf(profile).getNextStartedActivity();
        // The kit's intent is implicit. Resolving it checks the manifest routing, and the screen
        // is then built from that same intent so its data reaches the conversation.
        assertEquals(IMConversationActivity.class.getName(),
                app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        IMConversationActivity chat = Robolectric.buildActivity(IMConversationActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return chat;
    }

    // job 1: connect at login, a private chat: one user sends, the other finds the message in the chat with him
    @Test
    public void messageSentInPrivateChatArrives() throws Exception {
        JSONObject jia = user("13716000001", "阿甲");
        JSONObject yi = user("13716000002", "阿乙");
        signIn(jia);
        IMConversationActivity chat = chatWith(yi);
        assertEquals("阿乙", text(chat, R.id.title_text));
        View content = chat.findViewById(R.id.content);
        View send = find(content, "发送");
        ((EditText) ((ViewGroup) send.getParent()).getChildAt(0)).setText("你好，在吗");
        send.performClick();
        chat.findViewById(R.id.business_at).performClick();
        assertEquals(IMConversationSettingActivity.class.getName(), app.getPackageManager()
                .resolveActivity(shadowOf(chat).getNextStartedActivity(), 0).activityInfo.name);

        // Messages outlive the sign-in switch, so the second user reads what the first sent.
        signIn(yi);
        IMConversationActivity other = chatWith(jia);
        assertEquals("阿甲", text(other, R.id.title_text));
        assertNotNull(find(other.findViewById(R.id.content), "你好，在吗"));
    }

    // the unread badge on the main screen: the messages a user got while away, cleared when he opens the chat
    @Test
    public void unreadCountOnMainScreenClearedByOpeningChat() throws Exception {
        JSONObject jia = user("13716000041", "阿甲");
        JSONObject yi = user("13716000042", "阿乙");
        signIn(jia);
        View content = chatWith(yi).findViewById(R.id.content);
        for (String message : new String[] {"在吗", "有货吗"}) {
            View send = find(content, "发送");
            ((EditText) ((ViewGroup) send.getParent()).getChildAt(0)).setText(message);
            send.performClick();
        }

        signIn(yi);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView badge = (TextView) main.findViewById(R.id.tv_unreads);
        // Two messages were sent, so the badge should count 2.
        TestHelper.waitFor(() -> "2".equals(badge.getText().toString()));
        assertEquals(View.VISIBLE, badge.getVisibility());
        chatWith(jia);
        TestHelper.waitFor(() -> "0".equals(badge.getText().toString()));
        // At zero the badge becomes INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, badge.getVisibility());
    }

    // job 2: a user's profile: data, brand, copy of the WeChat id
    @Test
    public void profileShowsUserAndBrandAndCopiesWeChatId() throws Exception {
        JSONObject jia = user("13716000011", "阿甲");
        // This is put after user() has added the row. It still reaches the backend because the
        // table keeps this same object. is_vip "true" is what makes header_shop show.
        JSONObject yi = user("13716000012", "阿乙").put("privilege", new JSONObject().put("is_vip", "true").put("is_im", "false"));
        Backend.table("brands").add(new JSONObject().put("user_id", yi.optString("user_id")).put("name", "乙牌")
                .put("intro", "深圳南山").put("wechat_id", "yipai").put("photo", "").put("pass_time", "2025-03-01 10:00"));
        signIn(jia);
        IMUserDetailActivity profile = profile(yi);
        // The brand section arrives after the nickname, so it is waited on separately.
        waitFor(() -> profile.findViewById(R.id.brand).getVisibility() == View.VISIBLE);

        assertEquals("昵称：阿乙", text(profile, R.id.text_nick_name));
        assertEquals("微信号：wx13716000012", text(profile, R.id.text_weixin));
        assertEquals(View.VISIBLE, profile.findViewById(R.id.header_shop).getVisibility());
        assertEquals("品牌名称:乙牌", text(profile, R.id.brand_name));
        profile.findViewById(R.id.fuzhi).performClick();
        // The clipboard gets the bare id, without the 微信号： label shown on screen.
        assertEquals("wx13716000012", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        assertEquals("已复制", text(profile, R.id.fuzhi));
        profile.findViewById(R.id.brand_details).performClick();
        MdszListDetail brand = next(profile, MdszListDetail.class);
        assertEquals("地址:深圳南山", text(brand, R.id.brand_address));
    }

    // jobs 3 and 4: blacklist a user from his page, give him a remark name; my blacklist, remove him from it
    @Test
    public void blacklistAndRemarkName() throws Exception {
        JSONObject jia = user("13716000021", "阿甲");
        JSONObject yi = user("13716000022", "阿乙");
        signIn(jia);
        IMUserDetailActivity profile = profile(yi);
        profile.findViewById(R.id.to_black).performClick();
        IMUserSettingActivity setting = next(profile, IMUserSettingActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        CheckBox black = (CheckBox) setting.findViewById(R.id.cb_ischeck);
        assertFalse(black.isChecked());
        black.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        setting.findViewById(R.id.layout_set_nickname).performClick();
        BakNickNameActivity remark = next(setting, BakNickNameActivity.class);
        assertEquals("阿乙", ((EditText) remark.findViewById(R.id.edit_nick_name)).getText().toString());
        ((EditText) remark.findViewById(R.id.edit_nick_name)).setText("乙老板");
        remark.findViewById(R.id.btn_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("昵称：乙老板", text(profile, R.id.text_nick_name));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.setting_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.layout_black).performClick();
        BlackListActivity list = next(main, BlackListActivity.class);
        waitFor(() -> find(rows(list), "阿乙") != null);
        View row = find(rows(list), "阿乙");
        // Calls the handler directly with a menu item whose info names the found row, in place of
        // a long press.
        list.onContextItemSelected(new RoboMenuItem(1) {
            @Override
            public ContextMenu.ContextMenuInfo getMenuInfo() {
                return new AdapterView.AdapterContextMenuInfo(row, 1, 0);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("移除成功！", ShadowToast.getTextOfLatestToast());
        assertNull(find(rows(list), "阿乙"));
        // Removal must reach the IM client's blacklist, not only the list on screen.
        assertTrue(RongIMClient.queryBlacklist(jia.optString("user_id")).isEmpty());
    }

    private DisturbActivity openDisturb() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.layout_xiaoxi).performClick();
        DisturbActivity disturb = next(settings, DisturbActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        return disturb;
    }

    private static void pickTime(DisturbActivity disturb, int layout, int hour, int minute) {
        disturb.findViewById(layout).performClick();
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // updateTime sets the values the positive button passes on as the picked time.
        dialog.updateTime(hour, minute);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    // job 5: do-not-disturb hours set, shown again, and cleared
    @Test
    public void quietHoursSetAndCleared() throws Exception {
        signIn(user("13716000031", "阿甲"));
        DisturbActivity disturb = openDisturb();
        CheckBox on = (CheckBox) disturb.findViewById(R.id.notification_checkbox);
        assertFalse(on.isChecked());
        on.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        pickTime(disturb, R.id.start_notification, 12, 30);
        pickTime(disturb, R.id.end_notification, 14, 0);
        assertEquals("勿扰时间设置成功", ShadowToast.getTextOfLatestToast());
        final String[] quiet = new String[1];
        // The callback is delivered through the main looper, hence the idle before reading
        // quiet[0].
        RongIMClient.getInstance().getNotificationQuietHours(new RongIMClient.GetNotificationQuietHoursCallback() {
            public void onSuccess(String startTime, int spanMins) {
                quiet[0] = startTime + "/" + spanMins;
            }

            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        // The span is end minus start in minutes: 14:00 is 840 and 12:30 is 750, so 840 − 750 =
        // 90. The start carries seconds.
        assertEquals("12:30:00/90", quiet[0]);

        // A fresh screen shows the hours read back from storage, not kept from the previous
        // screen.
        DisturbActivity again = openDisturb();
        assertTrue(((CheckBox) again.findViewById(R.id.notification_checkbox)).isChecked());
        assertEquals("12:30:00", text(again, R.id.start_time_notification));
        assertEquals("14:00:00", text(again, R.id.end_time_notification));
        again.findViewById(R.id.notification_checkbox).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, again.findViewById(R.id.close_notification).getVisibility());

        // A third opening checks that the cleared state was stored, not just hidden.
        DisturbActivity third = openDisturb();
        assertFalse(((CheckBox) third.findViewById(R.id.notification_checkbox)).isChecked());
    }
}
