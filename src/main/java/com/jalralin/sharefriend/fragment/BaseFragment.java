/*
 * Base for the app's fragments. Each one gets a handler built around it, a progress dialog that is
 * created once and reused, a purchase prompt, long toasts, keyboard hiding, and page start and end
 * analytics logging on resume and pause. Subclasses supply handleMessage for the messages their
 * requests produce.
 */
package com.jalralin.sharefriend.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.analytics.agent.Logger;
import com.jalralin.sharefriend.MyApplication;
import com.jalralin.sharefriend.view.ConfirmDialog;
import com.jalralin.wzh.R;

public abstract class BaseFragment extends Fragment {

    /**
     * Created along with the fragment. Subclasses and timer tasks send their request results to
     * it.
     */
    protected Handler handler = new FragmentMessageHandler(this);

    public abstract void handleMessage(Message msg);

    /**
     * Hides the keyboard using the window token of whichever view in the activity has focus. If no
     * view has focus, nothing happens.
     */
    public static void hideKeyboard(Activity activity, View view) {
        View focusView = activity.getCurrentFocus();
        if (focusView != null) {
            InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
        }
    }

    public static void showToast(String message) {
        // Uses the application instance as context, so no attached activity is needed.
        Toast.makeText(MyApplication.getInstance(), message, Toast.LENGTH_LONG).show();
    }

    private ProgressDialog progressDialog;

    public final void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public final void showProgress(String text) {
        // Built on first use with the current activity and then kept. Later calls only swap the
        // message and show the dialog if it is hidden.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
        }
        progressDialog.setMessage(text);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public final void showPurchaseDialog() {
        new ConfirmDialog(getActivity(), "温馨提示", getResources().getString(R.string.dialog_content), "去购买", 1).create().show();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The activity's string form is the page key, the same key onResume logs.
        Logger.logPageEnd("" + getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.logPageStart("" + getActivity());
    }
}
