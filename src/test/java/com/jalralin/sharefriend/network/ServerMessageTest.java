/*
 * Checks that a ret other than 0 from the init route makes fetchNotices show the server's message
 * as a toast and send INIT_FAILURE to the caller's handler. The init route is swapped for the
 * length of the test.
 */
package com.jalralin.sharefriend.network;

import static org.junit.Assert.assertEquals;
import static com.jalralin.sharefriend.TestHelper.waitFor;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.jalralin.sharefriend.api2.MessageCodes;
import com.jalralin.sharefriend.api2.UserManager;
import com.jalralin.sharefriend.backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ServerMessageTest {
    @Test
    public void aRetOtherThanZeroShowsTheServersMessageAndReportsFailure() throws Exception {
        Backend.start();
        // Backend.route installs a handler that always answers with code 1 and a message, and
        // returns the previous route, which is put back in finally so other tests get the normal
        // init answer.
        Backend.Route init = Backend.route("/v1/common/init", request -> Backend.fail(1, "服务器维护中"));
        try {
            // A one-slot array lets the anonymous handler write the result; 0 stands for nothing
            // arrived yet, so the check needs INIT_FAILURE to be non-zero.
            final int[] what = {0};
            UserManager.getInstance().fetchNotices(new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    what[0] = msg.what;
                }
            }, 0);
            waitFor(() -> what[0] != 0);
            assertEquals(MessageCodes.INIT_FAILURE, what[0]);
            assertEquals("服务器维护中", ShadowToast.getTextOfLatestToast());
        } finally {
            Backend.route("/v1/common/init", init);
        }
    }
}
