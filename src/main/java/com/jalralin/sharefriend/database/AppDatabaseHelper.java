/*
 * Owns the app's main SQLite file, quit_share.db at schema version 7, and hands out one shared
 * helper for it. onCreate builds eight tables. onUpgrade chooses how much to rebuild from the
 * version the file was left at. The upgrade branches and the private helpers repeat the same
 * CREATE statements, so a column change has to be copied into every copy of that statement.
 * Callers get the helper from getInstance. clearAllTables empties rows through a database handle
 * that the caller supplies.
 */
package com.jalralin.sharefriend.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jalralin.sharefriend.MyApplication;

public final class AppDatabaseHelper extends SQLiteOpenHelper {
	/**
	 * Built lazily on the first getInstance call and reused afterwards, so every caller shares
	 * this one helper.
	 */
	private static AppDatabaseHelper instance;

	private AppDatabaseHelper(Context context) {
		// SQLiteOpenHelper compares version 7 with the version stored in the file: a missing file
		// goes to onCreate, and an older one goes to onUpgrade with its old number.
		super(context, "quit_share.db", null, 7);
	}

	/**
	 * The helper is built from whatever MyApplication.getInstance returns at the first call, not
	 * from any screen's context, and later calls ignore the application object.
	 */
	public static AppDatabaseHelper getInstance() {
		if (instance == null) {
			instance = new AppDatabaseHelper(MyApplication.getInstance());
		}
		return instance;
	}

