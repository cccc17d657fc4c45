/*
 * Collects text fields and files for one request and turns them into an HTTP body: multipart when
 * any file was added, otherwise a UTF-8 URL-encoded form. Text pairs stay in a list in insertion
 * order, so repeated keys are all sent. Files live in a map keyed by field name, so a second file
 * under the same key replaces the first. put and putFile only delegate to addFile and addParam.
 */
package com.jalralin.sharefriend.network;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

public final class RequestParams {
    /**
     * NameValuePair entries in insertion order; toString and the form entity both encode from this
     * list.
     */
    protected ArrayList params = new ArrayList();

    protected ConcurrentHashMap fileParts = new ConcurrentHashMap();

    private HttpEntity buildFormEntity() {
        UrlEncodedFormEntity localUrlEncodedFormEntity = null;
        try {
            localUrlEncodedFormEntity = new UrlEncodedFormEntity(params, "UTF-8");
        } catch (UnsupportedEncodingException localUnsupportedEncodingException) {
        }
        return localUrlEncodedFormEntity;
    }

    /**
     * Example: addParam("page","2") then addParam("key","a b") yields page=2&key=a+b.
     */
    public final String encodeParams() {
        return URLEncodedUtils.format(params, "UTF-8");
    }

    public final HttpEntity toEntity(AsyncHandler handler)
            throws IOException {
        HttpEntity entity = null;
        // A single file switches the whole body to multipart, with the text pairs added first as
        // plain parts and then each file.
        if (!fileParts.isEmpty()) {
            MultipartEntity multipart = new MultipartEntity(handler);
            Iterator paramIter = params.iterator();
            while (paramIter.hasNext()) {
                NameValuePair p = (NameValuePair) paramIter.next();
                multipart.addParam(p.getName(), p.getValue());
            }
            Iterator fileIter = fileParts.entrySet().iterator();
            while (fileIter.hasNext()) {
                Map.Entry e = (Map.Entry) fileIter.next();
                FilePart file = (FilePart) e.getValue();
                // ConcurrentHashMap iteration order is not insertion order, so file parts may
                // appear in any order.
                multipart.addFile((String) e.getKey(), file.file, file.contentType);
            }
            entity = multipart;
        } else {
            entity = buildFormEntity();
        }
        return entity;
    }

    private static final class FilePart {
        public File file;
        public String contentType;

        public FilePart(File f, String ct) {
            file = f;
            contentType = ct;
        }

    }

    /**
     * A null key or file is ignored without error; every file is labelled
     * application/octet-stream.
     */
    public final void addFile(String key, File file) {
        if ((key != null) && (file != null))
            fileParts.put(key, new FilePart(file, "application/octet-stream"));
    }

    public final void put(String key, File file) {
        addFile(key, file);
    }

    public final void putFile(String key, File file) {
        addFile(key, file);
    }

    public final void put(String key, String value) {
        addParam(key, value);
    }

    /**
     * A null value drops the pair entirely, so optional fields can be passed without a check.
     */
    public final void addParam(String key, String value) {
        if ((key != null) && (value != null)) {
            BasicNameValuePair newPair = new BasicNameValuePair(key, value);
            params.add(newPair);
        }
    }

    @Override
    public final String toString() {
        return encodeParams();
    }
}
