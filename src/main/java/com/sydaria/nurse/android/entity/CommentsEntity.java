/*
 * Patient reviews reply in which the page object and each review share this class: the outer
 * object fills pageData, and each element of it fills mobile, ratingGeneral, commentTime and
 * content.
 */
package com.sydaria.nurse.android.entity;

import com.raltedor.entity.ServerJson;

import java.util.List;

/**
 * 患者评价：分页对象与评价行同为此类
 */
public class CommentsEntity extends ServerJson {

	private static final long serialVersionUID = 1L;

	/** 本页评价*/
	private List<CommentsEntity> pageData;

	/** 患者手机号*/
	private String mobile;
	/** 综合评分*/
	private float ratingGeneral;
	/** 评价时间*/
	private String commentTime;
	/** 评价内容*/
	private String content;

	public List<CommentsEntity> getPageData() {
		return pageData;
	}
	public void setPageData(List<CommentsEntity> pageData) {
		this.pageData = pageData;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public float getRatingGeneral() {
		return ratingGeneral;
	}
	public void setRatingGeneral(float ratingGeneral) {
		this.ratingGeneral = ratingGeneral;
	}
	public String getCommentTime() {
		return commentTime;
	}
	public void setCommentTime(String commentTime) {
		this.commentTime = commentTime;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
}
