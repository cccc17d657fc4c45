/*
 * Handles DownloadThread's signals on the Looper thread this handler was created on. Message 1
 * copies owner.progress into the bar and into the percent label, so 50 shows as "50%". Message 2
 * opens the downloaded file with the package installer. Other codes are ignored.
 */
package com.jalralin.sharefriend.api2;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import java.util.Arrays;

final class UpdateProgressHandler extends Handler
{
  final AppUpdater owner;

  UpdateProgressHandler(AppUpdater paramAppUpdate)
  {
    this.owner = paramAppUpdate;
  }

  @Override
  public final void handleMessage(Message paramMessage)
  {
    Intent localIntent;
    
    switch (paramMessage.what) {
    case 1:
      this.owner.progressBar.setProgress(this.owner.progress);
      this.owner.progressText.setText(new StringBuilder(String.valueOf(this.owner.progress))
              .append("%").toString());
      
      break;
    case 2:
      // The installer opens only when the downloaded archive passes matchesInstalledPackage;
      // otherwise the file stays on disk and nothing is shown.
      if (!matchesInstalledPackage(this.owner.filePath)) {
        break;
      }
      localIntent = new Intent("android.intent.action.VIEW");
      // The file scheme is prefixed to the stored path, and the MIME type marks the file as an
      // Android package for the VIEW intent.
      localIntent.setDataAndType(Uri.parse("file://" + this.owner.filePath),
    		  "application/vnd.android.package-archive");
      this.owner.context.startActivity(localIntent);
      break;
    default:
      break;
    }
  }

  /**
   * Returns true only when the archive parses, carries at least one signature, declares this app's
   * package name, and has the same signatures in the same order as the installed app. Any failed
   * check, or a failed lookup of the installed package, returns false.
   */
  private boolean matchesInstalledPackage(String path)
  {
    try {
      PackageManager pm = this.owner.context.getPackageManager();
      String packageName = this.owner.context.getPackageName();
      PackageInfo archive = pm.getPackageArchiveInfo(path, PackageManager.GET_SIGNATURES);
      if (archive == null || archive.signatures == null || archive.signatures.length == 0
          || !packageName.equals(archive.packageName)) {
        return false;
      }
      PackageInfo installed = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
      return installed.signatures != null && Arrays.equals(installed.signatures, archive.signatures);
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
      return false;
    }
  }
}
