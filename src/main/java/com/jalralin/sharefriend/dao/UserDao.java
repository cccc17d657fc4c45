package com.jalralin.sharefriend.dao;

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
	
	
	public final void clear() {
	 db = database.getWritableDatabase();
	 db.beginTransaction();
	 AppDatabaseHelper.clearAllTables(db);
	 db.setTransactionSuccessful();
	 db.endTransaction();
	}
	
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
