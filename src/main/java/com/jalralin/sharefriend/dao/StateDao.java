/*
 * Reads and overwrites a state string in the State table of the QuitStateDatabaseHelper database,
 * wrapped in a StateValue.
 */
package com.jalralin.sharefriend.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jalralin.sharefriend.database.QuitStateDatabaseHelper;
import com.jalralin.sharefriend.model.StateValue;

public final class StateDao {
	
	// Data source.
	private SQLiteDatabase db;
	private QuitStateDatabaseHelper dbHelper;
	
	/**
	 * Constructor.
	 */
	public StateDao(Context context) {
		super();
		dbHelper = new QuitStateDatabaseHelper(context);
	}
	
	/**
	 * Selects all columns but uses only state from the first row. An empty table returns null.
	 */
	public final StateValue get() {
	 db = dbHelper.getWritableDatabase();
	 StateValue textHolder = null;
	 String sql = "select * from State";
	 Cursor c = db.rawQuery(sql, null);
	 while (c.moveToNext()) {
	  String text = c.getString(c.getColumnIndex("state"));
	  textHolder = new StateValue(text);
	  break;
	 }
	 c.close();
	 return textHolder;
	}

	/**
	 * Updates every row and inserts none, so nothing is stored while the table has no row.
	 */
	public final void update(StateValue textHolder) {
	 db = dbHelper.getWritableDatabase();
	 db.execSQL("update State set state = ?", new Object[] { textHolder.getText() });
	}

}
