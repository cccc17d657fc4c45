/*
 * Reports a file download's success as message code 0, with obj set to the array [200].
 */
package com.jalralin.sharefriend.network;

import java.io.File;

public abstract class FileResponseHandler extends AsyncHandler{
  private File file;

  public final File getFile(){
    return file;
  }

  public final void sendSuccess(int httpCode) {
    sendMessage(obtainMessage(0, new Object[]{200}));
  }

}
