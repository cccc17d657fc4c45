/*
 * On click, deletes every file listed in EditUserFragment's static pendingImagePaths that still
 * exists. It then hides the soft keyboard, finishes the activity and plays the slide-to-right exit
 * animation.
 */
package com.jalralin.sharefriend.activity;

import android.view.View;

import com.jalralin.sharefriend.fragment.EditUserFragment;
import com.jalralin.sharefriend.util.AppUtils;
import com.jalralin.wzh.R;

final class SaveUserClickListener implements View.OnClickListener {
    final EditUserActivity activity;

    SaveUserClickListener(EditUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Each path is checked with isFileExists first, so deleteFile is only called on files
        // present on disk.
        for (int i = 0; i < EditUserFragment.pendingImagePaths.size(); i++) {
            boolean exists = AppUtils.isFileExists((String) EditUserFragment.pendingImagePaths.get(i));
            if (exists)
                AppUtils.deleteFile(activity, (String) EditUserFragment.pendingImagePaths.get(i));
        }
        EditUserActivity.hideSoftInput(this.activity, null);
        this.activity.finish();
        // overridePendingTransition is called right after finish so the exit uses these animations
        // instead of the default.
        this.activity.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }
}
