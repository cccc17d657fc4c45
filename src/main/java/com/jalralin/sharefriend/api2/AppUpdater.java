/*
 * Downloads an application package behind a progress dialog and passes it to the package
 * installer. showMessage asks the user first, and its confirm button calls show, which builds the
 * progress dialog and starts a DownloadThread. The thread streams the URL to filePath in 1 KB
 * chunks, stores the percentage in progress and signals progressHandler with message 1 per chunk
 * and message 2 at end of stream. The cancelled and forced flags are shared with the dialog
 * listeners: cancelling stops the loop, and forced makes the dialogs non-cancelable and swaps the
 * "later" choice for exit.
 */
package com.jalralin.sharefriend.api2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalralin.wzh.R;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public final class AppUpdater
{
  Context context;
  private Dialog dialog;
  String filePath;
  /**
   * Created with the no-argument Handler constructor, so it is bound to the Looper of the thread
   * that constructs AppUpdater; construct it on the UI thread so progress updates can touch views.
   */
  private Handler progressHandler = new UpdateProgressHandler(this);
  ProgressBar progressBar;
  int progress;
  TextView progressText;
  private String url;
  boolean cancelled = false;
  /**
   * Read when show and showMessage build their dialogs, so setForced must be called before either
   * of them.
   */
  boolean forced = false;

  public AppUpdater(Context paramContext, String url, String savePath)
  {
    this.url = url;
    this.filePath = savePath;
    this.context = paramContext;
  }

  public final void show()
  {
    AlertDialog.Builder localBuilder = new AlertDialog.Builder(this.context);
    View localView = LayoutInflater.from(this.context)
    		.inflate(R.layout.softupdate_progress, null);
    // The progress views are assigned before the download thread starts, so the handler's first
    // message finds them set.
    this.progressBar = ((ProgressBar)localView
    		.findViewById(R.id.update_progress));
    this.progressText = ((TextView)localView
    		.findViewById(R.id.ps));
    localBuilder.setView(localView);
    localBuilder.setNegativeButton(R.string.soft_update_cancel, new UpdateCancelListener(this));
    this.dialog = localBuilder.create();
    // A forced update cannot be dismissed with the back button; only the cancel button, which
    // exits the app, closes it.
    if (this.forced){
      this.dialog.setCancelable(false);
    }
    this.dialog.show();
    new DownloadThread().start();
  }
  
  public final void showMessage(String msg)
  {
    AlertDialog.Builder localBuilder = new AlertDialog.Builder(this.context);
    localBuilder.setTitle(R.string.soft_update_title);
    localBuilder.setMessage(msg);
    
    localBuilder.setPositiveButton(R.string.soft_update_updatebtn,
    		new UpdateConfirmListener(this));
    if (!this.forced) {
      localBuilder.setNegativeButton(R.string.soft_update_later,
    		  new UpdateLaterListener(this));
    }
    else {
      // In forced mode this button exits the app instead of postponing the update.
      localBuilder.setNegativeButton("退出",
    		  new UpdateExitListener(this));
    }
    Dialog localDialog = localBuilder.create();
    if (this.forced) {
      localDialog.setCancelable(false);
    }
    localDialog.show();
  }

  public final void setForced(boolean paramBoolean)
  {
    this.forced = paramBoolean;
  }

  /**
   * Runs off the UI thread because the connection and stream reads block.
   */
  private final class DownloadThread extends Thread {

      private DownloadThread() {
      }

      @Override
      public final void run() {
          try {
              URL url = new URL(AppUpdater.this.url);
              HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
              urlConnection.connect();
              int contentLength = urlConnection.getContentLength();
              InputStream inputStream = urlConnection.getInputStream();

              FileOutputStream fos = new FileOutputStream(AppUpdater.this.filePath);

              byte[] data = new byte[1024];
              int total = 0;
              int count = 0;
              do {
                  int bytes = inputStream.read(data);
                  count = bytes;
                  total += bytes;

                  /* update the progress bar */
                  AppUpdater.this.progress = (int) ((((float) total) / ((float) contentLength)) * 100);
                  progressHandler.sendEmptyMessage(1);

                  // read returns -1 at end of stream, so message 2 (install) is sent only on a
                  // full read. A loop ended by the cancelled flag exits through the while
                  // condition and never installs.
                  if (count <= 0) {
                      /* download finished, start the installer */
                      progressHandler.sendEmptyMessage(2);
                      break;
                  }

                  fos.write(data, 0, count);
              } while (!AppUpdater.this.cancelled);

              fos.close();
              inputStream.close();

          } catch (MalformedURLException e) {
              e.printStackTrace();
          } catch (IOException e) {
              e.printStackTrace();
          }

          // In forced mode the dialog stays open after the download.
          if (!AppUpdater.this.forced) {
              AppUpdater.this.dialog.dismiss();
          }
      }
  }
}
