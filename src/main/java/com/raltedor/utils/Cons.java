/*
 * Gathers the app-wide constants: names and preference keys built from APP_NAME, HTTP status codes
 * and messages, activity request and result codes, dialog and handler message ids, photo step
 * codes and toast durations. Static fields initialize top to bottom, so each derived path reads
 * fields that are already set above it; SAVE_APK_NAME becomes
 * "raltedor/updateApplication/raltedor_android_112.apk". SDCARD_ROOT calls Environment when the
 * class first loads, so touching any non-constant field here also resolves external storage.
 */
package com.raltedor.utils;

import android.os.Environment;

/**
 * Derived constants read APP_NAME once, when the class initializes. Reassigning it later does not
 * update APP_ID, SP_XML_NAME, DB_NAME or the cache paths. With "raltedor", APP_ID is
 * "com.raltedor.android" and DB_NAME is "raltedor.db".
 */
public class Cons {
	/**
	 * Must stay above every field that concatenates it, because a field initialized earlier would
	 * read null and produce text like "com.null.android".
	 */
	public static String APP_NAME = "raltedor"; // 应用程序名，需修改
	/**
	 * APP_NAME is not final, so this is not a compile-time constant: it is computed at class
	 * initialization and not inlined into callers.
	 */
	public final static String APP_ID = "com." + Cons.APP_NAME + ".android";
	// app uniqueid
	public final static String APP_UNIQUEID = Cons.APP_NAME + "_app_uniqueid";
	// version
	public final static String APP_VERSIONNAME = Cons.APP_NAME + "_app_versionname";
	/**
	 * Version keys follow the same prefix rule, e.g. "raltedor_app_versioncode".
	 */
	public final static String APP_VERSIONCODE = Cons.APP_NAME + "_app_versioncode";

	/**
	 * With the default name this gives "com.raltedor".
	 */
	public static String SP_XML_NAME = "com." + Cons.APP_NAME; // 保存默认文件名称 默认文件是放在/data/data/当前包名/shared_prefs
	public static String LOG_TAG = "com." + Cons.APP_NAME + " >>>>>>>>>"; // 打印日志标签

	public static String DB_NAME = Cons.APP_NAME + ".db"; // 数据库名
	/**
	 * Non-final, so it can be raised at runtime before the database is opened; it is a plain int
	 * with no check that it only grows.
	 */
	public static int DB_VERSION = 1; // 数据库版本号
	public static String SP_FIRST_UUID = "sp_first_uuid"; // 第一次安装时生成的UUID

	// apk版本
	public static String APK_VERSION = "112";
	// HTTP标记
	public static String HTTP_MARK = "success";
	// HTTP错误信息
	public static String HTTP_MESSAGE = "errMsg";
	// HTTP数据
	public static String HTTP_SOURCE = "data";

	// 图片缓存目录
	public static String SD_IMAGE_CACHE_DIR = Cons.APP_NAME+ "/image_cache"; // 图片缓存目录，需修改，默认保存在SD卡下对应目录
	// 文件保存目录
	public static String SD_FILE_CACHE_DIR = Cons.APP_NAME+ "/download"; // 文件缓存目录，需修改，默认保存在SD卡下对应目录
	// 保存APK文件路径
	public static String SAVE_APK_PATH = Cons.APP_NAME+ "/updateApplication/";
	// 保存APK文件完整路径
	public static String SAVE_APK_NAME =Cons.SAVE_APK_PATH + Cons.APP_NAME + "_android_" + Cons.APK_VERSION + ".apk";

	// 根目录
	public static String SDCARD_ROOT = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";

	// shared_prerences 保存基本配置信息
	public final static String SP_DB_NAME = Cons.APP_NAME + "_dbname"; // 数据库名
	/**
	 * Preference keys are prefixed with APP_NAME, e.g. "raltedor_dbcode", so two apps sharing this
	 * class with different names keep separate keys.
	 */
	public final static String SP_DB_VERSION = Cons.APP_NAME + "_dbcode"; // 数据库版本号
	/**
	 * Evaluates to "raltedor_logtag" with the default name.
	 */
	public final static String SP_LOG_TAG = Cons.APP_NAME + "_logtag"; // 日志TAG

	/******************* 业务参数配置 *******************************/

	public final static int HTTP_OK = 200; // 请求成功
	/**
	 * These match the standard HTTP status codes: 200 OK, 500 server error, 404 not found.
	 */
	public final static int HTTP_ERR = 500; // 服务端错误
	public final static int HTTP_FAIL = 404; // 请求失败
	public final static String HTTP_GET = "GET";
	public final static String HTTP_POST = "POST";
	/**
	 * User-facing messages for no server response, connection timeout, no network and empty data.
	 */
	public final static String SERVER_ERROR = "服务端无响应，请稍后尝试";
	public final static String CONNECT_TIMEOUT = "连接超时，请稍后尝试";
	public final static String CONNECT_ERROR = "网络连接不可用";
	public final static String NO_DATA = "暂无数据";

