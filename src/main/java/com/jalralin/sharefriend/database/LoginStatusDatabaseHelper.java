/*
 * Creates loginstatus.db with a one-column Login table and seeds it with a single row holding "0".
 */
package com.jalralin.sharefriend.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class LoginStatusDatabaseHelper extends SQLiteOpenHelper {
	
	
	public LoginStatusDatabaseHelper(Context context) {
		super(context, "loginstatus.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The seed row is written inside onCreate, which SQLiteOpenHelper runs when the file is
		// first built, so it is added only once per file.
		db.execSQL("create table Login(login varchar(2))");
		db.execSQL("insert into Login (login) values (?)",
				new Object[] { "0" });
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
