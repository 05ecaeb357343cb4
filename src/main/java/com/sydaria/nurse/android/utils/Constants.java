/*
 * Holds app-wide values read by other classes: user-facing message texts, notification and message
 * codes, preference and storage names, image-grid sizes, status labels, and a few non-final static
 * fields that act as process-wide shared state.
 */
package com.sydaria.nurse.android.utils;

/**
 * 常量集合
 *
 */
public class Constants {

	/**
	 * Chinese texts shown for an empty result, a server error, a request timeout and no usable
	 * network connection.
	 */
	public static final String NO_DATA = "暂无数据";
	public static final String SERVER_ERROR = "服务器错误";
	public static final String CONNECT_TIME_OUT = "请求超时";
	public static final String CONNECT_UNUSEABLE = "网络连接不可用";
	public static final int NOTIFY_ID = 0;
	public static final int NOTIFY_PROGRESS = 0x01;
	public static final int NOTIFY_CANCEL = 2;

	public static final String XML_NAME = "com.sydaria.nurse";
	public static final String TABLENAME = "woundnurse_user";
	public static final String CONF_APPKEY = "wound_nurse360";

	public static final int UPLOAD_IMAGES_NUM = 9;
	public static final int GRID_VIEW_V_SPACING = 5;
	public static final int GRID_VIEW_H_SPACING = 5;
	public static final int GRID_VIEW_IMAGES_NUM = 3;
	/**
	 * Both directory names are relative paths, the form TakePhotoUtils.makeFile takes, which
	 * places them under external storage or the app cache directory.
	 */
	public static final String TEMP_IMAGE_DIR = "temp_img_cache";
	public static final String TD_IMAGE_CACHE_DIR = "wound_nurse360/image_cache";

	/**
	 * English status codes, unlike the Chinese display labels below, and written in upper case, so
	 * any comparison against them must match case.
	 */
	public static final String START = "START";
	public static final String NOTSTART = "NOTSTART"; // 待启用
	public static final String CLOSED = "CLOSED"; // 已关闭
	public static final String EXPIRED = "EXPIRED";// 已过期

	/** 预约审核状态 相关 */
	public static final String APPLYED = "待确认";
	/**
	 * Chinese display labels for order states. PAID and PAIDD hold different labels, so pick one
	 * by its value, not by its name.
	 */
	public static final String PAID = "进行中";
	public static final String NURSING = "护理中";
	public static final String DISCHARGED = "已出院";
	public static final String DEAD = "死亡";
	public static final String HOSPITAL_TRANSFERRED = "转院";
	public static final String DEPT_TRANSFERRED = "转科室";
	public static final String REFUND_REQUESTED = "退款申请中";
	public static final String REFUNDED = "退款成功";
	public static final String REFUNDING = "退款中";
	public static final String REFUND_FAIL = "退款失败";
	public static final String PAY_FAIL = "支付失败";
	public static final String INITIATED = "待付款";
	public static final String FULFILLED = "待评价";
	public static final String COMPLETED = "已评价";
	public static final String PAIDD = "已预约";
	public static final String MONITORING = "监测中";

	/**
	 * These two fields are not final, so any code may reassign them, and every reader in the
	 * process then sees the new value.
	 */
	public static String USER_NAME = "默认名";
	public static String ALIPAY_NAME = "示例应用-护理版";

	public static final String FAMILY_BED = "家庭病床"; // 家庭病床
	public static final String RESIDENT_PATIENT = "住院病人";
	public static final String FAMILY_PATIENT = "家庭病人";

	public static final String HSPT_M = "住院-门诊";
	public static final String HSPT_N = "住院-内科";
	public static final String HSPT_G = "住院-骨康复科";
	public static final String HSPT_W = "住院-外科";

	// 最新病例:伤口护理记录和新增伤口记录
	public static final String WOUND_NURSING_RECORD = "伤口护理记录";
	public static final String WOUND_ADD_RECORD = "新增伤口记录";
	
	public static final String CARE_OUTPATIENT = "预约护理门诊";
	public static final String ONLINE_CONSULTATION = "在线咨询";
	public static final String MEET_CONSULTATION = "见面咨询";

	// Notification
	public static final int TODOC = 237;
	public static final int TOSPECAIL = 236;
	public static final int TOYUER = 235;
	public static final int TOUSER = 234;
	/**
	 * APPNAME repeats SAVEPATH's text rather than being built from it, so changing SAVEPATH does
	 * not move APPNAME.
	 */
	public final static String SAVEPATH = "/sdcard/wound_nurse360/updateWoundnurseApk/";
	public final static String APPNAME = "/sdcard/wound_nurse360/updateWoundnurseApk/woundnurse_android_220.apk";
	/**
	 * DOWN through DIALOG hold distinct values (1990, 1986, then 10 to 18), so each can be its own
	 * case label in one switch.
	 */
	public final static int DOWN = 1990;
	public final static int UP = 1986;
	public final static int POST = 10;
	public final static int POST_SECOND = 11;
	public final static int POST_THIRD = 12;
	public final static int UPDATE = 13;
	public final static int UPDATE_DATA = 14;
	public final static int UPDATE_SUB = 15;
	public final static int UPDATE_PLUS = 16;
	public static final int CART_NUM = 17;
	public static final int DIALOG = 18;
	// 支付相关
	public static final int ORDER_PAY = 19;
	public static final int ORDER_ADDR = 20;

	/**
	 * RQF_PAY has the same value as ORDER_PAY, 19, so the two cannot both be case labels in one
	 * switch, and a receiver cannot tell them apart by value.
	 */
	public static final int RQF_PAY = 19;

	/**
	 * CURREN_FRAG, Price and ID are mutable process-wide state that start as 0, the text "0.0" and
	 * 0, and go back to these values whenever the process restarts.
	 */
	public static int CURREN_FRAG = 0;

	public static String Price = "0.0";
	public static int ID = 0;

}
