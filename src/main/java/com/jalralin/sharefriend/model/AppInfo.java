/*
 * Describes one app entry with a name, path, description, label, size and icon. id and icon can be
 * set but not read back here, and selected has no setter, so isSelected returns the default false.
 */
package com.jalralin.sharefriend.model;

import android.graphics.drawable.Drawable;

public final class AppInfo {
	private String id;
	private String name;
	private String path;
	private String description;
	private String label;
	private long size;
	private Drawable icon;
	private boolean selected;

	public void setId(String id) { this.id = id; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getPath() { return path; }
	public void setPath(String path) { this.path = path; }
	public String getDescription() { return description; }
	public void setDescription(String description) { this.description = description; }
	public String getLabel() { return label; }
	public void setLabel(String label) { this.label = label; }
	/**
	 * The size is a long passed through unchanged; this class fixes no unit for it.
	 */
	public long getSize() { return size; }
	public void setSize(long size) { this.size = size; }
	public void setIcon(Drawable icon) { this.icon = icon; }
	public boolean isSelected() { return selected; }
}