	/**
	 * Deletes every row of seven tables but keeps their schemas, and leaves the weixin table
	 * untouched. Nothing here opens a transaction, so a failure partway leaves the earlier tables
	 * already emptied unless the caller wraps the call in one.
	 */
	public static void clearAllTables(SQLiteDatabase db) {
		db.delete("share", null, null);
		db.delete("business", null, null);
		db.delete("user", null, null);
		db.delete("banner", null, null);
		db.delete("banner2", null, null);
		db.delete("fedex", null, null);
		db.delete("imuser", null, null);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Each UNIQUE ... ON CONFLICT IGNORE clause makes an insert that repeats the key skip
		// silently and keep the existing row, so saving the same shareId and userId pair twice
		// leaves one row.
		db.execSQL("CREATE TABLE IF NOT EXISTS share(id INTEGER PRIMARY KEY AUTOINCREMENT,userId TEXT,shareId TEXT,content TEXT, remark TEXT, icon TEXT,lookNum TEXT,photos TEXT,albumType TEXT,shareApp TEXT,date LONG,UNIQUE ('shareId','userId') ON CONFLICT IGNORE)");// 创建表“share”
		db.execSQL("CREATE TABLE IF NOT EXISTS business(id INTEGER PRIMARY KEY AUTOINCREMENT,bId TEXT,name TEXT,icon TEXT,note TEXT,weixin TEXT,type TEXT,at TEXT,atNum TEXT,label TEXT,passTime TEXT,userId TEXT,shareId TEXT,content TEXT, remark TEXT, sicon TEXT,photos TEXT,albumType TEXT,date LONG,UNIQUE ('bId','type') ON CONFLICT IGNORE)");// 创建表“business”
		db.execSQL("CREATE TABLE IF NOT EXISTS user(id INTEGER PRIMARY KEY AUTOINCREMENT,userId TEXT,userName TEXT, password TEXT, nickName TEXT,photoUrl TEXT,leftTime LONG,balance TEXT,vipState TEXT,vipLevel TEXT,orderNum TEXT,role TEXT,UNIQUE ('userId') ON CONFLICT IGNORE)");// 创建表“user”
		db.execSQL("CREATE TABLE IF NOT EXISTS weixin(id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT,packet TEXT,icon TEXT, version TEXT,localName TEXT,date LONG,UNIQUE ('packet') ON CONFLICT IGNORE)");// 创建表“weixin”
		db.execSQL("CREATE TABLE IF NOT EXISTS banner(id INTEGER PRIMARY KEY AUTOINCREMENT,title TEXT,imgUrl TEXT,toUrl TEXT, UNIQUE ('id') ON CONFLICT IGNORE)");// 创建表“banner”
		db.execSQL("CREATE TABLE IF NOT EXISTS banner2(id INTEGER PRIMARY KEY AUTOINCREMENT,title TEXT,imgUrl TEXT,toUrl TEXT, UNIQUE ('id') ON CONFLICT IGNORE)");// 创建表“banner2”
		db.execSQL("CREATE TABLE IF NOT EXISTS fedex(id INTEGER PRIMARY KEY AUTOINCREMENT,fedexId TEXT,no TEXT,time LONG,name TEXT,data1 TEXT,data2 TEXT,data3 TEXT,data4 TEXT, UNIQUE ('fedexId') ON CONFLICT IGNORE)");// 创建表“fedex”
		db.execSQL("CREATE TABLE IF NOT EXISTS imuser(id INTEGER PRIMARY KEY AUTOINCREMENT,userId TEXT,weixin TEXT, nickName TEXT,photoUrl TEXT,service TEXT,sex TEXT,city TEXT,brand TEXT,age TEXT,wsno TEXT,wish TEXT,married TEXT,mobile TEXT,UNIQUE ('userId') ON CONFLICT IGNORE)");// 创建表“imuser”
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int version, int version2) {
		// version is the old schema number, and each branch rebuilds only some tables; dropping a
		// table discards its rows. For example, a file at version 4 loses its share and imuser
		// rows, gains fedex if it was absent, and keeps its user, business, banner and weixin
		// data.
		if (version == 6) {
			recreateImUserTable(db);
		} else if (version == 5) {
			recreateImUserTable(db);
		} else if (version == 4) {
			recreateShareTables(db);
			recreateImUserTable(db);
		} else if (version == 3) {
			db.execSQL("DROP TABLE IF EXISTS business");
			db.execSQL("CREATE TABLE IF NOT EXISTS business(id INTEGER PRIMARY KEY AUTOINCREMENT,bId TEXT,name TEXT,icon TEXT,note TEXT,weixin TEXT,type TEXT,at TEXT,atNum TEXT,label TEXT,passTime TEXT,userId TEXT,shareId TEXT,content TEXT, remark TEXT, sicon TEXT,photos TEXT,albumType TEXT,date LONG,UNIQUE ('bId','type') ON CONFLICT IGNORE)");// 创建表“business”
			recreateShareTables(db);
			recreateImUserTable(db);
		} else {
			db.execSQL("DROP TABLE IF EXISTS share");
			db.execSQL("DROP TABLE IF EXISTS business");
			db.execSQL("DROP TABLE IF EXISTS user");
			db.execSQL("DROP TABLE IF EXISTS weixin");
			db.execSQL("DROP TABLE IF EXISTS banner");
			db.execSQL("DROP TABLE IF EXISTS banner2");
			db.execSQL("DROP TABLE IF EXISTS fedex");
			db.execSQL("DROP TABLE IF EXISTS imuser");// 删除表“imuser”
			db.execSQL("CREATE TABLE IF NOT EXISTS share(id INTEGER PRIMARY KEY AUTOINCREMENT,userId TEXT,shareId TEXT,content TEXT, remark TEXT, icon TEXT,lookNum TEXT,photos TEXT,albumType TEXT,shareApp TEXT,date LONG,UNIQUE ('shareId','userId') ON CONFLICT IGNORE)");// 创建表“share”
			db.execSQL("CREATE TABLE IF NOT EXISTS business(id INTEGER PRIMARY KEY AUTOINCREMENT,bId TEXT,name TEXT,icon TEXT,note TEXT,weixin TEXT,type TEXT,at TEXT,atNum TEXT,label TEXT,passTime TEXT,userId TEXT,shareId TEXT,content TEXT, remark TEXT, sicon TEXT,photos TEXT,albumType TEXT,date LONG,UNIQUE ('bId','type') ON CONFLICT IGNORE)");// 创建表“business”
			db.execSQL("CREATE TABLE IF NOT EXISTS user(id INTEGER PRIMARY KEY AUTOINCREMENT,userId TEXT,userName TEXT, password TEXT, nickName TEXT,photoUrl TEXT,leftTime LONG,balance TEXT,vipState TEXT,vipLevel TEXT,orderNum TEXT,role TEXT,UNIQUE ('userId') ON CONFLICT IGNORE)");// 创建表“user”
			db.execSQL("CREATE TABLE IF NOT EXISTS weixin(id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT,packet TEXT,icon TEXT, version TEXT,localName TEXT,date LONG,UNIQUE ('packet') ON CONFLICT IGNORE)");// 创建表“weixin”
			db.execSQL("CREATE TABLE IF NOT EXISTS banner(id INTEGER PRIMARY KEY AUTOINCREMENT,title TEXT,imgUrl TEXT,toUrl TEXT, UNIQUE ('id') ON CONFLICT IGNORE)");// 创建表“banner”
			db.execSQL("CREATE TABLE IF NOT EXISTS banner2(id INTEGER PRIMARY KEY AUTOINCREMENT,title TEXT,imgUrl TEXT,toUrl TEXT, UNIQUE ('id') ON CONFLICT IGNORE)");// 创建表“banner2”
			db.execSQL("CREATE TABLE IF NOT EXISTS fedex(id INTEGER PRIMARY KEY AUTOINCREMENT,fedexId TEXT,no TEXT,time LONG,name TEXT,data1 TEXT,data2 TEXT,data3 TEXT,data4 TEXT, UNIQUE ('fedexId') ON CONFLICT IGNORE)");// 创建表“fedex”
			db.execSQL("CREATE TABLE IF NOT EXISTS imuser(id INTEGER PRIMARY KEY AUTOINCREMENT,userId TEXT,weixin TEXT, nickName TEXT,photoUrl TEXT,service TEXT,sex TEXT,city TEXT,brand TEXT,age TEXT,wsno TEXT,wish TEXT,married TEXT,mobile TEXT,UNIQUE ('userId') ON CONFLICT IGNORE)");// 创建表“imuser”
		}
	}

