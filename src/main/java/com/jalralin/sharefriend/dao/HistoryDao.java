/*
 * Stores history strings in the History table through a HistoryDatabaseHelper that each DAO
 * instance creates for itself. Entries are added with insert, read back by _id, counted, and
 * removed all at once by clear.
 */
package com.jalralin.sharefriend.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jalralin.sharefriend.database.HistoryDatabaseHelper;

public final class HistoryDao {
	
	// Data source.
	private SQLiteDatabase db;
	private HistoryDatabaseHelper dbHelper;
	
	/**
	 * Constructor.
	 */
	public HistoryDao(Context context) {
		super();
		dbHelper = new HistoryDatabaseHelper(context);
	}
	
	/**
	 * Returns null when no row has that _id. Only the first matching row is read.
	 */
	public final String getHistory(int _id) {
	 db = dbHelper.getWritableDatabase();
	 String history = null;
	 String sql = "select history from History where _id = ?";
	 Cursor c = db.rawQuery(sql, new String[] { String.valueOf(_id) });
	 while (c.moveToNext()) {
	  history = c.getString(c.getColumnIndex("history"));
	  break;
	 }
	 c.close();
	 return history;
	}

	/**
	 * count() opens the writable database into db before the delete runs, so db is set by the time
	 * it is used here. When the table is already empty, nothing is deleted.
	 */
	public final void clear() {
	 long count = count();
	 if (count > 0) {
	  db.execSQL("delete from History");
	 }
	}

	public final void insert(String history) {
	 db = dbHelper.getWritableDatabase();
	 db.execSQL("insert into History (history) values (?)", new Object[] { history });
	}

	/**
	 * Returns the same value as count().
	 */
	public final long count2() { return count(); }

	public final long count() {
	 db = dbHelper.getWritableDatabase();
	 long count = 0;
	 String sql = "select count(_id) from History";
	 Cursor c = db.rawQuery(sql, null);
	 while (c.moveToNext()) {
	  count = c.getLong(0);
	  break;
	 }
	 c.close();
	 return count;
	}

}
