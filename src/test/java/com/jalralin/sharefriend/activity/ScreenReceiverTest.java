/*
 * Builds each listed screen with setup(), destroys it, and compares the application's registered
 * receiver count before and after. Any receiver a screen registers must therefore be gone once it
 * is destroyed. A user is signed in first, and every screen gets an orderNum extra, so screens
 * that read either can open.
 */
package com.jalralin.sharefriend.activity;

import static com.jalralin.sharefriend.TestHelper.signIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.jalralin.sharefriend.backend.Backend;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A screen that listens for the app's broadcasts stops listening when it is closed. */
@RunWith(RobolectricTestRunner.class)
public class ScreenReceiverTest {

    @Test
    public void closedScreensLeaveNoReceiverBehind() throws Exception {
        Backend.start();
        signIn("1370000" + Backend.nextId());
        Intent extras = new Intent().putExtra("orderNum", "1");
        for (Class<? extends Activity> screen : Arrays.asList(LoginActivity.class, AddModelActivity.class,
                ModelActivity.class, CommodityAdministrationActivity.class, MyFoundActivity.class,
                SettlementActivity.class, ReleaseActivity.class, ReleaseGoodsActivity.class, RoofActivity.class,
                AddressActivity.class, RegisterBussinessActivity.class)) {
            // The count is taken per screen, so a leftover receiver is blamed on the screen that
            // left it, which the assertion message names.
            int before = shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().size();
            Robolectric.buildActivity(screen, extras).setup().destroy();
            assertEquals(screen.getSimpleName(), before,
                    shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().size());
        }
    }
}
