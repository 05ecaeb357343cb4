/*
 * One type serves three payloads: a login reply carrying sessionKey and a nested sessionUser, a
 * session user whose value holds nurse details, and the nurse profile itself with id, name,
 * contact data, avatar, QR code, job title, search status, hospital and ward. Because sessionUser
 * and value are also UserEntity, login data nests as reply, then sessionUser, then value, and the
 * nurse fields are reached through getSessionUser().getValue(). Fields that a payload does not
 * fill stay null or 0.
 */
package com.sydaria.nurse.android.entity;

import com.raltedor.entity.ServerJson;

/**
 * 用户信息：登录返回 sessionKey 与 sessionUser（医院名称 + value 护士信息），
 * 护士详情与图片上传（name 为文件ID）共用同一类型
 */
public class UserEntity extends ServerJson {
	private static final long serialVersionUID = 1L;

	private String sessionKey;
	/**
	 * Null unless this object is a login reply. Each nesting level needs its own null check before
	 * descending.
	 */
	private UserEntity sessionUser;
	private UserEntity value;
	private int id;
	/**
	 * The nurse name in a profile, but the uploaded file ID when this type holds an image upload
	 * reply.
	 */
	private String name;
	/**
	 * Sex is text here, unlike the int code in PiccListEntity, so values from the two types cannot
	 * be compared directly.
	 */
	private String sex;
	private String birthday;
	private String mail;
	private String intro;
	private String mobile;
	private String avatarFileId;
	private String qrCode;
	private String jobTitle;
	/**
	 * A plain int with no documented codes in this class. It defaults to 0 when unset.
	 */
	private int searchStatus;
	/**
	 * hospitalId and wardId both default to 0 when unset, so 0 should not be taken as a real ID.
	 */
	private int hospitalId;
	private String hospitalName;
	private int wardId;
	private String wardName;

	public String getSessionKey() {
		return sessionKey;
	}
	public void setSessionKey(String sessionKey) {
		this.sessionKey = sessionKey;
	}
	public UserEntity getSessionUser() {
		return sessionUser;
	}
	public void setSessionUser(UserEntity sessionUser) {
		this.sessionUser = sessionUser;
	}
	public UserEntity getValue() {
		return value;
	}
	public void setValue(UserEntity value) {
		this.value = value;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public String getBirthday() {
		return birthday;
	}
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	public String getMail() {
		return mail;
	}
	public void setMail(String mail) {
		this.mail = mail;
	}
	public String getIntro() {
		return intro;
	}
	public void setIntro(String intro) {
		this.intro = intro;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getAvatarFileId() {
		return avatarFileId;
	}
	public void setAvatarFileId(String avatarFileId) {
		this.avatarFileId = avatarFileId;
	}
	public String getQrCode() {
		return qrCode;
	}
	public void setQrCode(String qrCode) {
		this.qrCode = qrCode;
	}
	public String getJobTitle() {
		return jobTitle;
	}
	public void setJobTitle(String jobTitle) {
		this.jobTitle = jobTitle;
	}
	public int getSearchStatus() {
		return searchStatus;
	}
	public void setSearchStatus(int searchStatus) {
		this.searchStatus = searchStatus;
	}
	public int getHospitalId() {
		return hospitalId;
	}
	public void setHospitalId(int hospitalId) {
		this.hospitalId = hospitalId;
	}
	public String getHospitalName() {
		return hospitalName;
	}
	public void setHospitalName(String hospitalName) {
		this.hospitalName = hospitalName;
	}
	public int getWardId() {
		return wardId;
	}
	public void setWardId(int wardId) {
		this.wardId = wardId;
	}
	public String getWardName() {
		return wardName;
	}
	public void setWardName(String wardName) {
		this.wardName = wardName;
	}
}
