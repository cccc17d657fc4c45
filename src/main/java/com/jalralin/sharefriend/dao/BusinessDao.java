/*
 * Stores and reads FilterCriteria records, each with an optional owner UserProfile, as flat rows
 * of the business table on the shared app database. insertAll flattens each record and its profile
 * into one row inside a single transaction. getByType rebuilds both objects from the rows of one
 * type, and load only delegates to it. The two delete methods remove rows by type, or by bId and
 * type together, each in its own transaction.
 */
package com.jalralin.sharefriend.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.jalralin.sharefriend.model.FilterCriteria;
import com.jalralin.sharefriend.model.UserProfile;

import java.util.ArrayList;

public final class BusinessDao extends BaseDao {
	
	/**
	 * Constructor.
	 */
	public BusinessDao(Context context) {
		super();
	}
	
	/**
	 * Removes every business row whose type column equals the argument. Finding no matching row is
	 * not an error.
	 */
	public final void deleteByType(String type) {
	 db = database.getWritableDatabase();
	 db.beginTransaction();
	 db.delete("business", "type=?", new String[] { type });
	 db.setTransactionSuccessful();
	 db.endTransaction();
	}
	
	/**
	 * Both conditions must hold, so a bId that appears under several types loses only the row of
	 * the given type.
	 */
	public final void deleteByBidAndType(String id, String type) {
	 db = database.getWritableDatabase();
	 db.beginTransaction();
	 db.delete("business", "bId=? and type=?", new String[] { id, type });
	 db.setTransactionSuccessful();
	 db.endTransaction();
	}

	/**
	 * Null or empty input returns before the database is opened, so no transaction is started.
	 */
	public final void insertAll(ArrayList<FilterCriteria> records) {
		if (records == null || records.size() == 0) {
			return;
		}
		db = database.getWritableDatabase();
		// A single transaction wraps all the inserts, so the rows are committed together at
		// setTransactionSuccessful rather than one by one.
		db.beginTransaction();
		int count = records.size();
		for (int i = 0; i < count; i++) {
			FilterCriteria record = records.get(i);
			ContentValues values = new ContentValues();
			// Getters and columns differ in name, and getByType reads them back through the same
			// pairing. For example, getIncome is stored in type, so the type filter in getByType
			// matches on the value that came from getIncome.
			values.put("bId", record.getDistrict());
			values.put("name", record.getMinAge());
			values.put("icon", record.getMaxAge());
			values.put("weixin", record.getEducation());
			values.put("note", record.getGender());
			values.put("type", record.getIncome());
			values.put("atNum", record.getDistanceLimit());
			values.put("label", record.getSortKey());
			values.put("passTime", record.getRegion());
			UserProfile profile = record.getOwnerProfile();
			// Without an owner profile, the profile columns are left out of the row. getByType
			// still attaches a UserProfile, built from those unset columns.
			if(profile != null){
				values.put("shareId", profile.getTitle());
				values.put("content", profile.getAuthor());
				values.put("remark", profile.getAvatar());
				values.put("sicon", profile.getSummary());
				values.put("photos", profile.getTags());
				values.put("date", profile.getTime());
				values.put("albumType", profile.getContent());
				values.put("userId", profile.getRemark());
			}
			db.insert("business", null, values);
		}
		db.setTransactionSuccessful();
		db.endTransaction();
	}
	
	public final ArrayList<FilterCriteria> load(String type) { return getByType(type); }

	/**
	 * Rows come back in ascending id order. A type with no rows yields an empty list.
	 */
	public final ArrayList<FilterCriteria> getByType(String type) {
		ArrayList<FilterCriteria> records = new ArrayList<FilterCriteria>();
		db = database.getReadableDatabase();
		Cursor c = db.query("business", null, "type=?", new String[] { type }, null, null, "id asc");
		while (c.moveToNext()) {
			FilterCriteria record = new FilterCriteria();
			record.setCity(c.getString(c.getColumnIndex("id")));	// record id.
			record.setDistrict(c.getString(c.getColumnIndex("bId")));
			record.setMinAge(c.getString(c.getColumnIndex("name")));
			record.setMaxAge(c.getString(c.getColumnIndex("icon")));
			record.setGender(c.getString(c.getColumnIndex("note")));
			record.setEducation(c.getString(c.getColumnIndex("weixin")));
			record.setIncome(c.getString(c.getColumnIndex("type")));
			record.setDistanceLimit(c.getString(c.getColumnIndex("atNum")));
			record.setSortKey(c.getString(c.getColumnIndex("label")));
			record.setRegion(c.getString(c.getColumnIndex("passTime")));
			UserProfile profile = new UserProfile();
			// The profile also takes the row id as its name, so the record and its profile carry
			// the same id.
			profile.setName(c.getString(c.getColumnIndex("id")));
			profile.setTitle(c.getString(c.getColumnIndex("shareId")));
			profile.setAuthor(c.getString(c.getColumnIndex("content")));
			profile.setAvatar(c.getString(c.getColumnIndex("remark")));
			profile.setSummary(c.getString(c.getColumnIndex("sicon")));
			profile.setTags(c.getString(c.getColumnIndex("photos")));
			profile.setTime(c.getLong(c.getColumnIndex("date")));
			profile.setRemark(c.getString(c.getColumnIndex("userId")));
			profile.setContent(c.getString(c.getColumnIndex("albumType")));
			record.setOwnerProfile(profile);
			records.add(record);
		}
		c.close();
		return records;
	}

}
