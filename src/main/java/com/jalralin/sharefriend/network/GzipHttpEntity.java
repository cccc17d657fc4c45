/*
 * Wraps an HTTP entity so that reading its content decompresses gzip data.
 */
package com.jalralin.sharefriend.network;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

public final class GzipHttpEntity extends HttpEntityWrapper{
  public GzipHttpEntity(HttpEntity wrapped){
    super(wrapped);
  }

  @Override
  public InputStream getContent() throws IOException, IllegalStateException{
    InputStream wrappedin = wrappedEntity.getContent();
    // A fresh GZIPInputStream wraps each call, and its constructor reads the gzip header, throwing
    // IOException when the body is not gzip.
    return new GZIPInputStream(wrappedin);
  }

  @Override
  public long getContentLength(){
    // Reports -1 because the decompressed size cannot be known in advance.
    return -1;
  }

}
