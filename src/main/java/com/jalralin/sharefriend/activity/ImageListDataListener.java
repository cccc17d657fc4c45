/*
 * Called by AlbumLoader with the loaded albums. The adapter takes the list and redraws, and then
 * the activity's loading dialog is dismissed.
 */
package com.jalralin.sharefriend.activity;

import com.jalralin.sharefriend.view.AlbumLoader;

import java.util.List;

final class ImageListDataListener implements AlbumLoader.DataListener {
    final ImageListActivity activity;

    ImageListDataListener(ImageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataLoaded(List albums) {
        this.activity.adapter.setItems(albums);
        this.activity.adapter.notifyDataSetChanged();
        this.activity.dimissDialog();
    }
}
