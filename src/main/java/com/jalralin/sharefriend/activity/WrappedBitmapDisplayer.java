/*
 * Displayer for the image loader that puts the loaded bitmap into the wrapped view's background
 * instead of its image content.
 */
package com.jalralin.sharefriend.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

final class WrappedBitmapDisplayer implements BitmapDisplayer {
    final HomeActivity activity;

    WrappedBitmapDisplayer(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        // Clearing the image first leaves only the background visible, so a previous image cannot
        // sit over the new bitmap.
        imageAware.setImageBitmap(null);
        imageAware.getWrappedView().setBackgroundDrawable(new BitmapDrawable(bitmap));
    }
}
