/*
 * The same type describes a page of notices, through the result list, and each notice on that
 * page, through the remaining fields. A notice nested in result therefore also has a result field
 * of its own. Every member is a plain field with a matching getter and setter.
 */
package com.sydaria.nurse.android.entity;

import com.raltedor.entity.ServerJson;

import java.util.List;

/**
 * 通知：分页对象与通知行同为此类
 */
public class NoticeEntity extends ServerJson {

	private static final long serialVersionUID = 1L;

	/** 本页通知*/
	private List<NoticeEntity> result;

	private int id;
	/** 类型：1订单，10咨询，20共同护理请求*/
	private int messageType;
	/** 来源ID*/
	private String sourceId;
	private String messageTitle;
	private String messageContent;
	private long addDate;
	/** 状态：1为新消息*/
	private int messageStatus;

	/**
	 * Null on a single notice or before it is set, so check it before iterating.
	 */
	public List<NoticeEntity> getResult() {
		return result;
	}
	public void setResult(List<NoticeEntity> result) {
		this.result = result;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	/**
	 * Returns the raw code. Values other than 1, 10 and 20 are not rejected here, so callers that
	 * branch on the type need a fallback case.
	 */
	public int getMessageType() {
		return messageType;
	}
	public void setMessageType(int messageType) {
		this.messageType = messageType;
	}
	public String getSourceId() {
		return sourceId;
	}
	public void setSourceId(String sourceId) {
		this.sourceId = sourceId;
	}
	public String getMessageTitle() {
		return messageTitle;
	}
	public void setMessageTitle(String messageTitle) {
		this.messageTitle = messageTitle;
	}
	public String getMessageContent() {
		return messageContent;
	}
	public void setMessageContent(String messageContent) {
		this.messageContent = messageContent;
	}
	public long getAddDate() {
		return addDate;
	}
	public void setAddDate(long addDate) {
		this.addDate = addDate;
	}
	public int getMessageStatus() {
		return messageStatus;
	}
	public void setMessageStatus(int messageStatus) {
		this.messageStatus = messageStatus;
	}
}
