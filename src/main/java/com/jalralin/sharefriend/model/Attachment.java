/*
 * Describes an attached file by name, path and MIME type, all plain strings with matching getters
 * and setters and no checks.
 */
package com.jalralin.sharefriend.model;

public final class Attachment {
	private String fileName;
	private String filePath;
	private String mimeType;

	public String getFileName() { return fileName; }
	public void setFileName(String fileName) { this.fileName = fileName; }
	public String getFilePath() { return filePath; }
	public void setFilePath(String filePath) { this.filePath = filePath; }
	public String getMimeType() { return mimeType; }
	public void setMimeType(String mimeType) { this.mimeType = mimeType; }
}
