package com.jalralin.sharefriend.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jalralin.sharefriend.database.LoginStatusDatabaseHelper;
import com.jalralin.sharefriend.model.TextWrapper;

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
	
	public final TextWrapper getLogin() {
	 db = dbHelper.getWritableDatabase();
	 TextWrapper login = null;
	 String sql = "select login from Login";
	 Cursor c = db.rawQuery(sql, null);
	 while (c.moveToNext()) {
	  String text = c.getString(c.getColumnIndex("login"));
	  login = new TextWrapper(text);
	  break;
	 }
	 c.close();
	 return login;
	}

	public final void saveLogin(TextWrapper login) {
	 db = dbHelper.getWritableDatabase();
	 db.execSQL("update Login set login = ?", new Object[] { login.getText() });
	}

}
