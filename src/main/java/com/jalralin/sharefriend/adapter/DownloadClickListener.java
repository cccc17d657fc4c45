/*
 * Handles the download button of the install prompt from MenuClickListener. It builds a save path
 * for an APK under the storage root and hands a fixed package URL and that path to AppUpdater,
 * whose show() takes over.
 */
package com.jalralin.sharefriend.adapter;

import android.content.DialogInterface;

import com.jalralin.sharefriend.api2.AppUpdater;
import com.jalralin.sharefriend.util.StorageUtils;

final class DownloadClickListener implements DialogInterface.OnClickListener {
    final MenuClickListener parent;

    DownloadClickListener(MenuClickListener listener) {
        this.parent = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String savePath = StorageUtils.getRootPath() + "/YomeImage.apk";
        AppUpdater appUpdater = new AppUpdater(this.parent.page.context, "https://dd.myapp.com/16891/343A09D808FCB25D0F40A17C0A00B3C0.apk", savePath);
        appUpdater.show();
    }
}
