package com.jalralin.sharefriend;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.jalralin.sharefriend.api2.UserManager;
import com.jalralin.sharefriend.backend.Backend;
import com.jalralin.sharefriend.dao.LoginDao;
import com.jalralin.sharefriend.model.StateValue;

import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The helpers every area's tests share: waiting for the app's answers, signing in, finding and opening screens. */
public class TestHelper {

    /** Runs the main looper until the condition holds (the backend stand-in answers on other threads), 15 s at most. */
    public static void waitFor(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 1500 && !holds(condition); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    private static boolean holds(BooleanSupplier condition) {
        try {
            return condition.getAsBoolean();
        } catch (RuntimeException notYet) {
            return false;
        }
    }

    /** A new user logged in through the app's log-in call, as the log-in screen leaves it; returns the user's id. */
    public static String signIn(String mobile) throws Exception {
        JSONObject user = new JSONObject().put("user_id", Backend.nextId()).put("mobile_no", mobile)
                .put("nickname", "小麦").put("password", "pw123456");
        Backend.table("users").add(user);
        return signIn(user);
    }

    /** A user of the backend's table logged in with his password, as the log-in screen leaves it; returns his id. */
    public static String signIn(JSONObject user) throws Exception {
        final boolean[] done = {false};
        UserManager.getInstance().setCurrentUser(null);
        UserManager.getInstance().loginWithActivity(new Handler(Looper.getMainLooper(), msg -> done[0] = true),
                user.optString("mobile_no"), user.optString("password"), "");
        waitFor(() -> done[0]);
        new LoginDao(RuntimeEnvironment.getApplication()).saveLogin(new StateValue("1"));
        return user.optString("user_id");
    }

    /** The view under a root that shows this text, or null. */
    public static View find(View view, String text) {
        return find(view, text::equals);
    }

    /** The view under a root whose text passes the test, or null. */
    public static View find(View view, Predicate<String> text) {
        if (view instanceof TextView && text.test(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static View shown(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    /** A finger drags down (or up) across the view, as a pull to refresh or to load more does. */
    public static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 50, (fromY + toY) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 50, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 50, toY, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list laid out with all its rows in sight, and the finger lifted at its end this many times. */
    public static void stopAtTheEnd(AdapterView<?> list, int times) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(list, "mOnScrollListener");
        for (int i = 0; i < times; i++) {
            scroll.onScrollStateChanged((AbsListView) list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        }
    }

    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Waits for the screen an activity starts of this class, and opens it. */
    public static <T extends Activity> T next(Activity from, Class<T> cls) throws Exception {
        return start(cls, started(from, cls));
    }

    /** Waits for the screen an activity starts, whichever it is, and opens it. */
    public static Activity next(Activity from) throws Exception {
        Intent intent = started(from, null);
        return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /** Waits for the screen of this class (null: any) started from an activity or the application; its intent. */
    public static Intent started(ContextWrapper from, Class<?> cls) throws Exception {
        final Intent[] next = {null};
        waitFor(() -> next[0] != null || (next[0] = shadowOf(from).getNextStartedActivity()) != null
                && (cls == null || cls.getName().equals(next[0].getComponent().getClassName())) || (next[0] = null) != null);
        return next[0];
    }
}
