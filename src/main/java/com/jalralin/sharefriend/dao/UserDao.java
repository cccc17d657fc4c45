/*
 * Keeps the logged-in account as the only row of the user table on the shared app database, and
 * can wipe all tables through AppDatabaseHelper. save deletes every user row before inserting the
 * new one, so the first row that getUser reads is the account saved last.
 */
package com.jalralin.sharefriend.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.jalralin.sharefriend.database.AppDatabaseHelper;
import com.jalralin.sharefriend.model.AccountInfo;

public final class UserDao extends BaseDao {
	
	/**
	 * Constructor.
	 */
	public UserDao(Context context) {
		super();
	}
	
	
	/**
	 * The open db is handed to AppDatabaseHelper.clearAllTables between beginTransaction and
	 * setTransactionSuccessful.
	 */
	public final void clear() {
	 db = database.getWritableDatabase();
	 db.beginTransaction();
	 AppDatabaseHelper.clearAllTables(db);
	 db.setTransactionSuccessful();
	 db.endTransaction();
	}
	
	/**
	 * 保存登录的用户（只保留一个）
	 */
	public final void save(AccountInfo info) {
	 db = database.getWritableDatabase();
	 // A delete with a null where clause empties the table, so after the insert at most one user
	 // row remains.
	 db.delete("user", null, null);
	 ContentValues values = new ContentValues();
	 // Getters and columns have unrelated names, such as getUrl to userId and getAuthor to
	 // password. getUser reads them back through the same pairing.
	 values.put("userId", info.getUrl());
	 values.put("userName", info.getCover());
	 values.put("password", info.getAuthor());
	 values.put("nickName", info.getSummary());
	 values.put("photoUrl", info.getLocation());
	 values.put("leftTime", info.getTime());
	 values.put("vipState", info.getLevel());
	 values.put("vipLevel", info.getStatus());
	 values.put("orderNum", info.getAvatar());
	 db.insert("user", null, values);
	}

	/**
	 * Returns null when the table is empty. Only the first row is read.
	 */
	public final AccountInfo getUser() {
		db = database.getReadableDatabase();
		AccountInfo info = null;
		Cursor c = db.query("user", null, null, null, null, null, "userId desc");
		while (c.moveToNext()) {
			info = new AccountInfo();
			info.setTitle(c.getString(c.getColumnIndex("id")));
			info.setUrl(c.getString(c.getColumnIndex("userId")));
			info.setCover(c.getString(c.getColumnIndex("userName")));
			info.setAuthor(c.getString(c.getColumnIndex("password")));
			info.setSummary(c.getString(c.getColumnIndex("nickName")));
			info.setLocation(c.getString(c.getColumnIndex("photoUrl")));
			info.setTime(c.getString(c.getColumnIndex("leftTime")));
			// balance and role are read here, but save does not put either of them.
			info.setCategory(c.getString(c.getColumnIndex("balance")));
			info.setContentText(c.getString(c.getColumnIndex("role")));
			info.setLevel(c.getString(c.getColumnIndex("vipState")));
			info.setStatus(c.getString(c.getColumnIndex("vipLevel")));
			info.setAvatar(c.getString(c.getColumnIndex("orderNum")));
			break;
		}
		c.close();
		return info;
	}

}
