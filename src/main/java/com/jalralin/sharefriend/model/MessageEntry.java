/*
 * Message record built in one constructor call, where only the time can change afterwards; the
 * read flag and the time share one field.
 */
package com.jalralin.sharefriend.model;

public final class MessageEntry {
	// time 就是 Message 表的 status 列 ("0" 未读, "1" 已读)
	private String msgId;
	private String senderId;
	private String receiverId;
	private String content;
	private String time;
	private int id;

	public MessageEntry(String msgId, String senderId, String receiverId, String content, String status, int id) {
		this.msgId = msgId;
		this.senderId = senderId;
		this.receiverId = receiverId;
		this.content = content;
		// The status argument goes into time, so getTime and getReadFlag both return it, and
		// setTime changes what getReadFlag reports.
		this.time = status;
		this.id = id;
	}

	public String getMsgId() { return msgId; }
	public String getSenderId() { return senderId; }
	public String getReceiverId() { return receiverId; }
	public String getContent() { return content; }
	public String getTime() { return time; }
	public void setTime(String time) { this.time = time; }

	public String getReadFlag() { return time; }
	public int getType() { return id; }
}
