/*
 * A comment on a record: commenter name, text, comment time held as a long, and the commenter's
 * avatar file id.
 */
package com.sydaria.nurse.android.entity;

import com.raltedor.entity.ServerJson;

/**
 * 记录的点评
 */
public class CommentListEntity extends ServerJson {

	/**
	 * Fixed serialization version, checked when serialized instances are read back.
	 */
	private static final long serialVersionUID = 1L;

	/** 点评护士姓名*/
	private String name;
	/** 点评内容*/
	private String comment;
	/** 点评时间*/
	private long commentTime;
	/** 护士头像ID*/
	private String avatarFileId;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public long getCommentTime() {
		return commentTime;
	}

	public void setCommentTime(long commentTime) {
		this.commentTime = commentTime;
	}

	public String getAvatarFileId() {
		return avatarFileId;
	}

	public void setAvatarFileId(String avatarFileId) {
		this.avatarFileId = avatarFileId;
	}
}
