/*
 * Stores AppInfo entries in the weixin table of the shared app database. insert adds one entry per
 * call in its own transaction, and getAll returns all entries in ascending date order.
 */
package com.jalralin.sharefriend.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.jalralin.sharefriend.model.AppInfo;

import java.util.ArrayList;

public final class WeixinDao extends BaseDao {
	
	/**
	 * Constructor.
	 */
	public WeixinDao(Context context) {
		super();
	}
	
	public final ArrayList<AppInfo> getAll() {
		db = database.getReadableDatabase();
		ArrayList<AppInfo> infos = new ArrayList<AppInfo>();
		// The date column holds the getSize value written by insert, so the ascending order
		// follows those values. An empty table gives an empty list.
		Cursor c = db.query("weixin", null, null, null, null, null, "date asc");
		while (c.moveToNext()) {
			AppInfo info = new AppInfo();
			info.setId(c.getString(c.getColumnIndex("id")));
			info.setName(c.getString(c.getColumnIndex("name")));
			info.setPath(c.getString(c.getColumnIndex("packet")));
			info.setDescription(c.getString(c.getColumnIndex("localName")));
			info.setSize(c.getLong(c.getColumnIndex("date")));
			infos.add(info);
		}
		c.close();
		return infos;
	}

	/**
	 * getLabel is stored in version, a column getAll never reads, so the label does not come back
	 * on a round trip.
	 */
	public final void insert(AppInfo info) {
		db = database.getWritableDatabase();
		db.beginTransaction();
		ContentValues values = new ContentValues();
		values.put("name", info.getName());
		values.put("packet", info.getPath());
		values.put("icon", "");
		values.put("version", info.getLabel());
		values.put("localName", info.getDescription());
		values.put("date", info.getSize());
		db.insert("weixin", null, values);
		db.setTransactionSuccessful();
		db.endTransaction();
	}

}
