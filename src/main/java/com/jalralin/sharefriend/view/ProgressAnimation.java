/*
 * Animation that passes each frame's interpolated time to PullToRefreshView.access$5100 for its
 * view and leaves the Transformation untouched, so all frame work happens in that view.
 */
package com.jalralin.sharefriend.view;

import android.support.annotation.NonNull;
import android.view.animation.Animation;
import android.view.animation.Transformation;

final class ProgressAnimation extends Animation {
    final PullToRefreshView refreshView;

    ProgressAnimation(PullToRefreshView refreshView) {
        this.refreshView = refreshView;
    }

    @Override
    public void applyTransformation(float interpolatedTime, @NonNull Transformation t) {
        PullToRefreshView.access$5100(refreshView, interpolatedTime);
    }
}
