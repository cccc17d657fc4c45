/*
 * Scans MediaStore for JPEG and PNG images, newest first, and groups their file paths by the name
 * of the directory holding them. The constructor points the inherited result at the folders list,
 * so the LoadCallback receives that same list, filled in place. Any exception during the scan,
 * including a null cursor, makes the task report false.
 */
package com.jalralin.sharefriend.task;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.nostra13.universalimageloader.utils.L;
import com.jalralin.sharefriend.model.ImageGroup;

import java.io.File;
import java.util.ArrayList;

public final class PhotoLoadTask extends CallbackTask {
    private Context context = null;
    private ArrayList folders = new ArrayList();

    public PhotoLoadTask(Context context, LoadCallback cb) {
        this.context = context;
        result = folders;
        setCallback(cb);
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return queryImageFolders();
    }

    private Boolean queryImageFolders() {
        Cursor cursor = null;
        try {
            Uri imgUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            ContentResolver contentResolver = context.getContentResolver();
            // Two placeholders bound to the two MIME types below; sorting by datetaken desc keeps
            // each group's paths newest first.
            String selection = "mime_type=?" + " or " + "mime_type=?";
            cursor = contentResolver.query(imgUri, null, selection,
                    new String[]{"image/jpeg", "image/png"}, "datetaken desc");
            while (cursor.moveToNext()) {
                String path = cursor
                        .getString(cursor.getColumnIndex("_data"));
                File parentFile = new File(path);
                String dirName;
                // A path without a parent falls back to its own name: /sdcard/DCIM/Camera/a.jpg
                // gives Camera, while a bare a.jpg gives a.jpg.
                if (parentFile.getParentFile() != null) {
                    dirName = parentFile.getParentFile().getName();
                } else {
                    dirName = parentFile.getName();
                }
                ImageGroup folder = new ImageGroup();
                folder.setDirName(dirName);
                // indexOf compares through ImageGroup.equals against a probe holding only dirName,
                // so grouping depends on that equals matching groups by directory name.
                int index = folders.indexOf(folder);
                if (index >= 0) {
                    folder = (ImageGroup) folders.get(index);
                    folder.addImagePath(path);
                } else {
                    folder.addImagePath(path);
                    folders.add(folder);
                }
            }
        } catch (Exception e) {
            L.e(e);
            return false;
        } finally {
            // Closes the cursor on every exit path, including the false return from the catch.
            if ((cursor != null) && (!cursor.isClosed())) {
                cursor.close();
            }
        }

        return true;
    }
}
