package com.jalralin.sharefriend;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalralin.sharefriend.api2.UserManager;
import com.jalralin.sharefriend.backend.Backend;
import com.jalralin.sharefriend.dao.LoginDao;
import com.jalralin.sharefriend.model.StateValue;

import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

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

    public static boolean holds(BooleanSupplier condition) {
        try {
            return condition.getAsBoolean();
        } catch (RuntimeException notYet) {
            return false;
        }
    }

    /** A new user logged in through the app's log-in call, as the log-in screen leaves it; returns the user's id. */
    public static String signIn(String mobile) throws Exception {
        String userId = Backend.nextId();
        Backend.table("users").add(new JSONObject().put("user_id", userId).put("mobile_no", mobile)
                .put("nickname", "小麦").put("password", "pw123456"));
        final boolean[] done = {false};
        UserManager.getInstance().setCurrentUser(null);
        UserManager.getInstance().loginWithActivity(new Handler(Looper.getMainLooper(), msg -> done[0] = true),
                mobile, "pw123456", "");
        waitFor(() -> done[0]);
        new LoginDao(RuntimeEnvironment.getApplication()).saveLogin(new StateValue("1"));
        return userId;
    }

    /** The view under a root that shows this text, or null. */
    public static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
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

    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Waits for the screen an activity starts of this class, and opens it. */
    public static <T extends Activity> T next(Activity from, Class<T> cls) throws Exception {
        final Intent[] next = {null};
        waitFor(() -> next[0] != null || (next[0] = shadowOf(from).getNextStartedActivity()) != null
                && cls.getName().equals(next[0].getComponent().getClassName()) || (next[0] = null) != null);
        return start(cls, next[0]);
    }
}
