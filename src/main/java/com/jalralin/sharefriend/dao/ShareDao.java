/*
 * Keeps UserProfile entries in the share table of the shared app database, split by the albumType
 * column into 'share' and 'save' rows. insertAll writes a batch in one transaction and takes
 * albumType from getContent, so that value decides which getter later returns a profile. Both
 * getters read one user's rows of their kind, with the latest date first.
 */
package com.jalralin.sharefriend.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.jalralin.sharefriend.model.UserProfile;

import java.util.ArrayList;

public final class ShareDao extends BaseDao {
	
	/**
	 * Constructor.
	 */
	public ShareDao(Context context) {
		super();
	}
	
	/**
	 * Filters on userId, which holds the getRemark value, and on albumType equal to 'share'. The
	 * self flag is not read. Returns an empty list when nothing matches.
	 */
	public final ArrayList<UserProfile> getSharesByUser(String userId, boolean self) {
		ArrayList<UserProfile> shares = new ArrayList<UserProfile>();
		db = database.getReadableDatabase();
		Cursor c = db.query("share", null, "userId = ? and albumType = 'share'", new String[] { userId }, null, null, "date desc");
		while (c.moveToNext()) {
			UserProfile profile = new UserProfile();
			profile.setName(c.getString(c.getColumnIndex("id")));				// share id
			profile.setTitle(c.getString(c.getColumnIndex("shareId")));
			profile.setAuthor(c.getString(c.getColumnIndex("content")));
			profile.setAvatar(c.getString(c.getColumnIndex("remark")));
			profile.setSummary(c.getString(c.getColumnIndex("icon")));
			profile.setTags(c.getString(c.getColumnIndex("photos")));
			profile.setTime(c.getLong(c.getColumnIndex("date")));
			profile.setRemark(c.getString(c.getColumnIndex("userId")));
			profile.setContent(c.getString(c.getColumnIndex("albumType")));
			profile.setImageUrl(c.getString(c.getColumnIndex("shareApp")));
			// Only this getter reads lookNum into count; getSavedByUser leaves count unset.
			profile.setCount(c.getInt(c.getColumnIndex("lookNum")));
			shares.add(profile);
		}
		c.close();
		return shares;
	}
	
	/**
	 * Null or empty input returns before the database is opened, so no transaction is started.
	 */
	public final void insertAll(ArrayList<UserProfile> shares) {
		if (shares == null || shares.size() == 0) {
			return;
		}
		db = database.getWritableDatabase();
		db.beginTransaction();
		int count = shares.size();
		for (int i = 0; i < count; i++) {
			UserProfile profile = shares.get(i);
			ContentValues values = new ContentValues();
			// The row id is not put here. Both getters read it back into the profile's name.
			values.put("shareId", profile.getTitle());
			values.put("content", profile.getAuthor());
			values.put("remark", profile.getAvatar());
			values.put("icon", profile.getSummary());
			values.put("photos", profile.getTags());
			values.put("date", profile.getTime());
			values.put("albumType", profile.getContent());
			values.put("userId", profile.getRemark());
			values.put("shareApp", profile.getImageUrl());
			values.put("lookNum", profile.getCount());
			db.insert("share", null, values);
		}
		db.setTransactionSuccessful();
		db.endTransaction();
	}
	
	/**
	 * Uses the same column mapping as getSharesByUser, but for albumType 'save' and without
	 * lookNum. The self flag is likewise unused.
	 */
	public final ArrayList<UserProfile> getSavedByUser(String userId, boolean self) {
		ArrayList<UserProfile> shares = new ArrayList<UserProfile>();
		db = database.getReadableDatabase();
		Cursor c = db.query("share", null, "userId = ? and albumType = 'save'", new String[] { userId }, null, null, "date desc");
		while (c.moveToNext()) {
			UserProfile profile = new UserProfile();
			profile.setName(c.getString(c.getColumnIndex("id")));				// save id
			profile.setTitle(c.getString(c.getColumnIndex("shareId")));
			profile.setAuthor(c.getString(c.getColumnIndex("content")));
			profile.setAvatar(c.getString(c.getColumnIndex("remark")));
			profile.setSummary(c.getString(c.getColumnIndex("icon")));
			profile.setTags(c.getString(c.getColumnIndex("photos")));
			profile.setTime(c.getLong(c.getColumnIndex("date")));
			profile.setRemark(c.getString(c.getColumnIndex("userId")));
			profile.setContent(c.getString(c.getColumnIndex("albumType")));
			profile.setImageUrl(c.getString(c.getColumnIndex("shareApp")));
			shares.add(profile);
		}
		c.close();
		return shares;
	}

}
