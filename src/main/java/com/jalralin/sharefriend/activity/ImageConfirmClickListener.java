/*
 * Confirm button of the image grid. It reads the paths stored statically in ImagePickerAdapter and
 * checks the clipping extra. In clipping mode it opens ClippingActivity with the first path;
 * otherwise it returns the whole list as the activity result.
 */
package com.jalralin.sharefriend.activity;

import android.content.Intent;
import android.view.View;

import com.jalralin.sharefriend.adapter.ImagePickerAdapter;

import java.util.ArrayList;

final class ImageConfirmClickListener implements View.OnClickListener {
    final ImageGridActivity activity;

    ImageConfirmClickListener(ImageGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ArrayList selectedPaths = ImagePickerAdapter.getSelectedPaths();
        // getExtras() must not be null here, so the activity has to be started with extras; a
        // missing clipping key reads as false.
        boolean clipping=this.activity.getIntent().getExtras().getBoolean("clipping");
        if(clipping){
            // In clipping mode with nothing selected, the click is ignored and the grid stays
            // open.
            if (selectedPaths.isEmpty()) {
                return;
            }
            Intent intent = new Intent(this.activity, ClippingActivity.class);
            intent.putExtra("image" , (String)selectedPaths.get(0));
            this.activity.startActivity(intent);
            this.activity.finish();
        }else {
            Intent resultIntent = new Intent(this.activity, PublishedActivity.class);
            resultIntent.putExtra("EXTRA_IMAGE_LIST", selectedPaths);
            // Result code 1 carries the path list under EXTRA_IMAGE_LIST for the caller's
            // onActivityResult.
            this.activity.setResult(1, resultIntent);
            this.activity.finish();
        }
    }
}
