package com.jalralin.sharefriend.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;

import com.jalralin.sharefriend.view.pullresfresh.PullToRefreshBase;
import com.jalralin.sharefriend.view.pullresfresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PullToRefreshTest {
    private final StringBuilder calls = new StringBuilder();

    private static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 50, (fromY + toY) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 50, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 50, toY, 0));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void listPullDownRefreshesAndPullUpAtEndLoadsMore() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PullToRefreshListView list = new PullToRefreshListView(activity, null);
        activity.setContentView(list);
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
                new String[] {"a", "b"}));
        list.setMode(PullToRefreshBase.Mode.BOTH);
        list.setOnRefreshListener(new PullToRefreshBase.OnPullRefreshListener() {
            public void onRefresh() { calls.append("refresh "); }
            public void onLoadMore() { calls.append("more "); }
        });
        ShadowLooper.idleMainLooper();

        drag(list, 100, 120);   // too short: nothing happens
        drag(list, 100, 400);   // pull down past the header height
        drag(list, 400, 100);   // still refreshing: ignored
        list.onRefreshComplete();
        drag(list, 400, 100);   // list is at its end: pull up loads more
        assertEquals("refresh more ", calls.toString());
    }

    @Test
    public void headerRefreshByCallAndByPull() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PullToRefreshView view = new PullToRefreshView(activity);
        activity.setContentView(view);
        view.setOnRefreshListener(new PullToRefreshView.OnRefreshListener() {
            public void onRefresh() { calls.append("refresh "); }
        });
        ShadowLooper.idleMainLooper();

        view.setRefreshing(true);
        view.setRefreshing(false);
        drag(view, 10, 400);
        assertEquals("refresh refresh ", calls.toString());
    }
}
