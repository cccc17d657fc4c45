/*
 * Walks the app by simulated taps from the launcher's start screen through the main tabs, a
 * guest's log-in, the orders screen, a goods item's details and the exit dialog, checking each
 * screen as it appears. The test first puts one user, one goods row and its model row into the
 * backend tables. touch sends a down and an up at a view's centre and asserts that the view itself
 * received them. check lays out a window and walks its view tree. open builds each screen from the
 * intent the previous screen started, so the order of steps follows the app's own navigation.
 */
package com.jalralin.sharefriend;

import static com.jalralin.sharefriend.TestHelper.find;
import static com.jalralin.sharefriend.TestHelper.started;
import static com.jalralin.sharefriend.TestHelper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalralin.sharefriend.activity.CommoditysDetailsActivity;
import com.jalralin.sharefriend.activity.LoginActivity;
import com.jalralin.sharefriend.activity.MainActivity;
import com.jalralin.sharefriend.activity.OrderActivity;
import com.jalralin.sharefriend.activity.StartActivity;
import com.jalralin.sharefriend.api2.UserManager;
import com.jalralin.sharefriend.backend.Backend;
import com.jalralin.wzh.R;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The screens on a phone of 360 x 740 dp, reached by touch from the start: the main screen's tabs, the log-in screen,
 * the my tab's orders, a goods of the home tab's list and the exit dialog. Each control or text that a screen shows must
 * have a size, lie on the screen and take the touch at its centre.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-mdpi")
public class ScreenWalkTest {

    @Test
    public void fromTheStartEachScreenShowsItsControlsAndTakesTouches() throws Exception {
        // The backend is started before its tables are filled. The current user is cleared so the
        // my tab shows the guest's log-in entry instead of a profile.
        Backend.start();
        UserManager.getInstance().setCurrentUser(null);
        // This phone number and password are the ones typed on the log-in screen below. They must
        // match for the btn_login tap to lead on to a new MainActivity.
        Backend.table("users").add(new JSONObject().put("user_id", Backend.nextId()).put("mobile_no", "13922220001")
                .put("nickname", "小麦").put("password", "walk01"));
        // The goods row is inserted at index 0 of its table. Its goods_name is the text find looks
        // for in the home grid later, and the goods_models row gives it a price under the same
        // goods id.
        Backend.table("goods").add(0, new JSONObject().put("gId", "g-walk-1").put("user_id", Backend.nextId())
                .put("goods_name", "亚麻衬衫").put("type_id", "11").put("area", "杭州").put("goods_status", "1")
                .put("buy_num", 3).put("love_num", 5).put("view_count", 40));
        Backend.table("goods_models").add(new JSONObject().put("id", Backend.nextId()).put("goods_id", "g-walk-1")
                .put("name", "M").put("wsy_price", "89.00"));
        Context context = RuntimeEnvironment.getApplication();
        // StartActivity is built with the launcher intent the package manager resolves for this
        // package, as a tap on the app icon would deliver.
        StartActivity start = Robolectric.buildActivity(StartActivity.class,
                context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())).setup().get();
        // Advancing the main looper by three seconds runs the start screen's delayed messages, so
        // it has started MainActivity before started reads that intent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        MainActivity main = open(MainActivity.class, started(start, MainActivity.class));
        // The checked id of rg_tab proves that each tap reached its radio button and not a view
        // above it. The whole window is then checked as that tab shows it.
        for (int tab : new int[] {R.id.spreading_radio, R.id.found_radio, R.id.tuan_radio, R.id.main_radio, R.id.setting_radio}) {
            touch(main, main.findViewById(tab));
            assertEquals(tab, ((RadioGroup) main.findViewById(R.id.rg_tab)).getCheckedRadioButtonId());
            check(main.getWindow().getDecorView());
        }

        // a guest's my tab leads to the log-in screen
        touch(main, main.findViewById(R.id.my_not_logins));
        // started takes the intent that the my-tab tap launched, so the log-in screen opens with
        // the app's own intent.
        LoginActivity login = open(LoginActivity.class, started(main, LoginActivity.class));
        // Each field is tapped before its text is set, so the field's reach is asserted as well as
        // its input.
        touch(login, login.findViewById(R.id.mobile_num));
        ((EditText) login.findViewById(R.id.mobile_num)).setText("13922220001");
        touch(login, login.findViewById(R.id.password));
        ((EditText) login.findViewById(R.id.password)).setText("walk01");
        touch(login, login.findViewById(R.id.btn_login));
        // After log-in the next main screen is looked up among the intents started from the
        // application, not from the log-in screen.
        main = open(MainActivity.class, started(RuntimeEnvironment.getApplication(), MainActivity.class));
        // main_radio is left out of this loop; the home tab is reached through main_layout further
        // down.
        for (int tab : new int[] {R.id.spreading_radio, R.id.found_radio, R.id.tuan_radio, R.id.setting_radio}) {
            touch(main, main.findViewById(tab));
            check(main.getWindow().getDecorView());
        }
        touch(main, main.findViewById(R.id.my_order));
        open(OrderActivity.class, started(main, OrderActivity.class));

