/*
 * When the animation this listener watches ends, hides the extra content, swaps the arrow icon and
 * stores panel state 2 on the activity.
 */
package com.jalralin.sharefriend.activity;

import android.view.View;
import android.view.animation.Animation;

import com.jalralin.wzh.R;

final class ReleaseAnimationEndListener
  implements Animation.AnimationListener
{
  final ReleaseActivity activity;

  ReleaseAnimationEndListener(ReleaseActivity paramReleaseActivity)
  {
    this.activity = paramReleaseActivity;
  }

  public final void onAnimationEnd(Animation paramAnimation)
  {
    // The content is hidden only at the end of the animation, so it stays visible while the
    // animation plays.
    this.activity.hideContent.setVisibility(View.GONE);
    this.activity.arrowImage.setImageResource(R.drawable.release_arrows);
    ReleaseActivity.setPanelState(this.activity, 2);
  }

  public final void onAnimationRepeat(Animation paramAnimation)
  {
  }

  public final void onAnimationStart(Animation paramAnimation)
  {
  }
}
