/*
 * Checks that SharedHttpClient hands a success, a server-side error and an unreachable host to the
 * callback on the main thread. Recorder stores the body or failure text and the calling thread.
 * send() waits on that thread field before asserting it is the main looper's thread.
 */
package com.jalralin.sharefriend.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.jalralin.sharefriend.TestHelper.waitFor;

import android.os.Looper;
import android.os.Process;

import com.jalralin.sharefriend.api.ApiUrls;
import com.jalralin.sharefriend.backend.Backend;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The plain Application class is configured so the app's own application class is not created for
 * this test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HttpLayerTest {
    /** Records what reaches it, through the onResponse/onFailure names the services use. */
    static final class Recorder extends HttpCallback {
        /**
         * thread is the signal send() waits on; each callback sets it after setting body or
         * failure.
         */
        String body, failure;
        Thread thread;

        @Override
        public void onResponse(int statusCode, String responseBody) {
            body = responseBody;
            thread = Thread.currentThread();
        }

        @Override
        public void onFailure(String errorMessage) {
            failure = errorMessage;
            thread = Thread.currentThread();
        }
    }

    /**
     * Each request sends the single parameter isup=1.
     */
    static Recorder send(String url) throws Exception {
        Recorder cb = new Recorder();
        RequestParams params = new RequestParams();
        params.put("isup", "1");
        SharedHttpClient.create(RuntimeEnvironment.getApplication()).request(url, params, cb);
        waitFor(() -> cb.thread != null);
        assertEquals(Looper.getMainLooper().getThread(), cb.thread);
        return cb;
    }

    @Test
    public void successServerErrorAndUnreachableReachTheCallbackOnTheMainThread() throws Exception {
        Backend.start();
        // The init route answers with a JSON body whose ret is 0.
        assertEquals(0, new JSONObject(send(ApiUrls.commonInitUrl).body).getInt("ret"));
        // An unknown path reaches onFailure, with text that holds "no such path".
        assertTrue(send(ApiUrls.httpsApiBase + "/v1/no/such/path").failure.contains("no such path"));
        // Port 1 on the loopback address is expected to refuse the connection, so the failure path
        // runs without any server reply.
        assertNotNull(send("http://127.0.0.1:1/v1/common/init").failure);
        // the pool's threads run in the background; the caller's thread keeps its priority
        assertEquals(Process.THREAD_PRIORITY_DEFAULT, Process.getThreadPriority(Process.myTid()));
    }
}
