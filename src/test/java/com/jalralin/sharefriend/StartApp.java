package com.jalralin.sharefriend;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalralin.sharefriend.backend.Backend;

import cn.alrilia.server.CiaServer;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The one command that starts the program: mvn -q test -Dtest=StartApp
 * Starts the backend stand-in and the verification server (CiaServer), launches the manifest's launcher activity
 * and prints each screen it reaches (activity class and the texts shown), following the activity each screen starts.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("backend stand-in: " + Backend.start());
        System.out.println("verification server: port " + CiaServer.start());
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // At most 10 screens are followed, so screens that keep starting each other still end the
        // run. A screen that starts nothing ends it sooner.
        for (int screen = 0; intent != null && screen < 10; screen++) {
            Activity activity = launch(intent);
            if (activity == null) {
                return;
            }
            System.out.println("== " + activity.getClass().getName());
            // the screen's timers, then the answers of the backend stand-in
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            // About 1 s of real time in 50 ms steps lets answers from other threads reach the
            // looper and run.
            for (int i = 0; i < 20; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            printTexts(activity.getWindow().getDecorView());
            // Takes the intent out of the queue. null ends the walk.
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    /** Starts the activity an intent names, or says that it is not in the build yet. */
    static Activity launch(Intent intent) {
        // An intent without a component has its own text tried as the class name.
        String name = intent.getComponent() != null ? intent.getComponent().getClassName() : String.valueOf(intent);
        try {
            // A class that is not an Activity throws here; only a missing class is reported.
            Class<? extends Activity> cls = Class.forName(name).asSubclass(Activity.class);
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            System.out.println("== " + name + " (not in the build yet)");
            return null;
        }
    }

    static void printTexts(View view) {
        // A hidden view's whole subtree is skipped.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
