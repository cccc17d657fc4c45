/*
 * Collects image paths under one directory name, with equality decided by the name alone.
 */
package com.jalralin.sharefriend.model;

import java.util.ArrayList;

public final class ImageGroup {
	// 一个图片目录: 目录名和其中图片的路径
	private String dirName;
	private ArrayList<String> imagePaths = new ArrayList<String>();

	public String getDirName() { return dirName; }
	public void setDirName(String dirName) { this.dirName = dirName; }
	public ArrayList<String> getImagePaths() { return imagePaths; }
	public void addImagePath(String path) { imagePaths.add(path); }
	public int getImageCount() { return imagePaths.size(); }

	public String getFirstImagePath() {
		// Null when no path has been added, otherwise the first path added.
		return imagePaths.size() > 0 ? imagePaths.get(0) : null;
	}

	// PhotoLoadTask 用 indexOf 按目录名找到已有的组
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof ImageGroup)) {
			return false;
		}
		String other = ((ImageGroup) o).dirName;
		// Paths are ignored, so two groups for the same directory are equal even when their lists
		// differ. A null name matches only another null name.
		return dirName == null ? other == null : dirName.equals(other);
	}

	@Override
	public int hashCode() {
		return dirName == null ? 0 : dirName.hashCode();
	}
}
