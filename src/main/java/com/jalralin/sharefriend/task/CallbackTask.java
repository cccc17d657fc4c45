/*
 * Base AsyncTask whose subclass fills result and returns a Boolean from doInBackground;
 * onPostExecute then hands that flag and result to the LoadCallback on the UI thread.
 */
package com.jalralin.sharefriend.task;

import android.os.AsyncTask;

public abstract class CallbackTask extends AsyncTask {
    protected boolean cancelled = false;
    protected String errorMessage = "";
    protected Object result = null;
    protected LoadCallback callback = null;

    public final void setCallback(LoadCallback cb) {
        callback = cb;
    }

    @Override
    protected void onPostExecute(Object aBoolean) {
        Boolean success = (Boolean) aBoolean;
        // Delivery is skipped when cancelled is set or no callback was given.
        if ((!cancelled) && (callback != null)) {
            callback.onResult(success.booleanValue(), result);
        }
    }
}
