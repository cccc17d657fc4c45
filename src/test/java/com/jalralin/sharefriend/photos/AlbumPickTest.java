/*
 * Robolectric tests drive picking photos from albums, using a fake MediaStore that setUp fills
 * with four camera photos. openCameraAlbum opens ImageListActivity, checks the single Camera album
 * and taps it to reach AlbumItemActivity. tick then clicks photo check boxes the way a finger
 * does. Picks are read back through a receiver registered for the "mmh.register.edituser"
 * broadcast, which carries either EXTRA_IMAGE_LIST or a "bitmap" byte array. The "total" extra
 * sets the pick limit these assertions expect, and "clipping" sends a single pick to
 * ClippingActivity instead of broadcasting it.
 */
package com.jalralin.sharefriend.photos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.jalralin.sharefriend.TestHelper.next;
import static com.jalralin.sharefriend.TestHelper.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.jalralin.sharefriend.activity.AlbumItemActivity;
import com.jalralin.sharefriend.activity.ClippingActivity;
import com.jalralin.sharefriend.activity.ImageListActivity;
import com.jalralin.sharefriend.activity.PhotosActivity;
import com.jalralin.wzh.R;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Picking photos from the phone's albums, and cropping one (the photos area). */
@RunWith(RobolectricTestRunner.class)
public class AlbumPickTest {

