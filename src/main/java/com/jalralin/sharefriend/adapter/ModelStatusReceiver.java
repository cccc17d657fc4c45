/*
 * Applies shelf-state broadcasts to a ModelAdapter: "upmodel" sets the item's stock to "1" and
 * "downmodel" sets it to "2", then the list is redrawn.
 */
package com.jalralin.sharefriend.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jalralin.sharefriend.model.ProductInfo;

final class ModelStatusReceiver extends BroadcastReceiver {

	final ModelAdapter adapter;

	ModelStatusReceiver(ModelAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onReceive(Context paramContext, Intent paramIntent) {
		Bundle extras = paramIntent.getExtras();
		if (extras != null && extras.getString("models") != null) {
			// A missing positions extra reads as 0. Indexes outside the list, or a null list, end
			// the handler, and a models value other than the two below is ignored.
			int i = extras.getInt("positions");
			if (adapter.items == null || i < 0 || i >= adapter.items.size()) {
				return;
			}

			if (extras.getString("models").equals("upmodel")) {
				((ProductInfo) adapter.items.get(i)).setStock("1");
				adapter.notifyDataSetChanged();
			} else if (extras.getString("models")
					.equals("downmodel")) {
				((ProductInfo) adapter.items.get(i)).setStock("2");
				adapter.notifyDataSetChanged();
			}
		}
	}
}
