/*
 * Holds a logged-in client's account, contact and database settings as a serializable bean whose
 * fields carry Column annotations naming their columns. Getters and setters expose the annotated
 * fields one to one. The static save method copies the identity, contact and credential strings of
 * a client, or of any subclass, into shared preferences under one key per field. It leaves out the
 * id, database name, version, log tag, register date and login flag.
 */
package com.raltedor.entity;

import android.content.Context;

import com.raltedor.orm.db.annotation.Column;
import com.raltedor.utils.Cons;
import com.raltedor.utils.PreferencesUtils;

import java.io.Serializable;
import java.sql.Date;

/**
 * 登录客户端实体类，保存用户信息<br/>
 * 
 */
public class ClientEntity implements Serializable {
	/**
	 * Fixed at 1 so serialized instances stay readable as long as this value is not changed, even
	 * after fields are added.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * id
	 */
	@Column(name = "id", isId = true)
	private int id;
	/**
	 * 数据库名字
	 */
	@Column(name = "dbName")
	private String dbName;
	/**
	 * 数据库版本
	 */
	@Column(name = "dbVersion")
	private String dbVersion;
	/**
	 * 日志名字
	 */
	@Column(name = "logTag")
	private String logTag;
	/**
	 * 认证令牌
	 */
	@Column(name = "authToken")
	private String authToken;
	/**
	 * 用户id
	 */
	@Column(name = "clientId")
	private String clientId;
	/**
	 * 用户名字
	 */
	@Column(name = "clientAccount")
	private String clientAccount;
	/**
	 * 用户昵称
	 */
	@Column(name = "clientNick")
	private String clientNick;
	/**
	 * 用户密码
	 */
	@Column(name = "clientPwd")
	private String clientPwd;
	/**
	 * 用户邮箱
	 */
	@Column(name = "clientEmail")
	private String clientEmail;
	/**
	 * 用户手机
	 */
	@Column(name = "clientPhone")
	private String clientPhone;
	/**
	 * 用户地址
	 */
	@Column(name = "clientAddress")
	private String clientAddress;
	/**
	 * 用户头像路径
	 */
	@Column(name = "clientHeader")
	private String clientHeader;
	/**
	 * openfire id
	 */
	@Column(name = "clientImid")
	private String clientImid;
	/**
	 * 用户注册日期
	 */
	@Column(name = "registerDate")
	private Date registerDate;
	/**
	 * 用户是否登录
	 */
	@Column(name = "isLogined")
	private boolean isLogined;

	/**
	 * Unlike every other field it has no Column annotation and no accessors, and toString leaves
	 * it out.
	 */
	public String willIgnore;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getDbName() {
		return dbName;
	}

	public void setDbName(String dbName) {
		this.dbName = dbName;
	}

	public String getDbVersion() {
		return dbVersion;
	}

	public void setDbVersion(String dbVersion) {
		this.dbVersion = dbVersion;
	}

	public String getLogTag() {
		return logTag;
	}

	public void setLogTag(String logTag) {
		this.logTag = logTag;
	}

	public String getAuthToken() {
		return authToken;
	}

	public void setAuthToken(String authToken) {
		this.authToken = authToken;
	}

