/*
 * Creates historys.db with a Historys table laid out like History in history.db: an integer _id
 * plus a history string.
 */
package com.jalralin.sharefriend.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class HistorysDatabaseHelper extends SQLiteOpenHelper {

	public HistorysDatabaseHelper(Context context) {
		super(context, "historys.db", null, 3);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table Historys(_id integer primary key,history varchar(50))");
	}

	/**
	 * Does nothing, so an existing file whose stored version is below 3 keeps its schema and rows.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
