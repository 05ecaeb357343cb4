/*
 * A patient follower, which also serves as the paged reply that lists followers. The outer object
 * fills result, and each element of it fills id, name, avatar, mobile, sex and address. select is
 * a selection flag on each element that stays false until set.
 */
package com.sydaria.nurse.android.entity;

import com.raltedor.entity.ServerJson;
import java.util.List;

/**
 * 粉丝（患者），result 为分页列表
 */
public class FansEntity extends ServerJson {
	private static final long serialVersionUID = 1L;

	private List<FansEntity> result;// 分页列表
	/**
	 * A long that stays 0 when not set.
	 */
	private long id;// 患者ID
	private String name;// 患者姓名
	private String avatarFileId;// 头像
	private boolean select;// 是否选中
	private String mobile;// 手机号
	private String sex;// 性别 MALE/FEMALE
	private String address;// 服务地址

	public List<FansEntity> getResult() {
		return result;
	}
	public void setResult(List<FansEntity> result) {
		this.result = result;
	}
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getAvatarFileId() {
		return avatarFileId;
	}
	public void setAvatarFileId(String avatarFileId) {
		this.avatarFileId = avatarFileId;
	}
	/**
	 * The boolean getter follows the bean convention isSelect rather than getSelect.
	 */
	public boolean isSelect() {
		return select;
	}
	public void setSelect(boolean select) {
		this.select = select;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	/**
	 * Sex is a plain string and must be compared with "MALE" and "FEMALE" exactly.
	 */
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
}
