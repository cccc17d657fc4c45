/*
 * Copies ItemInfo objects to and from the fedex table of the shared app database. getAll reads
 * every row in descending id order, and insertAll writes a list in one transaction. Both use the
 * same field-to-column pairing.
 */
package com.jalralin.sharefriend.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.jalralin.sharefriend.model.ItemInfo;

import java.util.ArrayList;

public final class FedexDao extends BaseDao {
	
	/**
	 * Constructor.
	 */
	public FedexDao(Context context) {
		super();
	}
	
	public final ArrayList<ItemInfo> getAll() {
		db = database.getReadableDatabase();
		ArrayList<ItemInfo> infos = new ArrayList<ItemInfo>();
		// The highest id comes first. An empty table gives an empty list.
		Cursor c = db.query("fedex", null, null, null, null, null, "id desc");
		while (c.moveToNext()) {
			ItemInfo info = new ItemInfo();
			info.setName(c.getString(c.getColumnIndex("id")));			// record id.
			info.setPrice(c.getString(c.getColumnIndex("no")));
			info.setStock(c.getString(c.getColumnIndex("time")));
			info.setBrand(c.getString(c.getColumnIndex("fedexId")));
			info.setBarcode(c.getString(c.getColumnIndex("name")));
			infos.add(info);
		}
		c.close();
		return infos;
	}

	/**
	 * An empty list opens and commits a transaction that inserts nothing.
	 */
	public final void insertAll(ArrayList<ItemInfo> infos) {
		db = database.getWritableDatabase();
		db.beginTransaction();
		int count = infos.size();
		for (int i = 0; i < count; i++) {
			ItemInfo info = infos.get(i);
			ContentValues values = new ContentValues();
			// getAll reads these four columns back into the matching setters, so price, stock,
			// brand and barcode survive a round trip. The id is not put here.
			values.put("no", info.getPrice());
			values.put("time", info.getStock());
			values.put("fedexId", info.getBrand());
			values.put("name", info.getBarcode());
			db.insert("fedex", null, values);
		}
		db.setTransactionSuccessful();
		db.endTransaction();
	}

}
