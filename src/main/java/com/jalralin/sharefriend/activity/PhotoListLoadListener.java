/*
 * Load callback for the photo list that stops the loading indicator, then shows the image groups
 * on success or a load-failure message otherwise.
 */
package com.jalralin.sharefriend.activity;

import com.jalralin.wzh.R;

import java.util.ArrayList;

final class PhotoListLoadListener implements com.jalralin.sharefriend.task.LoadCallback{
	final PhotoListActivity activity;
	
	PhotoListLoadListener(PhotoListActivity activity){
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void onResult(boolean success, Object object) {
		activity.loadingLayout.setLoading(false);
		// A failure flag, a null result or a result that is not an ArrayList all take the failure
		// path.
		if (!success || object == null || !(object instanceof ArrayList<?>)) {
			activity.loadingLayout.showMessage(activity
					.getString(R.string.loaded_fail));
			return;
		}
		PhotoListActivity.showImageGroups(activity, (ArrayList) object);
	}
}
