/*
 * Handles the share button of the share-guide popup. For popup types "1", "2" and "3" it opens
 * WXEntryActivity with the red bag's url, title, description and bonus id, then closes the popup
 * and finishes the host activity. The three branches are identical, so any other type, null
 * included, does nothing and leaves the popup open.
 */
package com.jalralin.sharefriend.activity;

import android.content.Intent;
import android.view.View;

import com.jalralin.wzh.wxapi.WXEntryActivity;

final class ShareGuideClickListener implements View.OnClickListener {
    final ShareGuidePopupActivity activity;

    ShareGuideClickListener(ShareGuidePopupActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Calling equals on the literal keeps a null popupType from throwing; it simply matches no
        // branch.
        if ("1".equals(activity.popupType)) {
            Intent intent = new Intent(activity, WXEntryActivity.class);
            intent.putExtra("url", activity.redBag.getUrl());
            intent.putExtra("title", activity.redBag.getTitle());
            intent.putExtra("desc", activity.redBag.getDesc());
            intent.putExtra("bonusId", activity.redBag.getBonusId());
            intent.putExtra("type", activity.popupType);
            // The "type" extra passes the popup type through unchanged, and "call" is always true
            // from this listener.
            intent.putExtra("call", true);
            activity.startActivity(intent);
            // The popup is dismissed before finish() so its window is closed along with the
            // activity.
            activity.popup.dismiss();
            activity.finish();
        } else if ("2".equals(activity.popupType)) {
            Intent intent = new Intent(activity, WXEntryActivity.class);
            intent.putExtra("url", activity.redBag.getUrl());
            intent.putExtra("title", activity.redBag.getTitle());
            intent.putExtra("desc", activity.redBag.getDesc());
            intent.putExtra("bonusId", activity.redBag.getBonusId());
            intent.putExtra("type", activity.popupType);
            intent.putExtra("call", true);
            activity.startActivity(intent);
            activity.popup.dismiss();
            activity.finish();
        } else if ("3".equals(activity.popupType)) {
            Intent intent = new Intent(activity, WXEntryActivity.class);
            intent.putExtra("url", activity.redBag.getUrl());
            intent.putExtra("title", activity.redBag.getTitle());
            intent.putExtra("desc", activity.redBag.getDesc());
            intent.putExtra("bonusId", activity.redBag.getBonusId());
            intent.putExtra("type", activity.popupType);
            intent.putExtra("call", true);
            activity.startActivity(intent);
            activity.popup.dismiss();
            activity.finish();
        }
    }
}