	private static void recreateImUserTable(SQLiteDatabase db) {
		db.execSQL("DROP TABLE IF EXISTS imuser");// 删除表“imuser”
		db.execSQL("CREATE TABLE IF NOT EXISTS imuser(id INTEGER PRIMARY KEY AUTOINCREMENT,userId TEXT,weixin TEXT, nickName TEXT,photoUrl TEXT,service TEXT,sex TEXT,city TEXT,brand TEXT,age TEXT,wsno TEXT,wish TEXT,married TEXT,mobile TEXT,UNIQUE ('userId') ON CONFLICT IGNORE)");// 创建表“imuser”
	}

	/**
	 * Only share is dropped; fedex is created with IF NOT EXISTS, so an existing fedex table and
	 * its rows survive.
	 */
	private static void recreateShareTables(SQLiteDatabase db) {
		db.execSQL("DROP TABLE IF EXISTS share");// 删除表“share”
		db.execSQL("CREATE TABLE IF NOT EXISTS share(id INTEGER PRIMARY KEY AUTOINCREMENT,userId TEXT,shareId TEXT,content TEXT, remark TEXT, icon TEXT,lookNum TEXT,photos TEXT,albumType TEXT,shareApp TEXT,date LONG,UNIQUE ('shareId','userId') ON CONFLICT IGNORE)");// 创建表“share”
		db.execSQL("CREATE TABLE IF NOT EXISTS fedex(id INTEGER PRIMARY KEY AUTOINCREMENT,fedexId TEXT,no TEXT,time LONG,name TEXT,data1 TEXT,data2 TEXT,data3 TEXT,data4 TEXT, UNIQUE ('fedexId') ON CONFLICT IGNORE)");// 创建表“fedex”
	}
}
