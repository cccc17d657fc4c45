/*
 * Encodes a Bitmap as PNG bytes, optionally recycling the bitmap once it has been encoded.
 */
package com.jalralin.sharefriend.util;

import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;

import java.io.ByteArrayOutputStream;

/**
 * 分享缩略图：Bitmap转字节数组
 */
public final class BitmapCompressUtils {

	/**
	 * Identical to toByteArray.
	 */
	public static byte[] compress(Bitmap bmp, boolean needRecycle) { return toByteArray(bmp, needRecycle); }

	public static byte[] toByteArray(Bitmap bmp, boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// PNG is lossless, so the quality argument of 100 has no effect on the output.
		bmp.compress(CompressFormat.PNG, 100, output);
		if (needRecycle) {
			// After recycling, the caller must not draw or read the bitmap again.
			bmp.recycle();
		}
		byte[] result = output.toByteArray();
		try {
			// Closing a ByteArrayOutputStream has no effect on the bytes already taken; any
			// exception is only printed.
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
