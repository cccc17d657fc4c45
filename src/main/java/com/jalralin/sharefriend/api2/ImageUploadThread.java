/*
 * Worker run by GoodsPublisher's executor that turns a list of image paths into uploaded URLs and
 * then publishes the goods. Remote URLs pass through, and local files already uploaded reuse the
 * URL cached in ImageCache. Other files are compressed into the image directory and uploaded one
 * by one before publishGoods is called with the collected list.
 */
package com.jalralin.sharefriend.api2;

import android.os.Handler;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;

import com.jalralin.sharefriend.network.HttpCallback;
import com.jalralin.sharefriend.model.UserProfile;
import com.jalralin.sharefriend.util.BitmapUtils;
import com.jalralin.sharefriend.util.ImageCache;
import com.jalralin.sharefriend.util.StorageUtils;

final class ImageUploadThread extends Thread {
    private final HttpCallback callback;
    private final UserProfile draft;
    private final Handler handler;
    private final ArrayList imagePaths;
    private final String id;
    final GoodsPublisher owner;
    private final int position;

    ImageUploadThread(GoodsPublisher goodsPublisher, ArrayList arrayList, HttpCallback httpCallback, UserProfile userProfile, Handler handler, int i, String str) {
        this.owner = goodsPublisher;
        this.imagePaths = arrayList;
        this.callback = httpCallback;
        this.draft = userProfile;
        this.handler = handler;
        this.position = i;
        this.id = str;
    }

    @Override
    public final void run() {
        ArrayList arrayList = new ArrayList();
        int size = this.imagePaths.size();
        for (int i = 0; i < size; i++) {
            String str = (String) this.imagePaths.get(i);
            if (str.startsWith("http://") || str.startsWith("https://")) {
                arrayList.add(str);
            } else {
                String cached = (String) ImageCache.getInstance().get(str);
                if (!TextUtils.isEmpty(cached)) {
                    arrayList.add(cached);
                } else {
                    String imageDir = StorageUtils.getImageDir();
                    File file = new File(str);
                    String name = file.getName();
                    File source;
                    // files without an extension get ".jpg" appended before compression
                    if (!name.contains(".")) {
                        source = new File(str + ".jpg");
                        // If the rename succeeds, the original path no longer names a file, yet
                        // the cache key below still uses that original path.
                        file.renameTo(source);
                    } else {
                        source = file;
                    }
                    // The compressed copy keeps the original file name, without the added
                    // extension, inside the StorageUtils image directory.
                    File target = new File(imageDir, name);
                    BitmapUtils.compressImageFile(source, target);
                    String uploaded = GoodsPublisher.uploadFile(target.getAbsolutePath(), this.callback);
                    // A failed upload adds nothing, so the URL list can be shorter than the path
                    // list and that image is simply left out of the listing.
                    if (!TextUtils.isEmpty(uploaded)) {
                        arrayList.add(uploaded);
                        ImageCache.getInstance().put(str, uploaded);
                    }
                }
            }
        }
        this.draft.setTagList(arrayList);
        // publishGoods runs on this worker thread and posts asynchronously; its reply reaches the
        // handler through GoodsPublishCallback.
        this.owner.publishGoods(this.handler, this.draft);
    }
}
