/*
 * Animation that does no transformation of its own: each frame passes the interpolated time, from
 * 0 to 1, to PullToRefreshView.access$5600 for the given view.
 */
package com.jalralin.sharefriend.view;

import android.support.annotation.NonNull;
import android.view.animation.Animation;
import android.view.animation.Transformation;

final class OffsetAnimation extends Animation {
    final PullToRefreshView refreshView;

    OffsetAnimation(PullToRefreshView refreshView) {
        this.refreshView = refreshView;
    }

    @Override
    public void applyTransformation(float interpolatedTime, @NonNull Transformation t) {
    	PullToRefreshView.access$5600(refreshView, interpolatedTime);
    }
}
