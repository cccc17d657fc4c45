/*
 * Creates quit_state.db with four tables (State, Release, Recommend and Detailed) and seeds State,
 * Release and Recommend with one row each inside onCreate. The model objects only carry literal
 * strings into the parameterised inserts, and none of them is stored. Upgrading a file only runs
 * the statement that creates Detailed.
 */
package com.jalralin.sharefriend.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jalralin.sharefriend.model.ArticleInfo;
import com.jalralin.sharefriend.model.ContactInfo;
import com.jalralin.sharefriend.model.StateValue;

public final class QuitStateDatabaseHelper extends SQLiteOpenHelper {

	public QuitStateDatabaseHelper(Context context) {
		super(context, "quit_state.db", null, 2);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	    db.execSQL("create table State(state varchar(5))");
	    db.execSQL("create table Release(freenum varchar(5),text varchar(5),image varchar(5),packa varchar(5),packb varchar(5),remainnum varchar(8))");
	    db.execSQL("create table Recommend(title varchar(20),imageurl varchar(50),articleurl varchar(50))");
		db.execSQL("create table Detailed(userId varchar(10),time varchar(20))");
	    ContactInfo contactInfo = new ContactInfo();
	    contactInfo.setName("0");
	    contactInfo.setAddress("0");
	    contactInfo.setPhone("0");
	    // The ContactInfo name, address and phone, each set to "0", are passed as title, imageurl
	    // and articleurl in that order.
	    db.execSQL(
	  			"insert into Recommend (title,imageurl,articleurl) values (?,?,?)",
	  			new Object[] { contactInfo.getName(),
	  					contactInfo.getAddress(), contactInfo.getPhone() });
	    ArticleInfo article = new ArticleInfo();
	    article.setId("0");
	    article.setTitle("2");
	    article.setUrl("3");
	    article.setImage("1");
	    article.setSummary("2");
	    article.setTime("0");
	    // Arguments match by position, so the getters in the order id, title, url, image, summary,
	    // time fill freenum, text, image, packa, packb and remainnum. Reordering either list
	    // changes which value lands in which column.
	    db.execSQL(
		  			"insert into Release (freenum,text,image,packa,packb,remainnum) values (?,?,?,?,?,?)",
		  			new Object[] { article.getId(), article.getTitle(),
		  					article.getUrl(), article.getImage(),
		  					article.getSummary(), article.getTime() });
	    StateValue textHolder = new StateValue("0");
	  	db.execSQL("insert into State (state) values (?)",
	  				new Object[] { textHolder.getText() });
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// This statement has no IF NOT EXISTS, so it succeeds only where Detailed is absent; files
		// built by the onCreate above already have that table.
		db.execSQL("create table Detailed(userId varchar(10),time varchar(20))");
	}
}
