/*
 * Saves the photo shown in the viewer as a JPEG in the photo directory, asks AppUtils to scan the
 * new file, and shows a toast.
 */
package com.jalralin.sharefriend.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.jalralin.sharefriend.MyApplication;
import com.jalralin.sharefriend.util.AppUtils;
import com.jalralin.sharefriend.util.BitmapUtils;
import com.jalralin.sharefriend.util.HashUtils;
import com.jalralin.sharefriend.util.StorageUtils;

import java.io.File;

import uk.co.senab.photoview.PhotoView;

final class SavePhotoClickListener implements View.OnClickListener{
    
    final PhotoActivity activity;
    
    SavePhotoClickListener(PhotoActivity activity){
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View view) {
        // Any failure, such as a view that is not found or a drawable that is not a
        // BitmapDrawable, is swallowed and no toast is shown.
        try {
            // The image path also serves as the view tag, so the pager's PhotoView for this image
            // is found by it.
            String tag = activity.images.get(activity.index);
            PhotoView photoView = (PhotoView) activity.viewPager
                    .findViewWithTag(tag);
            Bitmap bitmap = ((BitmapDrawable) photoView.getDrawable())
                    .getBitmap();
            String path = StorageUtils.getPhotoDir();
            String name = HashUtils.hash(tag) + ".jpg";
            File jpg = new File(path, name);
            // A quality of 100 is the highest JPEG quality.
            BitmapUtils.saveBitmap(bitmap, Bitmap.CompressFormat.JPEG, 100, jpg);
            AppUtils.scanFile(MyApplication.getInstance(),
                    jpg.getAbsolutePath());
            activity.toast("已保存到相册");
        } catch (Exception e) {
            // 出现异常不需要处理
        }
    }

}