        // the home tab's goods, below its sections
        touch(main, main.findViewById(R.id.main_layout));
        // The grid fills in the background, so the test waits until it holds more than one item.
        // It then selects position 1 and lets 100 ms of looper time pass so the grid can lay out
        // that row before the cell showing 亚麻衬衫 is found.
        GridView goods = (GridView) main.findViewById(R.id.home_shangpin);
        waitFor(() -> goods.getCount() > 1);
        goods.setSelection(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // find returns the view with that text; its parent, the grid cell, is the view that takes
        // the tap.
        touch(main, (View) find(goods, "亚麻衬衫").getParent());
        open(CommoditysDetailsActivity.class, started(main, CommoditysDetailsActivity.class));

        // Back on the main screen is expected to show a dialog; getLatestDialog returns the last
        // dialog shown.
        main.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        check(exit.getWindow().getDecorView());
        // The dialog lives in its own window, so its decor view, not main's, is the root that
        // receives the touch.
        touch(exit.getWindow().getDecorView(), exit.findViewById(R.id.popup_close));
        assertTrue(!exit.isShowing());
    }

    /** Opens a screen the way the app started it, lets it load, and checks it. */
    private static <T extends Activity> T open(Class<T> cls, Intent intent) throws Exception {
        // setup runs create, start and resume. Then twenty rounds of a 20 ms real sleep and a
        // looper idle, about 400 ms in all, let background threads post their results before the
        // screen is checked.
        T screen = Robolectric.buildActivity(cls, intent).setup().get();
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        check(screen.getWindow().getDecorView());
        return screen;
    }

    private static void touch(Activity screen, View target) throws Exception {
        touch(screen.getWindow().getDecorView(), target);
    }

    /** A finger taps the centre of the view: the touch must reach it, not a view that covers it. */
    private static void touch(View root, View target) throws Exception {
        // getLocationInWindow gives the top-left corner in window pixels. A 100 x 40 view at
        // 20,300 is therefore tapped at 70,320.
        int[] at = new int[2];
        target.getLocationInWindow(at);
        float x = at[0] + target.getWidth() / 2f;
        float y = at[1] + target.getHeight() / 2f;
        // The one-element array lets the lambda record the hit. The spy returns false so the
        // view's own touch handling still runs, and it is removed again afterwards.
        final boolean[] reached = {false};
        View.OnTouchListener spy = (v, e) -> {
            reached[0] = true;
            return false;
        };
        target.setOnTouchListener(spy);
        long t = SystemClock.uptimeMillis();
        // Down and up share one down time, with the up 50 ms later, so the pair reads as a tap. If
        // a covering view consumes them, the spy never runs and the assertion fails.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        target.setOnTouchListener(null);
        assertTrue(name(target) + " does not take the touch at " + x + "," + y, reached[0]);
        // The same 400 ms of sleeps and idles as in open let the tap's effects, such as a started
        // screen, settle before the next step.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Each shown control (a view that takes clicks or input) or text of the app has a size and lies on the screen. */
    private static void check(View root) {
        // A layout is requested on the whole window and the looper idled, so sizes and positions
        // match the current state. The root's own size then serves as the screen bounds.
        root.getRootView().requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        check(root, root.getWidth(), root.getHeight(), false);
    }

    private static void check(View view, int width, int height, boolean scrolled) {
        // An invisible or gone view is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Framework ids and views without an id fail this test, so only views the app's layouts
        // name are checked, and name can resolve them.
        boolean own = view.getId() >>> 24 == 0x7f; // an id of the app's layouts
        // A TextView counts only when it shows text; an empty one is not checked.
        boolean text = view instanceof TextView && ((TextView) view).getText().length() > 0;
        if (own && (view.isClickable() || view instanceof EditText || text)) {
            int[] at = new int[2];
            view.getLocationInWindow(at);
            assertTrue(name(view) + " is 0 px", view.getWidth() > 0 && view.getHeight() > 0);
            // Bounds are in window pixels. In a 360 x 740 window, a view at 0,720 with a height of
            // 40 fails. Below a scroller only the size is checked.
            assertTrue(name(view) + " is off the screen at " + at[0] + "," + at[1], scrolled || at[0] >= 0
                    && at[0] + view.getWidth() <= width && at[1] >= 0 && at[1] + view.getHeight() <= height);
        }
        if (view instanceof ViewGroup) {
            // a scroll, a list or pages: the user scrolls or swipes to what lies beyond the screen
            boolean scrolls = scrolled || view instanceof ScrollView || view instanceof HorizontalScrollView
                    || view instanceof AdapterView || view instanceof ViewPager;
            // The scrolled flag is passed down, so every descendant of a scroller is exempt from
            // the bounds check, not only its direct children.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                check(((ViewGroup) view).getChildAt(i), width, height, scrolls);
            }
        }
    }

    private static String name(View view) {
        // Builds failure messages from the id's entry name, with the shown text added for a
        // TextView.
        return view.getResources().getResourceEntryName(view.getId())
                + (view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "");
    }
}
