/*
 * Keeps MessageEntry objects in the Message table of a NewStateDatabaseHelper database. insert
 * writes five fields, and getById rebuilds an entry from the same five columns plus _id.
 * updateStatus rewrites only the status column, and count and count4 both return the row total.
 */
package com.jalralin.sharefriend.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jalralin.sharefriend.database.NewStateDatabaseHelper;
import com.jalralin.sharefriend.model.MessageEntry;

public final class MessageDao {
	
	// Data source.
	private SQLiteDatabase db;
	private NewStateDatabaseHelper dbHelper;
	
	/**
	 * Constructor.
	 */
	public MessageDao(Context context) {
		super();
		dbHelper = new NewStateDatabaseHelper(context);
	}
	
	public final long count4() { return count(); }

	public final long count() {
	 db = dbHelper.getWritableDatabase();
	 long count = 0;
	 String sql = "select count(_id) from Message";
	 Cursor c = db.rawQuery(sql, null);
	 while (c.moveToNext()) {
	  count = c.getLong(0);
	  break;
	 }
	 c.close();
	 return count;
	}

	/**
	 * Returns null when no row has that _id. The row's _id becomes the last constructor argument
	 * of the entry.
	 */
	public final MessageEntry getById(int _id) {
	 db = dbHelper.getWritableDatabase();
	 MessageEntry message2 = null;
	 String sql = "select _id,title,text,icon,url,status from Message where _id = ?";
	 Cursor c = db.rawQuery(sql, new String[] { String.valueOf(_id) });
	 while (c.moveToNext()) {
		  // Columns feed the constructor by position: title as msgId, text as senderId, icon as
		  // receiverId, url as content and status as the fifth argument.
		  String msgId = c.getString(c.getColumnIndex("title"));
		  String senderId = c.getString(c.getColumnIndex("text"));
		  String receiverId = c.getString(c.getColumnIndex("icon"));
		  String content = c.getString(c.getColumnIndex("url"));
		  String status = c.getString(c.getColumnIndex("status"));
		  message2 = new MessageEntry(msgId, senderId, receiverId, content, status, c.getInt(c.getColumnIndex("_id")));
	  break;
	 }
	 c.close();
	 return message2;
	}

	/**
	 * Only the row with that _id changes. An unknown _id updates nothing.
	 */
	public final void updateStatus(int _id, String status) {
	 db = dbHelper.getWritableDatabase();
	 db.execSQL("update Message set status = ? where _id = ?", new Object[] { status, _id });
	}

	/**
	 * The fifth value comes from getTime and lands in the status column. A newly inserted message
	 * therefore holds its time as status until updateStatus replaces it.
	 */
	public final void insert(MessageEntry message) {
	 db = dbHelper.getWritableDatabase();
	 db.execSQL("insert into Message (title,text,icon,url,status) values (?,?,?,?,?)", 
			 new Object[] { message.getMsgId(), message.getSenderId(), message.getReceiverId(), 
			message.getContent(), message.getTime() });
	}

}
