/*
 * Runs on GoodsManager's worker thread and turns a list of image paths into the remote names the
 * publish request needs, then calls publishGoods itself. Remote URLs pass through unchanged. Local
 * files are compressed into the cache directory and uploaded one by one. ImageCache remembers each
 * local path's remote name, so a later run skips files that were already uploaded.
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

final class ImageUploadTask extends Thread {
    final GoodsManager owner;
    
    private final ArrayList paths;
    private final HttpCallback callback;
    private final UserProfile goods;
    private final Handler handler;
    private final int index;
    private final String formatKey;
    
    ImageUploadTask(GoodsManager goodsmanager, ArrayList arraylist, HttpCallback httpcallback, UserProfile userprofile, Handler handler1, int i, String s)
    {
        super();
    	owner = goodsmanager;
        paths = arraylist;
        callback = httpcallback;
        goods = userprofile;
        handler = handler1;
        index = i;
        formatKey = s;
    }

    @Override
    public final void run()
    {
        ArrayList arraylist = new ArrayList();
        int i = 0;
        int j;
        int k;
        // k holds the next index and is copied into i at the end of each pass, so the paths are
        // visited once each, in order.
        for (j = paths.size(); i < j; i = k)
        {
            String s = (String)paths.get(i);
            k = i + 1;
            if (!s.startsWith("http://") && !s.startsWith("https://"))
            {
                // local paths are uploaded once; the remote name is cached by the local path
                String s1 = (String)ImageCache.getInstance().get(s);
                if (!TextUtils.isEmpty(s1))
                {
                    arraylist.add(s1);
                } else
                {
                    String s3 = StorageUtils.getCacheDir();
                    File file = new File(s);
                    String s4 = file.getName();
                    File file1;
                    // A name without a dot gets ".jpg" appended, the file on disk is renamed, and
                    // file1 then points at the renamed file.
                    if (s4.contains("."))
                    {
                        file1 = file;
                    } else
                    {
                        file1 = new File((new StringBuilder(String.valueOf(s))).append(".jpg").toString());
                        file.renameTo(file1);
                    }
                    // The compressed copy is written to the cache directory under the original
                    // file name, and that copy, not the source file, is uploaded.
                    File file2 = new File(s3, s4);
                    BitmapUtils.compressImageFile(file1, file2);
                    GoodsManager goodsmanager = owner;
                    String s5 = file2.getAbsolutePath();
                    HttpCallback httpcallback = callback;
                    String s6 = GoodsManager.uploadFile(s5, httpcallback);
                    // A failed upload leaves the image out, and publishing still goes ahead. For
                    // example, three local paths with one failed upload publish two names.
                    if (!TextUtils.isEmpty(s6))
                    {
                        arraylist.add(s6);
                        ImageCache.getInstance().put(s, s6);
                    }
                }
            } else
            {
                arraylist.add(s);
            }
        }

        // The names keep the order of the input list, minus any failed uploads.
        goods.setTagList(arraylist);
        owner.publishGoods(handler, goods);
    }
}
