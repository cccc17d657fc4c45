/*
 * Robolectric tests cover the full-screen viewer PhotoActivity (deleting and saving the shown
 * photo) and the folder-to-grid picker of PhotoListActivity, ImageGridActivity and
 * BigPhotoSelectActivity. MediaStorePhotos stands in for the device's media provider under the
 * "media" authority and keeps its rows in an in-memory SQLite table. Its takePhotos writes JPEGs
 * to DCIM/Camera and inserts one row per file, and AlbumPickTest calls it as well. Results are
 * read from toasts, the static selection of ImagePickerAdapter, or an activity's result intent.
 */
package com.jalralin.sharefriend.photos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.jalralin.sharefriend.TestHelper.next;
import static com.jalralin.sharefriend.TestHelper.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.jalralin.sharefriend.activity.BigPhotoSelectActivity;
import com.jalralin.sharefriend.activity.ImageGridActivity;
import com.jalralin.sharefriend.activity.PhotoListActivity;
import com.jalralin.sharefriend.adapter.ImagePickerAdapter;
import com.jalralin.sharefriend.util.HashUtils;
import com.jalralin.sharefriend.util.StorageUtils;
import com.jalralin.sharefriend.activity.PhotoActivity;
import com.jalralin.wzh.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The photo pickers and the full-screen viewer (the photos area); photos come from the device's MediaStore. */
@RunWith(RobolectricTestRunner.class)
public class PhotosTest {
    /** The device's MediaStore under Robolectric: one table of images, queried as the platform's provider is. */
    public static class MediaStorePhotos extends ContentProvider {
        /**
         * In-memory database created in onCreate; it holds the images table that every query and
         * insert uses.
         */
        private SQLiteDatabase db;

