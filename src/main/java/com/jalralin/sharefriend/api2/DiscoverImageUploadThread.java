package com.jalralin.sharefriend.api2;

import android.os.Handler;
import android.text.TextUtils;

import com.jalralin.sharefriend.network.HttpCallback;
import com.jalralin.sharefriend.model.UserProfile;
import com.jalralin.sharefriend.util.BitmapUtils;
import com.jalralin.sharefriend.util.ImageCache;
import com.jalralin.sharefriend.util.StorageUtils;

import java.io.File;
import java.util.ArrayList;

final class DiscoverImageUploadThread
  extends Thread
{
  final PublishService service;
  private final ArrayList paths;
  private final HttpCallback callback;
  private final UserProfile request;
  private final Handler handler;
  private final int index;
  private final String requestKey;
  
  DiscoverImageUploadThread(PublishService paramPublishService, ArrayList paramArrayList, HttpCallback paramHttpCallback, UserProfile paramUserProfile, Handler paramHandler, int paramInt, String paramString)
  {
    this.service = paramPublishService;
    this.paths = paramArrayList;
    this.callback = paramHttpCallback;
    this.request = paramUserProfile;
    this.handler = paramHandler;
    this.index = paramInt;
    this.requestKey = paramString;
  }
  
  @Override
  public final void run()
  {
    ArrayList localArrayList = new ArrayList();
    int j = this.paths.size();
    int i = 0;
    while (i < j)
    {
      String localPath = (String)this.paths.get(i);
      // Remote addresses need no upload and keep their place in the list.
      if ((!localPath.startsWith("http://")) && (!localPath.startsWith("https://")))
      {
        // reuse the address of an image that was already uploaded
        String localCached = (String)ImageCache.getCache().get(localPath);
        if (!TextUtils.isEmpty(localCached))
        {
          localArrayList.add(localCached);
        }
        else
        {
          String localDir = StorageUtils.getImageDir();
          File localFile = new File(localPath);
          String localName = localFile.getName();
          File localSource;
          // A file name without a dot is renamed to the same path plus .jpg before compression
          // reads it; the target in the image directory still uses the name without the extension.
          if (!localName.contains("."))
          {
            localSource = new File(localPath + ".jpg");
            localFile.renameTo(localSource);
          }
          else
          {
            localSource = localFile;
          }
          File localTarget = new File(localDir, localName);
          BitmapUtils.compressImageFile(localSource, localTarget);
          String localUrl = PublishService.uploadFile(localTarget.getAbsolutePath(), this.callback);
          // An upload that yields no address is left out of the list, so the result can be shorter
          // than the input; for 3 paths with one failed upload, 2 addresses are published.
          if (!TextUtils.isEmpty(localUrl))
          {
            localArrayList.add(localUrl);
            ImageCache.getCache().put(localPath, localUrl);
          }
        }
      }
      else
      {
        localArrayList.add(localPath);
      }
      i += 1;
    }
    this.request.setTagList(localArrayList);
    this.service.publishDiscover(this.handler, this.request);
  }
}
