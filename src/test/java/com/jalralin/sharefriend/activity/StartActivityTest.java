/*
 * Checks the launch screen. The package's launcher intent must name StartActivity, which with no
 * cached ad starts MainActivity and finishes. With an unexpired cached ad it first shows the
 * image, opens the ad's link on a tap, and moves on to MainActivity only after a delay.
 */
package com.jalralin.sharefriend.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.ImageView;

import com.jalralin.sharefriend.backend.Backend;
import com.jalralin.sharefriend.util.StorageUtils;
import com.jalralin.wzh.R;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    static StartActivity launch() {
        Backend.start();
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(StartActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(StartActivity.class, launcher).setup().get();
    }

    @Test
    public void theLauncherGoesOnToTheMainScreen() {
        StartActivity start = launch();
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(start.isFinishing());
    }

    @Test
    public void aCachedAdIsShownFirstAndATapOpensItsLink() throws Exception {
        File image = new File(StorageUtils.getCacheDir(), "ad.jpg");
        FileOutputStream out = new FileOutputStream(image);
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        // The init preferences describe the cached ad: the image path, its link, and an expiry
        // 3600 s ahead in seconds since the epoch, which is why the milliseconds are divided by
        // 1000.
        RuntimeEnvironment.getApplication().getSharedPreferences("init", 0).edit()
                .putString("localPath", image.getAbsolutePath())
                .putString("clickUrl", "http://127.0.0.1/ad")
                .putLong("time", System.currentTimeMillis() / 1000 + 3600).commit();

        StartActivity start = launch();
        ImageView ad = (ImageView) start.findViewById(R.id.adView);
        assertNotNull(ad.getDrawable());
        // While the ad shows, nothing has been started yet.
        assertNull(shadowOf(start).getNextStartedActivity());
        ad.performClick();
        Intent link = shadowOf(start).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://127.0.0.1/ad", link.getDataString());

        // Advancing the main looper's clock by 3 seconds lets the delayed move to MainActivity
        // run. The link intent was already taken off the queue above, so the next intent is the
        // main screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(MainActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }
}