        /** Takes {@code count} photos with the camera: JPEG files in DCIM/Camera, each a row of the MediaStore. */
        static List<String> takePhotos(int count) throws Exception {
            // Registers this provider for the "media" authority, which
            // MediaStore.Images.Media.EXTERNAL_CONTENT_URI points to, so the app's queries reach
            // it.
            Robolectric.setupContentProvider(MediaStorePhotos.class, "media");
            // Reports external storage as mounted so the code under test accepts the storage
            // directory.
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
            camera.mkdirs();
            List<String> photos = new ArrayList<>();
            // Numbered from 1, so the files are IMG_1.jpg to IMG_count.jpg.
            for (int i = 1; i <= count; i++) {
                File jpg = new File(camera, "IMG_" + i + ".jpg");
                try (FileOutputStream out = new FileOutputStream(jpg)) {
                    // A blank 400×300 bitmap at JPEG quality 90 gives a small, decodable,
                    // non-square file.
                    Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
                ContentValues row = new ContentValues();
                row.put("_data", jpg.getAbsolutePath());
                row.put("mime_type", "image/jpeg");
                // Later photos are newer: with count 4, datetaken runs 1000, 2000, 3000, 4000 ms.
                row.put("datetaken", 1000L * i);
                RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
                photos.add(jpg.getAbsolutePath());
            }
            return photos;
        }

        @Override public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            // The columns match exactly the keys takePhotos and AlbumPickTest put, and _id is
            // assigned on insert.
            db.execSQL("create table images (_id integer primary key, _data text, mime_type text, datetaken integer)");
            return true;
        }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The uri is ignored, so every MediaStore query reads this one table with the caller's
            // projection, filter and sort order, and no grouping.
            return db.query("images", projection, selection, args, null, null, order);
        }
        @Override public Uri insert(Uri uri, ContentValues values) {
            // Appends the new row id to the uri; SQLiteDatabase.insert gives -1 on failure, which
            // would then end the uri.
            return Uri.withAppendedPath(uri, "" + db.insert("images", null, values));
        }
        @Override public String getType(Uri uri) { return null; }
        /** The media scanner's answer for the file a camera is to write (scan_file): the file itself. */
        @Override public android.os.Bundle call(String method, String arg, android.os.Bundle extras) {
            android.os.Bundle out = new android.os.Bundle();
            // Ignores the method name and treats arg as a file path, returning a file uri for it.
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }
        /**
         * Delete and update change nothing and report 0 rows.
         */
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }


    /** As ReleaseImageItemClickListener opens it: the post's photos, the tapped one shown. */
    @Test
    public void deletingThePhotoShownReturnsTheOthers() {
        // The paths need not exist, since only the list handling is checked.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PhotoActivity.class)
                .putExtra("extra_images", new ArrayList<>(Arrays.asList("/sdcard/DCIM/a.jpg", "/sdcard/DCIM/b.jpg", "/sdcard/DCIM/c.jpg")))
                .putExtra("extra_index", 0);
        ActivityController<PhotoActivity> controller = Robolectric.buildActivity(PhotoActivity.class, open).setup();
        PhotoActivity viewer = controller.get();
        // Moves to page 1 so that "b" is the photo shown when delete is pressed.
        swipeTo(viewer, 1);

        ((Button) viewer.findViewById(R.id.photo_bt_del)).performClick();

        assertTrue(viewer.isFinishing());
        // The result intent carries what is left after the delete.
        ArrayList<String> left = shadowOf(viewer).getResultIntent().getStringArrayListExtra("EXTRA_IMAGE_LIST");
        // Only the shown photo is removed and the order of the others is kept.
        assertEquals(Arrays.asList("/sdcard/DCIM/a.jpg", "/sdcard/DCIM/c.jpg"), left);
    }

    /** A chat avatar seen full screen is saved to the gallery (the viewer's other button). */
    @Test
    public void savingThePhotoShownPutsItInThePhotoFolder() throws Exception {
        List<String> photos = MediaStorePhotos.takePhotos(1);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PhotoActivity.class)
                .putExtra("extra_images", new ArrayList<>(photos)).putExtra("extra_index", 0);
        PhotoActivity viewer = Robolectric.buildActivity(PhotoActivity.class, open).setup().get();
        // Waits until the pager page tagged with the path has decoded its image into a
        // BitmapDrawable before pressing save.
        waitFor(() -> viewer.findViewById(R.id.image_vp).findViewWithTag(photos.get(0)) != null
                && ((android.widget.ImageView) viewer.findViewById(R.id.image_vp).findViewWithTag(photos.get(0))).getDrawable() instanceof android.graphics.drawable.BitmapDrawable);

        viewer.findViewById(R.id.photo_bt_enter).performClick();

        assertEquals("已保存到相册", ShadowToast.getTextOfLatestToast());
        // The saved copy is named by HashUtils.hash of the source path plus ".jpg", inside
        // StorageUtils.getPhotoDir(); a non-zero length shows bytes were written.
        assertTrue(new File(StorageUtils.getPhotoDir(), HashUtils.hash(photos.get(0)) + ".jpg").length() > 0);
    }

    /** The folder list and the image grid (PhotoListActivity, which nothing starts: started as its extras say); 完成 returns the picks. */
    @Test
    public void pickFromTheFolderGridUpToTheLimitAndReturnThem() throws Exception {
        // Three photos against a limit of 2, so the third pick must be refused.
        List<String> photos = MediaStorePhotos.takePhotos(3);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PhotoListActivity.class)
                .putExtra("total", 2).putExtra("leftNum", 2).putExtra("clipping", false);
        PhotoListActivity folders = Robolectric.buildActivity(PhotoListActivity.class, open).setup().get();
        GridView folderGrid = folders.findViewById(R.id.images_gv);
        // The adapter is set only once the folders have loaded.
        waitFor(() -> folderGrid.getAdapter() != null);
        View camera = folderGrid.getAdapter().getView(0, null, folderGrid);
        assertEquals("Camera", ((TextView) camera.findViewById(R.id.group_item_title_tv)).getText().toString());
        // Goes through the grid's item-click listener, as a tap on the Camera folder would.
        folderGrid.performItemClick(camera, 0, 0);

        ImageGridActivity grid = next(folders, ImageGridActivity.class);
        GridView images = grid.findViewById(R.id.gridview);
        // The grid is newest first, so positions 0, 1 and 2 are photos.get(2), photos.get(1) and
        // photos.get(0).
        images.getAdapter().getView(0, null, images).findViewById(R.id.image).performClick();
        images.getAdapter().getView(1, null, images).findViewById(R.id.image).performClick();
        images.getAdapter().getView(2, null, images).findViewById(R.id.image).performClick();
        assertEquals("选择图片不能超过2张", ShadowToast.getTextOfLatestToast());
        // The selection is read from ImagePickerAdapter's static list and keeps pick order.
        assertEquals(Arrays.asList(photos.get(2), photos.get(1)), ImagePickerAdapter.getSelectedPaths()); // newest first
        // The isselected badge shows the pick's 1-based order, so the second pick shows "2".
        assertEquals("2", ((TextView) images.getAdapter().getView(1, null, images).findViewById(R.id.isselected)).getText().toString());

        // A long press opens the large viewer on the pressed position instead of picking it.
        images.getAdapter().getView(2, null, images).findViewById(R.id.image).performLongClick();
        BigPhotoSelectActivity big = next(grid, BigPhotoSelectActivity.class);
        assertEquals(2, ((android.support.v4.view.ViewPager) big.findViewById(R.id.big_photo_pager)).getCurrentItem());
        big.findViewById(R.id.big_photo_close).performClick();
        assertTrue(big.isFinishing());

        // The bt button finishes the grid with the picks as its result.
        grid.findViewById(R.id.bt).performClick();
        assertTrue(grid.isFinishing());
        // Result code 1, with the same two paths in pick order.
        assertEquals(1, shadowOf(grid).getResultCode());
        assertEquals(Arrays.asList(photos.get(2), photos.get(1)), shadowOf(grid).getResultIntent().getStringArrayListExtra("EXTRA_IMAGE_LIST"));
    }

    /** Swipes the pager to a page, as the user's finger does. */
    private static void swipeTo(PhotoActivity viewer, int page) {
        ((android.support.v4.view.ViewPager) viewer.findViewById(R.id.image_vp)).setCurrentItem(page);
        // Idling the main looper runs the page-change callbacks so the viewer's current photo
        // matches the page.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