	/** 图片类型 */
	public final static String IMAGE_UNSPECIFIED = "image/*";

	/** 消息指示 */
	public final static int REFRESH = 94;

	/**** Request code *****************/
	public final static int REQUESTCODE0 = 660;
	/**
	 * Request codes follow REQUESTCODEn = 660 + n, e.g. REQUESTCODE12 is 672, so every code in the
	 * group is distinct.
	 */
	public final static int REQUESTCODE1 = 661;
	public final static int REQUESTCODE2 = 662;
	public final static int REQUESTCODE3 = 663;
	public final static int REQUESTCODE4 = 664;
	public final static int REQUESTCODE5 = 665;
	public final static int REQUESTCODE6 = 666;
	public final static int REQUESTCODE7 = 667;
	public final static int REQUESTCODE8 = 668;
	public final static int REQUESTCODE9 = 669;
	public final static int REQUESTCODE10 = 670;
	public final static int REQUESTCODE11 = 671;
	public final static int REQUESTCODE12 = 672;

	/**** Result code *****************/
	public final static int RESULTCODE0 = 770;
	/**
	 * Result codes follow RESULTCODEn = 770 + n, e.g. RESULTCODE12 is 782, which keeps them apart
	 * from the request codes.
	 */
	public final static int RESULTCODE1 = 771;
	public final static int RESULTCODE2 = 772;
	public final static int RESULTCODE3 = 773;
	public final static int RESULTCODE4 = 774;
	public final static int RESULTCODE5 = 775;
	public final static int RESULTCODE6 = 776;
	public final static int RESULTCODE7 = 777;
	public final static int RESULTCODE8 = 778;
	public final static int RESULTCODE9 = 779;
	public final static int RESULTCODE10 = 780;
	public final static int RESULTCODE11 = 781;
	public final static int RESULTCODE12 = 782;

	/**** Dialog *****************/
	public final static int DIALOG_ADD = 881;
	/**
	 * Dialog ids run consecutively from 881 to 886.
	 */
	public final static int DIALOG_UPDATE = 882;
	public final static int DIALOG_DELETE = 883;
	public final static int DIALOG_SINGLE = 884;
	public final static int DIALOG_DOUBLE = 885;
	public final static int DIALOG_SHOW = 886;

	/**** HAND *****************/
	public final static int BACKPRESS = 24;
	/**
	 * Handler message ids follow HAND_NUMn = 80 + n, and none of them equals BACKPRESS (24) or
	 * REFRESH (94).
	 */
	public final static int HAND_NUM1 = 81;
	public final static int HAND_NUM2 = 82;
	public final static int HAND_NUM3 = 83;
	public final static int HAND_NUM4 = 84;
	public final static int HAND_NUM5 = 85;
	public final static int HAND_NUM6 = 86;
	public final static int HAND_NUM7 = 87;
	public final static int HAND_NUM8 = 88;

	/************** 图片处理 **********************************/
	public final static int PHOTO_NONE = 0;// 无图片
	/**
	 * The photo step codes run 0 to 3, with 0 meaning no image.
	 */
	public final static int PHOTO_GRAPH = 1;// 拍照
	public final static int PHOTO_ZOOM = 2; // 缩放
	public final static int PHOTO_RESOULT = 3;// 结果

	/*************** 本地数据存放,不能修改 ********************/
	// 是否是首次登录
	public final static String SP_ISFIRST = "isFirstEnter";
	// 是否已经登录
	public final static String SP_HASLOGIN = "isLogined";

	// 客户id号
	public final static String SP_CLIENT_ID = "client_id";
	// 客户姓名
	public final static String SP_CLIENT_NAME = "client_name";
	// 客户昵称
	public final static String SP_CLIENT_NICK = "client_nick";
	// 客户邮箱
	public final static String SP_CLIENT_EMAIL = "client_email";
	// 客户电话
	public final static String SP_CLIENT_PHONE = "client_phone";
	// 客户登录IMID//客服登录IMID
	public final static String SP_CLIENT_IMID = "client_imid";
	// 客户登录PWD//客服登录PWD
	public final static String SP_CLIENT_PWD = "client_pwd";
	// 客户登录地址
	public final static String SP_CLIENT_ADDRESS = "client_address";
	// 客户头像
	public final static String SP_CLIENT_HEADER = "client_header";
	// Auth Token
	public final static String SP_AUTH_TOKEN = Cons.APP_NAME + "_token";
	// Token超时时间,15分钟共900000毫秒，此处设置1.7M毫秒 1700000
	public static long TOKEN_TIMEOUT = 1700000;
	public static String LOGIN_TOKEN = "action url";

	/************* tost显示 **********************************/

	public static long TOAST_SHORT = 2000;
	public static long TOAST_MIDDLE = 3000;
	public static long TOAST_LONG = 5000;

}
