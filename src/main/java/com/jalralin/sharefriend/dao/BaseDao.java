/*
 * Gives every subclass one AppDatabaseHelper taken from its singleton, plus a db field that each
 * query method reassigns before use.
 */
package com.jalralin.sharefriend.dao;

import android.database.sqlite.SQLiteDatabase;

import com.jalralin.sharefriend.database.AppDatabaseHelper;

public class BaseDao {
	
	// Data source.
	public SQLiteDatabase db;
	public AppDatabaseHelper database;
	public AppDatabaseHelper helper;
	public AppDatabaseHelper dbHelper;
	
	/**
	 * Constructor.
	 */
	public BaseDao() {
		database = AppDatabaseHelper.getInstance();
		// All three helper fields point to the same instance, so a subclass may use any of them.
		helper = dbHelper = database;
	}

}
