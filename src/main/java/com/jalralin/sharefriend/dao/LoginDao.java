/*
 * Reads and overwrites a login text kept in the Login table of a LoginStatusDatabaseHelper
 * database, wrapping it in a StateValue. getLoginInfo and getAccount return exactly what getLogin
 * returns.
 */
package com.jalralin.sharefriend.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jalralin.sharefriend.database.LoginStatusDatabaseHelper;
import com.jalralin.sharefriend.model.StateValue;

public final class LoginDao {
	
	// Data source.
	private SQLiteDatabase db;
	private LoginStatusDatabaseHelper dbHelper;
	
	/**
	 * Constructor.
	 */
	public LoginDao(Context context) {
		super();
		dbHelper = new LoginStatusDatabaseHelper(context);
	}
	
	public final StateValue getLoginInfo() { return getLogin(); }
	public final StateValue getAccount() { return getLogin(); }

	/**
	 * Takes the login column of the first row only. An empty table returns null rather than an
	 * empty StateValue.
	 */
	public final StateValue getLogin() {
	 db = dbHelper.getWritableDatabase();
	 StateValue login = null;
	 String sql = "select login from Login";
	 Cursor c = db.rawQuery(sql, null);
	 while (c.moveToNext()) {
	  String text = c.getString(c.getColumnIndex("login"));
	  login = new StateValue(text);
	  break;
	 }
	 c.close();
	 return login;
	}

	/**
	 * The update has no where clause, so it rewrites every row and adds none. If the table is
	 * empty, the value is not stored.
	 */
	public final void saveLogin(StateValue login) {
	 db = dbHelper.getWritableDatabase();
	 db.execSQL("update Login set login = ?", new Object[] { login.getText() });
	}

}
