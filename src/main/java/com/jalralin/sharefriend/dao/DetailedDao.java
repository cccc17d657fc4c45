/*
 * Keeps a time string per user id in the Detailed table, opened through this DAO's own
 * QuitStateDatabaseHelper instance. countByUserId lets a caller choose between insert, which adds
 * a row, and updateTime, which rewrites the time on every row of that user. getTimeByUserId
 * returns the first stored time, or null.
 */
package com.jalralin.sharefriend.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jalralin.sharefriend.database.QuitStateDatabaseHelper;

public final class DetailedDao {
	
	// Data source.
	private SQLiteDatabase db;
	private QuitStateDatabaseHelper dbHelper;
	
	/**
	 * Constructor.
	 */
	public DetailedDao(Context context) {
		super();
		dbHelper = new QuitStateDatabaseHelper(context);
	}
	
	/**
	 * A count query always yields one row, so the result is the number of rows for that user, 0
	 * when there are none.
	 */
	public final long countByUserId(String userId) {
	 db = dbHelper.getWritableDatabase();
	 long _id = 0;
	 String sql = "select count(userId) from Detailed where userId = ?";
	 String[] selectArgs = new String[] { userId };
	 Cursor c = db.rawQuery(sql, selectArgs);
	 while (c.moveToNext()) {
	  _id = c.getLong(0);
	  break;
	 }
	 c.close();
	 return _id;
	}

	public final void insert(String id, String time) {
	 db = dbHelper.getWritableDatabase();
	 db.execSQL("insert into Detailed(userId,time) values(?,?)", new Object[] { id, time });
	}

	/**
	 * Returns null when the user has no row. With several rows, only the first one the cursor
	 * yields is read.
	 */
	public final String getTimeByUserId(String userId) {
	 db = dbHelper.getWritableDatabase();
	 String time = null;
	 String sql = "select time from Detailed where userId = ?";
	 String[] selectArgs = new String[] { userId };
	 Cursor c = db.rawQuery(sql, selectArgs);
	 while (c.moveToNext()) {
	  time = c.getString(c.getColumnIndex("time"));
	  break;
	 }
	 c.close();
	 return time;
	}

	/**
	 * Changes every row for that user id. With no row nothing is written; this method never
	 * creates one.
	 */
	public final void updateTime(String id, String time) {
	 db = dbHelper.getWritableDatabase();
	 db.execSQL("update Detailed set time = ? where userId = ?", new Object[] { time, id });
	}

}
