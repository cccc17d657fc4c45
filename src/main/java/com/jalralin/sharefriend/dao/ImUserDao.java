/*
 * Writes one ContactInfo2 as a new row of the imuser table on the shared app database.
 */
package com.jalralin.sharefriend.dao;

import android.content.ContentValues;
import android.content.Context;

import com.jalralin.sharefriend.model.ContactInfo2;

public final class ImUserDao extends BaseDao {
	
	/**
	 * Constructor.
	 */
	public ImUserDao(Context context) {
		super();
	}
	
	/**
	 * Each call inserts a fresh row. Nothing in this method removes earlier rows for the same
	 * userId.
	 */
	public final void save(ContactInfo2 contactInfo2) {
	 db = database.getWritableDatabase();
	 // The single insert is wrapped in a transaction that is committed by setTransactionSuccessful
	 // followed by endTransaction.
	 db.beginTransaction();
	 ContentValues values = new ContentValues();
	 values.put("userId", contactInfo2.getUserId());
	 // Getters go to columns with unrelated names, such as getCompany to weixin and getEmail to
	 // mobile. Any reader of imuser has to use the same pairing.
	 values.put("weixin", contactInfo2.getCompany());
	 values.put("nickName", contactInfo2.getNickName());
	 values.put("photoUrl", contactInfo2.getPortraitUri());
	 values.put("service", contactInfo2.getSchool());
	 values.put("sex", contactInfo2.getGender());
	 values.put("city", contactInfo2.getBirthday());
	 values.put("brand", contactInfo2.getRegion());
	 values.put("age", contactInfo2.getAvatarPath());
	 values.put("wsno", contactInfo2.getRemarkName());
	 values.put("wish", contactInfo2.getSignature());
	 values.put("married", contactInfo2.getHometown());
	 values.put("mobile", contactInfo2.getEmail());
	 db.insert("imuser", null, values);
	 db.setTransactionSuccessful();
	 db.endTransaction();
	}

}
