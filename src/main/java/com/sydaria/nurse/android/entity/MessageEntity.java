/*
 * Holds one patient consultation: message id, patient mobile, question text, reply text, reply
 * time and avatar file ID, each with a plain getter and setter. Nothing links replyContent to
 * replyTime, so setting only one of them leaves the two out of step.
 */
package com.sydaria.nurse.android.entity;

import com.raltedor.entity.ServerJson;

/**
 * 患者咨询消息
 */
public class MessageEntity extends ServerJson {

	private static final long serialVersionUID = 1L;

	private int id;
	/** 患者手机号*/
	private String mobile;
	/** 咨询内容*/
	private String messageContent;
	/** 回复内容*/
	private String replyContent;
	/** 回复时间，0为未回复*/
	private long replyTime;
	/** 患者头像*/
	private String avatarFileId;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getMessageContent() {
		return messageContent;
	}
	public void setMessageContent(String messageContent) {
		this.messageContent = messageContent;
	}
	public String getReplyContent() {
		return replyContent;
	}
	public void setReplyContent(String replyContent) {
		this.replyContent = replyContent;
	}
	/**
	 * Returns the raw long, where 0 marks an unanswered message. Test for 0 before formatting this
	 * as a time.
	 */
	public long getReplyTime() {
		return replyTime;
	}
	public void setReplyTime(long replyTime) {
		this.replyTime = replyTime;
	}
	public String getAvatarFileId() {
		return avatarFileId;
	}
	public void setAvatarFileId(String avatarFileId) {
		this.avatarFileId = avatarFileId;
	}
}
