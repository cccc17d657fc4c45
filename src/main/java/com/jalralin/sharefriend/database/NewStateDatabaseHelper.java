/*
 * Creates NewState.db with a NewState flag table seeded with one "0" row, plus a Message table. On
 * upgrade it adds the Message status column when an older file lacks it. hasColumn makes that
 * check by reading the table's column list.
 */
package com.jalralin.sharefriend.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jalralin.sharefriend.model.StateValue;

public final class NewStateDatabaseHelper extends SQLiteOpenHelper {

	public NewStateDatabaseHelper(Context context) {
		super(context, "NewState.db", null, 6);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	    db.execSQL("create table NewState(new varchar(5))");
	    StateValue value = new StateValue();
	    value.setValue("0");
	    db.execSQL("insert into NewState (new) values (?)",
				new Object[] { value.getValue() });
		// Message
		db.execSQL("create table Message(_id integer primary key,title varchar(50),text varchar(50),icon varchar(70),url varchar(70),status varchar(2))");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Checking first keeps the ALTER from failing with a duplicate-column error when the file
		// already has status, whatever old version it came from.
		if (!hasColumn(db, "Message", "status")) {
			db.execSQL("alter table Message add status varchar(2)");
		}
	}

	private static boolean hasColumn(SQLiteDatabase db, String table, String column) {
		Cursor c = db.rawQuery("pragma table_info(" + table + ")", null);
		try {
			while (c.moveToNext()) {
				if (column.equalsIgnoreCase(c.getString(c.getColumnIndex("name")))) {
					return true;
				}
			}
			return false;
		} finally {
			// Closing in finally also covers the early return on a match.
			c.close();
		}
	}
}
