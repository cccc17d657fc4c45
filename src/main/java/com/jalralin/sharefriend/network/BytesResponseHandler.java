/*
 * Sends a byte response as message code 0, with obj holding the array [200, data].
 */
package com.jalralin.sharefriend.network;

public abstract class BytesResponseHandler extends AsyncHandler{
  public final void sendBytes(int httpCode, byte[] data) {
    Object[] objs = new Object[] { 200, data };
    sendMessage(obtainMessage(0, objs));
  }
}
