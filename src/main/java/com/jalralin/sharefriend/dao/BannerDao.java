/*
 * Reads every row of the banner table on the shared app database into ShareLink objects, using the
 * helper set up by BaseDao.
 */
package com.jalralin.sharefriend.dao;

import android.content.Context;
import android.database.Cursor;

import com.jalralin.sharefriend.model.ShareLink;

import java.util.ArrayList;

public final class BannerDao extends BaseDao {
	
	/**
	 * Constructor.
	 */
	public BannerDao(Context context) {
		super();
	}
	
	/**
	 * Sorting by id descending puts the highest ids first. An empty table gives an empty list,
	 * never null.
	 */
	public final ArrayList<ShareLink> getBanners() {
		db = database.getReadableDatabase();
		ArrayList<ShareLink> banners = new ArrayList<ShareLink>();
		Cursor c = db.query("banner", null, null, null, null, null, "id desc");
		while (c.moveToNext()) {
			ShareLink shareLink = new ShareLink();
			shareLink.setTitle(c.getString(c.getColumnIndex("id")));	// banner id.
			// Columns land one field over from their names: title fills content, imgUrl fills the
			// image URL and toUrl fills the link.
			shareLink.setContent(c.getString(c.getColumnIndex("title")));
			shareLink.setImageUrl(c.getString(c.getColumnIndex("imgUrl")));
			shareLink.setLinkUrl(c.getString(c.getColumnIndex("toUrl")));
			banners.add(shareLink);
		}
		c.close();
		return banners;
	}

}
