/*
 * Bitmap helpers that shrink, rotate and re-encode image files, crop square thumbnails, and write
 * a Bitmap to disk. compressImageFile reads the source bounds, picks an integer sample size
 * through calculateInSampleSize, decodes, applies the EXIF rotation, then hands the result to
 * saveBitmap. Failures come back as null or false, and squareThumbnail recycles its input once it
 * crops.
 */
package com.jalralin.sharefriend.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.text.TextUtils;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public final class BitmapUtils {
	/**
	 * Returns the larger of the two integer source/target ratios, or 1 when the image already
	 * fits; e.g. a 4000x3000 source with bounds 960x640 gives max(4000/960, 3000/640) = max(4, 4)
	 * = 4, decoding to about 1000x750. Both bounds must be positive.
	 */
	private static int calculateInSampleSize(final BitmapFactory.Options options,
			final int width, final int height) {
		final int outHeight = options.outHeight;
		final int outWidth = options.outWidth;
		int inSampleSize = 1;

		if (outWidth > width || outHeight > height) {
			final int widthRatio = outWidth / width;
			final int heightRatio = outHeight / height;
			inSampleSize = widthRatio > heightRatio ? widthRatio : heightRatio;
			if (inSampleSize <= 0) {
				inSampleSize = 1;
			}
		}
		return inSampleSize;
	}

	/**
	 * Scales so the shorter side equals width, then crops the centered width x width square; e.g.
	 * 800x600 with width 200 scales to 266x200 (200*800/600) and crops from x=33, y=0. An input no
	 * larger than width on either side comes back unchanged; a null bitmap or width <= 0 gives
	 * null.
	 */
	public static Bitmap squareThumbnail(final Bitmap bitmap, final int width) {
		Bitmap newBitmap = bitmap;
		if (newBitmap != null && width > 0) {
			final int w = newBitmap.getWidth();
			final int h = newBitmap.getHeight();
			if (w > width && h > width) {
				int nw = width * Math.max(w, h) / Math.min(w, h);
				int nh = nw;
				if (w > h) {
					nh = width;
				} else {
					nw = width;
				}
				final Bitmap scaledBitmap = Bitmap.createScaledBitmap(newBitmap, nw, nh, true);
				final int xSize = (nw - width) / 2;
				final int ySize = (nh - width) / 2;
				try {
					newBitmap = Bitmap.createBitmap(scaledBitmap, xSize, ySize, width, width);
					// Recycling happens only after the crop succeeds; on an exception null is
					// returned and the input stays usable.
					bitmap.recycle();
					scaledBitmap.recycle();
				} catch (final Exception e) {
					newBitmap = null;
				}
			}
		} else {
			newBitmap = null;
		}
		return newBitmap;
	}

	/**
	 * Returns compress's result, or false for a null file, a null or recycled bitmap, or an
	 * IOException; missing parent directories and the file itself are created first, from the
	 * canonical path.
	 */
	public static boolean saveBitmap(final Bitmap bitmap, final Bitmap.CompressFormat format,
			final int quality, final File file) {
		boolean success = false;
		if (file != null && bitmap != null && (!bitmap.isRecycled())) {
			FileOutputStream output = null;
			try {
				if (!file.exists()) {
					final String absPath = file.getCanonicalPath();
					if (absPath.lastIndexOf(File.separator) >= 0) {
						final String pathParent = absPath.substring(0,
								absPath.lastIndexOf(File.separator));
						final File parentFile = new File(pathParent);
						if (!parentFile.exists()) {
							parentFile.mkdirs();
						}
					}
					file.createNewFile();
				}
				if (file.exists()) {
					output = new FileOutputStream(file);
					success = bitmap.compress(format, quality, output);
					output.flush();
				}
			} catch (final IOException e) {
				e.printStackTrace();
			} finally {
				if (output != null) {
					try {
						output.close();
					} catch (final IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return success;
	}

	public static boolean compressImageFile(final File srcFile, final File dstFile) {
		boolean ret = false;
		Bitmap scaledBitmap = null;
		FileInputStream fileinputstream = null;

		if (srcFile != null && srcFile.exists() && null != dstFile) {
			Bitmap.CompressFormat ouFormat = Bitmap.CompressFormat.PNG;
			int quality = 0;
			try {
				fileinputstream = new FileInputStream(srcFile.getAbsolutePath());

				BitmapFactory.Options bitmapoptions = new BitmapFactory.Options();
				// Bounds-only pass: fills outWidth and outHeight without allocating pixels, so the
				// sample size is known before the real decode.
				bitmapoptions.inJustDecodeBounds = true;
				FileDescriptor fileDescriptor = fileinputstream.getFD();
				BitmapFactory.decodeFileDescriptor(fileDescriptor, null, bitmapoptions);
				bitmapoptions.inJustDecodeBounds = false;
				// Landscape sources are bounded to 960x640, portrait and square ones to 640x960,
				// so the long side is always compared with 960.
				if (bitmapoptions.outWidth > bitmapoptions.outHeight) {
					bitmapoptions.inSampleSize = calculateInSampleSize(bitmapoptions, 960, 640);
				} else {
					bitmapoptions.inSampleSize = calculateInSampleSize(bitmapoptions, 640, 960);
				}
				scaledBitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor, null,
						bitmapoptions);
				final String path = srcFile.getAbsolutePath();
				boolean isJpg = false;
				if (!TextUtils.isEmpty(path)) {
					final String suffix = FileUtils.getFileExtension(path);
					if ("jpg".equalsIgnoreCase(suffix) || "jpeg".equalsIgnoreCase(suffix)
							|| "jpe".equalsIgnoreCase(suffix)) {
						isJpg = true;
					}
				}
				// Jpg, jpeg and jpe re-encode as JPEG at quality 85; everything else becomes PNG,
				// which ignores the quality value.
				if (isJpg) {
					ouFormat = Bitmap.CompressFormat.JPEG;
					quality = 85;
				} else {
					quality = 0;
				}

				if (scaledBitmap != null) {
					final ExifInterface oldExif = new ExifInterface(path);
					float rotation = 0.0F;
					final int orientation = oldExif.getAttributeInt(
							ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
					// Only the three pure rotations are mapped; mirrored, transposed, normal and
					// undefined orientations leave rotation at 0.
					switch (orientation) {
					case ExifInterface.ORIENTATION_ROTATE_90:
						rotation = 90F;
						break;
					case ExifInterface.ORIENTATION_ROTATE_180:
						rotation = 180F;
						break;
					case ExifInterface.ORIENTATION_ROTATE_270:
						rotation = 270F;
						break;
					default:
						break;
					}
					final Matrix m = new Matrix();
					m.setRotate(rotation, scaledBitmap.getWidth(), scaledBitmap.getHeight());
					final Bitmap tmpBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0,
							scaledBitmap.getWidth(), scaledBitmap.getHeight(), m, true);
					// createBitmap may return the source itself, so the old bitmap is recycled
					// only when a new one was made.
					if (scaledBitmap != tmpBitmap) {
						scaledBitmap.recycle();
						scaledBitmap = tmpBitmap;
					}
					ret = saveBitmap(scaledBitmap, ouFormat, quality, dstFile);
				} else {
					ret = false;
				}
			} catch (final IOException e) {
				e.printStackTrace();
			} catch (final OutOfMemoryError error) {
				System.gc();
				error.printStackTrace();
			} finally {
				if (null != scaledBitmap) {
					try {
						if (scaledBitmap.isRecycled()) {
							scaledBitmap.recycle();
						}
					} catch (final OutOfMemoryError error) {
						error.printStackTrace();
					}
				}
				if (fileinputstream != null) {
					try {
						fileinputstream.close();
					} catch (final IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return ret;
	}
}
