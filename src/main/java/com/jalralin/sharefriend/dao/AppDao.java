/*
 * Holds the shared app database helper inherited from BaseDao and adds no queries of its own.
 */
package com.jalralin.sharefriend.dao;

import android.content.Context;

public final class AppDao extends BaseDao {
	
	/**
	 * Constructor.
	 */
	public AppDao(Context context) {
		super();
	}

}
