/*
 * Opens HomeActivity and HomeActivityV2, which nothing in the app starts, and checks the actions
 * in their more-menu popup. setUp writes a saved user_info file and clears UserManager's current
 * user, so the mobile number in the V2 menu comes from that file. idle pumps the main looper for
 * about a second so that work from other threads can finish.
 */
package com.jalralin.sharefriend.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalralin.sharefriend.activity.HomeActivity;
import com.jalralin.sharefriend.activity.HomeActivityV2;
import com.jalralin.sharefriend.activity.LoginActivity;
import com.jalralin.sharefriend.activity.WeixinListActivity;
import com.jalralin.sharefriend.api2.BaseService;
import com.jalralin.sharefriend.api2.UserManager;
import com.jalralin.sharefriend.backend.Backend;
import com.jalralin.sharefriend.model.AppInfo;
import com.jalralin.wzh.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The screens nothing in the app starts, opened by explicit intent. */
@RunWith(RobolectricTestRunner.class)
public class RestTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        app = RuntimeEnvironment.getApplication();
        // what a log-in leaves behind: the saved user
        BaseService.writeFile("user_info", new JSONObject().put("user", new JSONObject().put("user_id", "7")
                .put("mobile_no", "13800000007").put("expired_time", "1900000000")).put("provilege", new JSONObject()).toString());
        // The saved user holds a mobile number and an empty provilege object. With no current user
        // set, the screens have to take the user from that file.
        UserManager.getInstance().setCurrentUser(null);
    }

    private static void idle() {
        // Fifty rounds of idling with 20 ms sleeps, about one second in all; an interrupt only
        // ends that one sleep early.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(20); } catch (InterruptedException e) { }
        }
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void homeMenuOpensTheWeixinList() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.iv_more).performClick();
        popup().getContentView().findViewById(R.id.update_weixin).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(WeixinListActivity.class.getName(), next.getComponent().getClassName());

        // Gives the app's background work time to fill the share app list before the list screen
        // is built.
        idle();
        Activity list = Robolectric.buildActivity(WeixinListActivity.class, next).setup().get();
        // The screen's list view is the first child of the content view.
        ListAdapter adapter = ((ListView) ((ViewGroup) list.findViewById(android.R.id.content)).getChildAt(0)).getAdapter();
        // the share apps MyApplication's InitThread keeps: WeChat first
        assertEquals("微信", ((AppInfo) adapter.getItem(0)).getName());
    }

    @Test
    public void homeV2ExitLogsOut() {
        HomeActivityV2 home = Robolectric.buildActivity(HomeActivityV2.class).setup().get();
        home.findViewById(R.id.iv_more).performClick();
        assertEquals("13800000007", ((TextView) popup().getContentView().findViewById(R.id.mobile)).getText().toString());
        popup().getContentView().findViewById(R.id.exit).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming with the dialog's positive button logs out. After the idle, the home screen
        // is finishing and the log-in screen has been started.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(home.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