	public String getClientId() {
		return clientId;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public String getClientAccount() {
		return clientAccount;
	}

	public void setClientAccount(String clientAccount) {
		this.clientAccount = clientAccount;
	}

	public String getClientNick() {
		return clientNick;
	}

	public void setClientNick(String clientNick) {
		this.clientNick = clientNick;
	}

	public String getClientPwd() {
		return clientPwd;
	}

	public void setClientPwd(String clientPwd) {
		this.clientPwd = clientPwd;
	}

	public String getClientEmail() {
		return clientEmail;
	}

	public void setClientEmail(String clientEmail) {
		this.clientEmail = clientEmail;
	}

	public String getClientPhone() {
		return clientPhone;
	}

	public void setClientPhone(String clientPhone) {
		this.clientPhone = clientPhone;
	}

	public String getClientAddress() {
		return clientAddress;
	}

	public void setClientAddress(String clientAddress) {
		this.clientAddress = clientAddress;
	}

	public String getClientHeader() {
		return clientHeader;
	}

	public void setClientHeader(String clientHeader) {
		this.clientHeader = clientHeader;
	}

	public String getClientImid() {
		return clientImid;
	}

	public void setClientImid(String clientImid) {
		this.clientImid = clientImid;
	}

	/**
	 * The boolean getter follows the bean "is" form, so the matching setter is setLogined rather
	 * than setIsLogined.
	 */
	public boolean isLogined() {
		return isLogined;
	}

	public void setLogined(boolean isLogined) {
		this.isLogined = isLogined;
	}

	/**
	 * The type is java.sql.Date, not java.util.Date, so the value carries a date as the database
	 * driver understands it.
	 */
	public Date getRegisterDate() {
		return registerDate;
	}

	public void setRegisterDate(Date registerDate) {
		this.registerDate = registerDate;
	}

	@Override
	public String toString() {
		// Lists the annotated fields in declaration order; a field never set prints as "null".
		return "ClientEntity [id=" + id + ", dbName=" + dbName + ", dbVersion=" + dbVersion + ", logTag=" + logTag + ", authToken=" + authToken + ", clientId="
				+ clientId + ", clientAccount=" + clientAccount + ", clientNick=" + clientNick + ", clientPwd=" + clientPwd + ", clientEmail=" + clientEmail
				+ ", clientPhone=" + clientPhone + ", clientAddress=" + clientAddress + ", clientHeader=" + clientHeader + ", clientImid=" + clientImid
				+ ", registerDate=" + registerDate + ", isLogined=" + isLogined + "]";
	}

	/**
	 * 保存到默认客户端的SP中
	 * 
	 */
	public static <T extends ClientEntity> void save2SharedPreference(Context context, T client) {
		// Each field is written only when the client is non-null and the value is not the empty
		// string; a null value is not equal to "" and is still passed on. A null client writes
		// nothing at all.
		if (client != null && !"".equals(client.getAuthToken())) {
			// The token key comes from a shared constant, while the other keys below are plain
			// literals that any reader must spell the same way.
			PreferencesUtils.putString(context, Cons.SP_AUTH_TOKEN, client.getAuthToken());
		}
		if (client != null && !"".equals(client.getClientId())) {
			PreferencesUtils.putString(context, "client_id", client.getClientId());
		}
		if (client != null && !"".equals(client.getClientAccount())) {
			// The account is stored under "client_name", not under a key built from the field
			// name.
			PreferencesUtils.putString(context, "client_name", client.getClientAccount());
		}
		if (client != null && !"".equals(client.getClientNick())) {
			PreferencesUtils.putString(context, "client_nick", client.getClientNick());
		}
		if (client != null && !"".equals(client.getClientPwd())) {
			PreferencesUtils.putString(context, "client_pwd", client.getClientPwd());
		}
		if (client != null && !"".equals(client.getClientEmail())) {
			PreferencesUtils.putString(context, "client_email", client.getClientEmail());
		}
		if (client != null && !"".equals(client.getClientPhone())) {
			PreferencesUtils.putString(context, "client_phone", client.getClientPhone());
		}
		if (client != null && !"".equals(client.getClientAddress())) {
			PreferencesUtils.putString(context, "client_address", client.getClientAddress());
		}
		if (client != null && !"".equals(client.getClientHeader())) {
			PreferencesUtils.putString(context, "client_header", client.getClientHeader());
		}
		if (client != null && !"".equals(client.getClientImid())) {
			// No existing key is removed, so a blank field leaves any earlier stored value in
			// place.
			PreferencesUtils.putString(context, "client_imid", client.getClientImid());
		}
	}

}
