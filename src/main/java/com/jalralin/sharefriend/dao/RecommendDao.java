/*
 * Holds a ContactInfo record in the Recommend table of the QuitStateDatabaseHelper database. get
 * reads the first row, and update overwrites the stored values.
 */
package com.jalralin.sharefriend.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jalralin.sharefriend.database.QuitStateDatabaseHelper;
import com.jalralin.sharefriend.model.ContactInfo;

public final class RecommendDao {
	
	// Data source.
	private SQLiteDatabase db;
	private QuitStateDatabaseHelper dbHelper;
	
	/**
	 * Constructor.
	 */
	public RecommendDao(Context context) {
		super();
		dbHelper = new QuitStateDatabaseHelper(context);
	}
	
	/**
	 * Null is returned on an empty table. Only the first row is read, with title as name, imageurl
	 * as address and articleurl as phone.
	 */
	public final ContactInfo get() {
	 db = dbHelper.getWritableDatabase();
	 ContactInfo contactInfo = null;
	 String sql = "select title,imageurl,articleurl from Recommend";
	 Cursor c = db.rawQuery(sql, null);
	 while (c.moveToNext()) {
		 String name = c.getString(c.getColumnIndex("title"));
		 String address = c.getString(c.getColumnIndex("imageurl"));
		 String phone = c.getString(c.getColumnIndex("articleurl"));
		 contactInfo = new ContactInfo(name, address, phone);
	  break;
	 }
	 c.close();
	 return contactInfo;
	}

	/**
	 * There is no where clause, so every row is rewritten and none is inserted. The table needs an
	 * existing row for the value to persist.
	 */
	public final void update(ContactInfo contactInfo) {
	 db = dbHelper.getWritableDatabase();
	 db.execSQL("update Recommend set title = ?,imageurl = ?,articleurl = ?", 
			 new Object[] { contactInfo.getName(), contactInfo.getAddress(), contactInfo.getPhone() });
	}

}