    /**
     * The Robolectric application, used to build intents, register receivers and insert MediaStore
     * rows.
     */
    private Application app;
    /**
     * Absolute paths of the setUp photos in the order they were taken, so index 3 is the newest.
     */
    private final List<String> photos = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Four photos with datetaken 1000 to 4000, so photos.get(3) sorts first in a newest-first
        // album and photos.get(0) last.
        photos.addAll(PhotosTest.MediaStorePhotos.takePhotos(4));
    }

    /** Opens the album list as a pick-image button does, waits for the albums, taps the first one. */
    private AlbumItemActivity openCameraAlbum(Intent pick) throws Exception {
        // setup() runs the activity through create, start and resume so its grid gets populated.
        ImageListActivity albums = Robolectric.buildActivity(ImageListActivity.class, pick).setup().get();
        GridView grid = albums.findViewById(R.id.imagelist_grid);
        // All four setUp photos sit in DCIM/Camera, so exactly one album is expected once loading
        // finishes.
        waitFor(() -> grid.getAdapter().getCount() == 1);
        // A null convertView makes the adapter build and bind a fresh row for position 0, which
        // the test can inspect and click.
        View album = grid.getAdapter().getView(0, null, grid);
        assertEquals("Camera", ((TextView) album.findViewById(R.id.name)).getText().toString());
        assertEquals("4", ((TextView) album.findViewById(R.id.count)).getText().toString());
        // The click on the album row opens that album, and next returns the activity it started.
        album.findViewById(R.id.comm).performClick();
        return next(albums, AlbumItemActivity.class);
    }

    /** Ticks a photo's box in the album grid, as the finger does. */
    private static void tick(AlbumItemActivity album, int position) {
        GridView grid = album.findViewById(R.id.album_item_grid);
        // Asking the adapter for a fresh view ties the click below to that position's selection
        // listener.
        View item = grid.getAdapter().getView(position, null, grid);
        item.findViewById(R.id.check).performClick();
    }

    /** A photo in a folder whose name holds a dot, the file without extension: the album list shows its folder. */
    @Test
    public void aPhotoWithoutExtensionInADottedFolderIsListedAsItsAlbum() throws Exception {
        // The folder name holds dots, so the album name must not be cut at the first dot.
        File folder = new File(Environment.getExternalStorageDirectory(), "com.example.pics");
        folder.mkdirs();
        // No extension, so the album must still be derived from the file's parent folder.
        File photo = new File(folder, "IMG_1");
        // Copying a setUp photo makes the file a real JPEG that can be decoded.
        Files.copy(new File(photos.get(0)).toPath(), photo.toPath());
        ContentValues row = new ContentValues();
        row.put("_data", photo.getAbsolutePath());
        row.put("mime_type", "image/jpeg");
        // 9000 is later than the camera photos' 1000 to 4000, so this album sorts ahead of Camera
        // at position 0.
        row.put("datetaken", 9000L);
        app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);

        ImageListActivity albums = Robolectric.buildActivity(ImageListActivity.class, new Intent(app, ImageListActivity.class).putExtra("total", 3)).setup().get();
        GridView grid = albums.findViewById(R.id.imagelist_grid);
        // Two albums are expected: Camera and the dotted folder.
        waitFor(() -> grid.getAdapter().getCount() == 2);
        View album = grid.getAdapter().getView(0, null, grid); // the newest first
        assertEquals("com.example.pics", ((TextView) album.findViewById(R.id.name)).getText().toString());
        assertEquals("1", ((TextView) album.findViewById(R.id.count)).getText().toString());
        // The paths label holds the folder's absolute path with a trailing slash.
        assertEquals(folder.getAbsolutePath() + "/", ((TextView) album.findViewById(R.id.paths)).getText().toString());
    }

    @Test
    public void pickThreePhotosForAPostOneMoreIsRefused() throws Exception {
        // Collects every broadcast the album sends, so the test can check there was exactly one.
        List<Intent> received = new ArrayList<>();
        app.registerReceiver(new BroadcastReceiver() {
            @Override public void onReceive(Context context, Intent intent) { received.add(intent); }
        }, new IntentFilter("mmh.register.edituser"));
        AlbumItemActivity album = openCameraAlbum(new Intent(app, ImageListActivity.class).putExtra("total", 3));

        tick(album, 0); // the album shows the newest first
        tick(album, 1);
        tick(album, 2);
        // A fourth pick exceeds the limit of 3 and must be refused with a toast.
        tick(album, 3);
        assertEquals("只能选择3张图片哦", ShadowToast.getTextOfLatestToast());
        tick(album, 2); // unticked: the refused one fits now
        tick(album, 3);
        TextView confirm = album.findViewById(R.id.album_item_confirm);
        // The confirm label counts picks against the limit, here 3 of 3.
        assertEquals("完成(3/3)", confirm.getText().toString());

        confirm.performClick();
        // Runs queued main-thread work so the broadcast reaches the receiver before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, received.size());
        ArrayList<String> picked = received.get(0).getStringArrayListExtra("EXTRA_IMAGE_LIST");
        assertEquals(3, picked.size());
        // Each returned path must be one of the setUp photos.
        assertTrue(photos.containsAll(picked));
        assertTrue(album.isFinishing());
    }

    @Test
    public void previewAPhotoFullScreenAndTakeItFromThere() throws Exception {
        List<Intent> received = new ArrayList<>();
        app.registerReceiver(new BroadcastReceiver() {
            @Override public void onReceive(Context context, Intent intent) { received.add(intent); }
        }, new IntentFilter("mmh.register.edituser"));
        AlbumItemActivity album = openCameraAlbum(new Intent(app, ImageListActivity.class).putExtra("total", 3));
        tick(album, 0); // the album shows the newest first
        GridView grid = album.findViewById(R.id.album_item_grid);
        // Tapping the image itself, not its check box, opens the full-screen preview at position
        // 1, which is photos.get(2).
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.image_item).performClick();

        PhotosActivity preview = next(album, PhotosActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        // The title is 1-based, so position 1 of 4 reads "2/4".
        assertEquals("2/4", ((TextView) preview.findViewById(R.id.mmtitle)).getText().toString());
        preview.findViewById(R.id.item_check).performClick();
        // Ticking in the preview adds to the selection made in the album grid: 1 earlier pick plus
        // this one gives 2.
        assertEquals("2", ((TextView) preview.findViewById(R.id.tv_unreads)).getText().toString());
        // The album's confirm label updates too, so both screens share one selection.
        assertEquals("完成(2/3)", ((TextView) album.findViewById(R.id.album_item_confirm)).getText().toString());

        preview.findViewById(R.id.album_layout_assign).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Paths come back in pick order: position 0 (photos.get(3)) first, then the previewed
        // photos.get(2).
        assertEquals(Arrays.asList(photos.get(3), photos.get(2)), received.get(0).getStringArrayListExtra("EXTRA_IMAGE_LIST"));
        assertTrue(preview.isFinishing());
        assertTrue(album.isFinishing());
    }

    /** At the limit, the preview's box unticks a picked photo: it is unpicked, no limit toast. */
    @Test
    public void atTheLimitUntickingAPickedPhotoInThePreviewUnpicksIt() throws Exception {
        // A limit of 2, reached by the two ticks below.
        AlbumItemActivity album = openCameraAlbum(new Intent(app, ImageListActivity.class).putExtra("total", 2));
        tick(album, 0);
        tick(album, 1);
        GridView grid = album.findViewById(R.id.album_item_grid);
        // Opens the preview on position 1, which is already picked.
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.image_item).performClick();

        PhotosActivity preview = next(album, PhotosActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2/4", ((TextView) preview.findViewById(R.id.mmtitle)).getText().toString());
        preview.findViewById(R.id.item_check).performClick();
        // The preview's tick removed the pick, so 2 becomes 1.
        assertEquals("1", ((TextView) preview.findViewById(R.id.tv_unreads)).getText().toString());
        assertEquals("完成(1/2)", ((TextView) album.findViewById(R.id.album_item_confirm)).getText().toString());
        // No toast shown at all, so the limit check did not fire on an untick.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPickedAvatarIsCroppedToASquare() throws Exception {
        List<byte[]> received = new ArrayList<>();
        app.registerReceiver(new BroadcastReceiver() {
            @Override public void onReceive(Context context, Intent intent) { received.add(intent.getByteArrayExtra("bitmap")); }
        }, new IntentFilter("mmh.register.edituser"));
        // A limit of 1 with clipping on: confirming starts a crop instead of broadcasting the
        // paths.
        AlbumItemActivity album = openCameraAlbum(new Intent(app, ImageListActivity.class).putExtra("total", 1).putExtra("clipping", true));
        // Position 2 is photos.get(1), a 400×300 image, so a square result can only come from the
        // crop.
        tick(album, 2);
        album.findViewById(R.id.album_item_confirm).performClick();
        // The crop screen was started by the album, so its intent is taken from the shadow's
        // started-activity queue.
        Intent crop = shadowOf(album).getNextStartedActivity();
        assertEquals(ClippingActivity.class.getName(), crop.getComponent().getClassName());

        ClippingActivity clipping = Robolectric.buildActivity(ClippingActivity.class, crop).setup().visible().get();
        android.widget.ImageView picture = clipping.findViewById(R.id.src_pic);
        // The source picture loads asynchronously, and cropping before it is drawn would have
        // nothing to cut.
        waitFor(() -> picture.getDrawable() != null);
        // Confirms the crop, which should broadcast the result as JPEG or PNG bytes under
        // "bitmap".
        clipping.findViewById(R.id.clipping_selection).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, received.size());
        // decodeByteArray returns null on bytes it cannot read, which the next assertion catches.
        Bitmap square = android.graphics.BitmapFactory.decodeByteArray(received.get(0), 0, received.get(0).length);
        assertNotNull(square);
        assertEquals(square.getWidth(), square.getHeight());
        assertTrue(clipping.isFinishing());
    }
}
