/*
 * Refreshes the article screen: hides the loading view, requests the discover list for the
 * activity's articleId and articleType with replies going to its handler, and re-enables the
 * refresh button.
 */
package com.jalralin.sharefriend.activity;

import android.view.View;
import com.jalralin.sharefriend.api2.DiscoverService;

final class ArticleRefreshTask implements Runnable {

	final ArticleActivity articleActivity;

	ArticleRefreshTask(ArticleActivity activity) {
		this.articleActivity = activity;
	}

	@Override
	public final void run() {
		articleActivity.loadingView.setVisibility(View.GONE);
		DiscoverService.getInstance().loadDiscoverList(articleActivity.handler,
				articleActivity.articleId, articleActivity.articleType);
		articleActivity.refreshButton.setEnabled(true);
	}
}
