/*
 * Extracts every entry of a zip file into a target directory, decoding entry names as GBK. Each
 * name is first resolved to a canonical path under the target; directory entries are created as
 * met, and file entries get parent directories created and bytes copied through a 1 KB buffer. IO
 * failures propagate to the caller.
 */
package com.jalralin.sharefriend.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

public final class ZipExtractor {
	public static void extractZip(String zipFile, String unZipedTempDir) throws IOException,
			FileNotFoundException, ZipException {
		ZipFile ze = new ZipFile(new File(zipFile), Charset.forName("GBK"));
		Enumeration<?> entries = ze.entries();
		int buf = 1024;
		ZipEntry entryTmp;
		while (entries.hasMoreElements()) {
			entryTmp = (ZipEntry) entries.nextElement();
			String name = entryTmp.getName();
			// Resolution precedes any write, so an entry landing outside the target aborts with
			// ZipException, keeping entries already written.
			File entryFile = resolveEntry(unZipedTempDir, name);
			if (entryTmp.isDirectory()) {
				System.out.println("正在创建解压目录 - " + name);
				File decompressDirFile = entryFile;
				if (!decompressDirFile.exists()) {
					decompressDirFile.mkdirs();
				}
			} else {
				System.out.println("正在创建解压文件 - " + name);
				File fileDirFile = entryFile.getParentFile();
				if (fileDirFile != null && !fileDirFile.exists()) {
					fileDirFile.mkdirs();
				}
				BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(
						entryFile));
				BufferedInputStream bis = new BufferedInputStream(ze.getInputStream(entryTmp));
				byte[] readContent = new byte[buf];
				int readCount = bis.read(readContent);
				while (readCount != -1) {
					bos.write(readContent, 0, readCount);
					readCount = bis.read(readContent);
				}
				bos.close();
			}
		}
		ze.close();
	}

	private static File resolveEntry(String baseDir, String name) throws IOException {
		// Canonical forms resolve ".." segments and symlinks before comparing; the appended
		// separator stops a sibling like /out2 from matching base /out.
		File base = new File(baseDir + "/").getCanonicalFile();
		File target = new File(baseDir + "/" + name).getCanonicalFile();
		String basePath = base.getPath();
		if (!basePath.endsWith(File.separator)) {
			basePath = basePath + File.separator;
		}
		if (!target.equals(base) && !target.getPath().startsWith(basePath)) {
			throw new ZipException("Entry is outside of the target directory: " + name);
		}
		return target;
	}
}
