/*
 * Creates history.db holding one History table, each row an integer _id and a history string
 * declared up to 50 characters.
 */
package com.jalralin.sharefriend.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class HistoryDatabaseHelper extends SQLiteOpenHelper {
	
	
	public HistoryDatabaseHelper(Context context) {
		super(context, "history.db", null, 3);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table History(_id integer primary key,history varchar(50))");
	}

	/**
	 * Empty, so upgrading an older file to version 3 leaves its table as it was.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
