package com.jalralin.sharefriend.activity;

import com.jalralin.sharefriend.api2.DiscoverService;

final class ArticleRefreshTask implements Runnable {

	final ArticleActivity articleActivity;

	ArticleRefreshTask(ArticleActivity activity) {
		this.articleActivity = activity;
	}

	@Override
	public final void run() {
		articleActivity.loadingView.setVisibility(8);
		DiscoverService.getInstance().loadDiscoverList(articleActivity.identifier,
				articleActivity.articleId, articleActivity.articleType);
		articleActivity.refreshButton.setEnabled(true);
	}
}
