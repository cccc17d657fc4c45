/*
 * Thread that downloads each photo URL into the image directory, registers each saved file with
 * the media scanner and reports progress to the Handler.
 */
package com.jalralin.sharefriend.api2;

import android.os.Handler;

import com.jalralin.sharefriend.MyApplication;
import com.jalralin.sharefriend.network.HttpClient;
import com.jalralin.sharefriend.util.AppUtils;
import com.jalralin.sharefriend.util.HashUtils;
import com.jalralin.sharefriend.util.StorageUtils;

import java.io.File;
import java.util.ArrayList;

final class PhotoDownloader extends Thread {
  private final ArrayList<String> photos;
  private final Handler handler;

  PhotoDownloader(AlbumManager albumManager, ArrayList<String> photos, Handler handler) {
    this.photos = photos;
    this.handler = handler;
  }

  @Override
  public final void run() {
    HttpClient httpclient = new HttpClient(MyApplication.getInstance());

    String dirPath = StorageUtils.getImageDir();
    for (int i=0;i<photos.size();i++) {
      try {
        String url = photos.get(i);
        // The file name is a hash of the URL, so downloading the same URL again writes to the same
        // file.
        String fileName = HashUtils.hash(url) + ".jpg";
        File file = new File(dirPath, fileName);
        String savePath = file.getAbsolutePath();
        httpclient.download(url, savePath);

        AppUtils.scanFile(MyApplication.getInstance(), savePath);
        // arg1 is the 1-based position of the photo just saved; for example, it is 3 after the
        // third photo.
        AlbumManager.sendResult(handler, MessageCodes.PHOTO_DOWNLOAD, i+1, 0, null);
      } catch (Exception e) {
        // a failed photo is skipped
      }
    }

    // Posted once after the loop with arg1 0 and an empty string, which marks the end whether or
    // not any photo failed.
    AlbumManager.sendResult(handler, MessageCodes.PHOTO_DOWNLOAD, 0, 0, "");
  }
}
