/*
 * Holds an ArticleInfo record in the Release table of the QuitStateDatabaseHelper database. get
 * reads the first row into a new ArticleInfo, and update writes all six fields back over the
 * stored values.
 */
package com.jalralin.sharefriend.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jalralin.sharefriend.database.QuitStateDatabaseHelper;
import com.jalralin.sharefriend.model.ArticleInfo;

public final class ReleaseDao {
	
	// Data source.
	private SQLiteDatabase db;
	private QuitStateDatabaseHelper dbHelper;
	
	/**
	 * Constructor.
	 */
	public ReleaseDao(Context context) {
		super();
		dbHelper = new QuitStateDatabaseHelper(context);
	}
	
	/**
	 * The six columns feed the ArticleInfo constructor in order: freenum as id, text as title,
	 * image as url, packa as image, packb as summary and remainnum as time. An empty table returns
	 * null.
	 */
	public final ArticleInfo get() {
	 db = dbHelper.getWritableDatabase();
	 ArticleInfo articleInfo = null;
	 String sql = "select freenum,text,image,packa,packb,remainnum from Release";
	 Cursor c = db.rawQuery(sql, null);
	 while (c.moveToNext()) {
		 String id = c.getString(c.getColumnIndex("freenum"));
		 String title = c.getString(c.getColumnIndex("text"));
		 String url = c.getString(c.getColumnIndex("image"));
		 String image = c.getString(c.getColumnIndex("packa"));
		 String summary = c.getString(c.getColumnIndex("packb"));
		 String time = c.getString(c.getColumnIndex("remainnum"));
		 articleInfo = new ArticleInfo(id, title, url, image, summary, time);
	  break;
	 }
	 c.close();
	 return articleInfo;
	}

	/**
	 * Writes the same pairing back in the same order. It applies to every row and never inserts,
	 * so an empty table keeps nothing.
	 */
	public final void update(ArticleInfo articleInfo) {
	 db = dbHelper.getWritableDatabase();
	 db.execSQL("update Release set freenum = ?,text = ?,image = ?,packa = ?,packb = ?,remainnum = ?", 
			 new Object[] {articleInfo.getId(), articleInfo.getTitle(), articleInfo.getUrl(), 
			 articleInfo.getImage(), articleInfo.getSummary(), articleInfo.getTime()});
	}

}
