/*
 * Builds a multipart/form-data request body in two stages. Text fields are encoded into an
 * in-memory buffer as soon as addParam is called, while files are only recorded with a precomputed
 * part header and read later. getContentLength adds up the buffer, each file header, each file
 * size plus its trailing CRLF, and the closing delimiter. writeTo writes all text parts first,
 * then streams each file in 4 KB chunks, reporting cumulative progress to the callback, so text
 * fields always precede files whatever the order of add calls.
 */
package com.jalralin.sharefriend.network;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.apache.http.entity.AbstractHttpEntity;

/**
 * multipart/form-data 请求体，上传文件时报告进度
 */
final class MultipartEntity extends AbstractHttpEntity {
    /**
     * Computed once at class load from the current time, so every instance in the process uses the
     * same boundary.
     */
    private static final String BOUNDARY = "----ShareFriendBoundary" + System.currentTimeMillis();
    private final AsyncHandler callback;
    /**
     * Holds the fully encoded text parts, written to the output before any file.
     */
    private final ByteArrayOutputStream parts = new ByteArrayOutputStream();
    /**
     * Each entry is {part header bytes, File}; file contents are not read until writeTo.
     */
    private final ArrayList<Object[]> files = new ArrayList<Object[]>();
    /**
     * Closing delimiter, written after the last part.
     */
    private final byte[] end = ("--" + BOUNDARY + "--\r\n").getBytes(StandardCharsets.UTF_8);

    MultipartEntity(AsyncHandler callback) {
        this.callback = callback;
        setContentType("multipart/form-data; boundary=" + BOUNDARY);
    }

    public final void addParam(String key, String value) {
        // Layout: boundary line, Content-Disposition with the field name, blank line, value, CRLF,
        // all as UTF-8 bytes.
        byte[] part = ("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + key + "\"\r\n\r\n"
                + value + "\r\n").getBytes(StandardCharsets.UTF_8);
        parts.write(part, 0, part.length);
    }

    public final void addFile(String key, File file, String contentType) {
        // The filename in the header comes from File.getName, so any directory part of the path is
        // dropped.
        byte[] head = ("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + key + "\"; filename=\""
                + file.getName() + "\"\r\nContent-Type: " + contentType + "\r\n\r\n").getBytes(StandardCharsets.UTF_8);
        files.add(new Object[]{head, file});
    }

    @Override
    public long getContentLength() {
        // Example: 50 bytes of text parts, one file with a 100-byte header and 1000 bytes of data
        // gives 50 + end.length + 100 + 1000 + 2. File sizes are read at call time, so files must
        // not change before writeTo.
        long length = parts.size() + end.length;
        for (Object[] f : files) {
            length += ((byte[]) f[0]).length + ((File) f[1]).length() + 2;
        }
        return length;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        // The total used for progress is the same figure as getContentLength.
        int total = (int) getContentLength();
        // The buffered text parts count as already done before any file data is written.
        int done = parts.size();
        parts.writeTo(out);
        byte[] buffer = new byte[4096];
        for (Object[] f : files) {
            byte[] head = (byte[]) f[0];
            out.write(head);
            done += head.length;
            InputStream in = new FileInputStream((File) f[1]);
            try {
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    done += len;
                    // Progress is reported after each chunk: with 200 bytes of text parts and a
                    // 100-byte header, the first report is 200 + 100 + 4096 = 4396 for a large
                    // file.
                    callback.sendProgress(done, total);
                }
            } finally {
                in.close();
            }
            // CRLF ending each file part, matching the +2 per file in getContentLength.
            out.write('\r');
            out.write('\n');
            done += 2;
        }
        out.write(end);
        // A final report of total/total is always sent, even when there are no files.
        callback.sendProgress(total, total);
    }

    @Override
    public InputStream getContent() {
        // The body can only be produced through writeTo.
        throw new UnsupportedOperationException("multipart entity does not support getContent()");
    }

    @Override
    public boolean isRepeatable() {
        // Text parts stay in memory and files are reopened on every writeTo, so the body can be
        // written again, for example on a retry.
        return true;
    }

    @Override
    public boolean isStreaming() {
        return false;
    }
}
