/*
 * Holds one news item's title, summary, read count, like count and title image ID, each behind a
 * plain getter and setter. The two counts are ints that nothing checks, so they start at 0 and
 * accept any value, negative ones included.
 */
package com.sydaria.nurse.android.entity;

import com.raltedor.entity.ServerJson;

/**
 * 资讯
 */
public class InformationEntity extends ServerJson {
	private static final long serialVersionUID = 1L;

	private String title;//标题
	private String profile;//简介
	private int ctr;//阅读数
	private int praise;//点赞数
	private String titleImageId;//标题图片ID

	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}

	public String getProfile() {
		return profile;
	}
	public void setProfile(String profile) {
		this.profile = profile;
	}

	public int getCtr() {
		return ctr;
	}
	public void setCtr(int ctr) {
		this.ctr = ctr;
	}

	public int getPraise() {
		return praise;
	}
	public void setPraise(int praise) {
		this.praise = praise;
	}

	public String getTitleImageId() {
		return titleImageId;
	}
	public void setTitleImageId(String titleImageId) {
		this.titleImageId = titleImageId;
	}
}
