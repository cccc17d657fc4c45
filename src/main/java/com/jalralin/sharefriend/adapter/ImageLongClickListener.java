/*
 * On a long press of a picker thumbnail, starts BigPhotoSelectActivity from the picker adapter's
 * activity. It passes a one-item list holding that image's path, its grid position and show type
 * 1.
 */
package com.jalralin.sharefriend.adapter;

import android.content.Intent;
import android.view.View;

import com.jalralin.sharefriend.activity.BigPhotoSelectActivity;

import java.util.ArrayList;

final class ImageLongClickListener implements android.view.View.OnLongClickListener {

    ImageLongClickListener(ImagePickerAdapter imagepickeradapter, String s, int i) {
        adapter = imagepickeradapter;
        path = s;
        position = i;
    }

    public final boolean onLongClick(View view) {
        Intent intent = new Intent(adapter.activity, BigPhotoSelectActivity.class);
        ArrayList arraylist = new ArrayList();
        arraylist.add(path);
        intent.putExtra("extra_images", arraylist);
        intent.putExtra("extra_index", position);
        intent.putExtra("show_type", 1);
        adapter.activity.startActivity(intent);
        // Returning true marks the long press as handled, so the same touch does not also fire the
        // click listener that toggles selection.
        return true;
    }

    final ImagePickerAdapter adapter;
    private final String path;
    private final int position;
}
