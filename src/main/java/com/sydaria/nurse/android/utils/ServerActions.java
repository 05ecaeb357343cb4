/*
 * Builds the full address of each server endpoint the app calls by adding a service path to one
 * base address. TOTAL picks that base from the six declared first. Each endpoint string is formed
 * as TOTAL plus a path, so changing TOTAL switches all of them at once. Paths fall under three
 * services: care-nurse for most calls, care-media for images, and care-patient for the patient
 * contact list.
 */
package com.sydaria.nurse.android.utils;

/**
 * 服务器交互地址
 *
 */
public class ServerActions {

	/**
	 * 总接口
	 */
	public static final String DEVTOTAL = "http://192.168.3.249:8080/";
	/**
	 * Each base ends with a slash and no endpoint path starts with one, so concatenation gives
	 * exactly one separator; a new base needs the trailing slash as well.
	 */
	public static final String WTOTAL = "http://192.168.3.101:80/";
	public static final String LTOTAL = "http://192.168.3.98:8080/";
	public static final String JTOTAL = "http://192.168.3.99:80/";
	public static final String WWWTOTAL = "http://www.nurse-app.example:8080/";
	public static final String WORKTOTAL = "http://dev.nurse-app.example:80/";// 总接口
	/**
	 * Every constant here is a compile-time constant expression, so its value is copied into each
	 * calling class when that class is compiled; after TOTAL changes, callers must be recompiled
	 * or they keep the old address.
	 */
	public static final String TOTAL = WWWTOTAL;

	/**
	 * 登录注册相关
	 */
	public static final String VERSION_CODE = TOTAL + "care-nurse/app/version/mostRecent"; // 版本号
	/**
	 * Endpoints that end in a slash, such as REG_CODE, USER_TOP and USER_INFO, are not complete
	 * addresses: a further path segment must be appended to form the request address.
	 */
	public static final String LOGIN = TOTAL + "care-nurse/nurse/account/login1"; // 登录
	/**
	 * REG points at the account resetpwd path, and REG_CODE is the verifyCode path beneath it.
	 */
	public static final String REG = TOTAL + "care-nurse/nurse/account/resetpwd"; // 注册
	public static final String REG_CODE = TOTAL + "care-nurse/nurse/account/resetpwd/verifyCode/"; // 验证码
	public static final String USER_TOP = TOTAL + "care-nurse/nurse/stat/"; // 我的用户信息
	public static final String USER_INFO = TOTAL + "care-nurse/nurse/account/"; // 用户信息1：分数
	public static final String UP_USER_HEAD = TOTAL + "care-nurse/nurse/account/avatar/upload"; // 上传头像
	public static final String UPDATE_PWD = TOTAL + "care-nurse/nurse/account/modifyPwd"; // 修改密码
	public static final String UPDATE_USER = TOTAL + "care-nurse/nurse/account/update"; // 修改个人信息接口
	public static final String CONFIG = TOTAL + "care-nurse/nurse/account/service/config/"; // 详情接口
	/**
	 * NURSE_PIC lies under care-nurse, while PIC and PICC lie under care-media, so the two groups
	 * resolve against different services on the same base.
	 */
	public static final String NURSE_PIC = TOTAL + "care-nurse/avatar/simg/nurse/";
	public static final String FEEDBACK = TOTAL + "care-nurse/feedback/add"; // 意见反馈
	/**
	 * 我的数据
	 */
	public static final String ARCHIVES_LIST = TOTAL + "care-nurse/pcr/queryByNurseId"; // 列表
	public static final String ARCHIVES_DETAIL = TOTAL + "care-nurse/pcr/queryByDetail"; // 详情
	public static final String ARCHIVES_UP = TOTAL + "care-nurse/pcr/invitePatientUploadFile"; // 上传
	/**
	 * 护理预约
	 */
	public static final String ORDER_ADD = TOTAL + "care-nurse/nursing/record/detail/by/"; // 新增预约接口
	/**
	 * ORDER_ADD and PATI_DETAIL share the prefix nursing/record/detail/, and ORDER_ADD adds by/
	 * after it, so the same appended segment gives two different addresses.
	 */
	public static final String ORDER_SEND_CANCLE = TOTAL + "care-nurse/nursing/order/applyNew1"; // 预约护理/取消护理
	public static final String ORDER_DETAIL = TOTAL + "care-nurse/nursing/order/detail"; // 预约的详情，接单的详情
	public static final String ORDER_SERVICE = TOTAL + "care-nurse/nursing/order/appointment/list/by/"; // 预约服务列表
	public static final String PATIENT_FANSLIST = TOTAL + "care-nurse/nurseFans/findFansById"; // 1关注的人\ 2　粉丝　\3消息
	public static final String DOC_LIST = TOTAL + "care-nurse/nurse/account/by/hospital/"; // 医助列表
	public static final String PATIENT_ORDERLIST = TOTAL + "care-nurse/nursing/order/list"; // 常用病人接口
	/**
	 * SEARCH_NURSE and HSPT_ALL both sit under the search path: one queries nurse accounts and the
	 * other queries hospitals.
	 */
	public static final String SEARCH_NURSE = TOTAL + "care-nurse/search/queryNurseAccount"; // 查询护士和病人
	public static final String UPDATE_SEARCH_STATUS = TOTAL + "care-nurse/nurse/account/updateSearchStatus"; // 更新搜索状态

	public static final String HSPT_ALL = TOTAL + "care-nurse/search/queryHospital"; // 医院列表

	// 医院服务人，我的MESSAGE
	public static final String HSPT_LIST = TOTAL + "care-nurse/nursing/record/list/active/"; // 在线/现患病例列表
	public static final String OLD_LIST = TOTAL + "care-nurse/nursing/record/list/history"; // 历史病例列表
	/**
	 * PATIENT_LIST is the only endpoint served by care-patient; every other path in this class
	 * begins with care-nurse or care-media.
	 */
	public static final String PATIENT_LIST = TOTAL + "care-patient/patient/contact/list/"; // 所有病例接口
	public static final String PATIENT_AREA = TOTAL + "care-nurse/hospital/ward/list/"; // 床位列表
	/**
	 * ADD_PATIENT and ADD_CASUS carry the same comment but use different paths, nursing/record/add
	 * and nursing/case/add, so choose between them by path.
	 */
	public static final String ADD_PATIENT = TOTAL + "care-nurse/nursing/record/add"; // 新增病例接口
	public static final String UPDATE_PATIENT = TOTAL + "care-nurse/nursing/record/update"; // 修改病例接口
	public static final String PATI_DETAIL = TOTAL + "care-nurse/nursing/record/detail/"; // 病例信息的详情

	// 病人最新病例部分，职业习性，过敏史等
	public static final String CASUS_LIST = TOTAL + "care-nurse/template/nursing/case/list"; // 病历，页面列表，模板形式1
	public static final String CASUS_LIST2 = TOTAL + "care-nurse/news/listNews"; // 病历列表2
	public static final String ADD_CASUS = TOTAL + "care-nurse/nursing/case/add"; // 新增病例接口
	public static final String UPDATE_CASUS = TOTAL + "care-nurse/nursing/case/update"; // 修改病例接口
	/**
	 * CASUS_DETAIL and WOUND_LIST differ only by the template/ prefix, so
	 * template/nursing/task/list/ and nursing/task/list/ are separate addresses.
	 */
	public static final String CASUS_DETAIL = TOTAL + "care-nurse/template/nursing/task/list/"; // 列表
	public static final String CASUS_FLAGS = TOTAL + "care-nurse/news/listNewsFlag"; // 列表标志
	public static final String ADD_CASUS_RECENT = TOTAL + "care-nurse/nursing/task/add"; // 新增护理计划接口
	public static final String UPDATE_CASUS_RECENT = TOTAL + "care-nurse/nursing/task/update"; // 修改护理计划接口
	public static final String DELETE_CASUS_RECENT = TOTAL + "care-nurse/nursing/task/delete"; // 删除护理计划接口
	// 新增删除删除伤口记录
	public static final String ADD_WOUND = TOTAL + "care-nurse/nursing/wound/add"; // 新增伤口
	public static final String GET_WOUND = TOTAL + "care-nurse/nursing/wound/list/"; // 伤口列表
	public static final String UPDATE_WOUND = TOTAL + "care-nurse/nursing/wound/update"; // 修改伤口
	public static final String DELETE_WOUND = TOTAL + "care-nurse/nursing/wound/delete"; // 删除伤口
	/**
	 * Unlike DELETE_WOUND, this delete goes through the nursing/task path, not nursing/wound.
	 */
	public static final String DELETE_WOUND_BY_RECODEID = TOTAL + "care-nurse/nursing/task/deleteBybodyPartnameAndRecordId"; // 按部位名和记录ID删除

	// /最新pop列表
	public static final String POP = TOTAL + "care-nurse/nursing/case/list/"; // =-查询历史护理记录接口
	/** ===伤口护理评论相关=== */
	public static final String RECORD = TOTAL + "care-nurse/nursing/task/comment/add"; // 新增护理评论接口
	public static final String COMMENT_ADD = TOTAL + "care-nurse/commentRecord/add"; // 评论新增
	public static final String COMMENT_LIST = TOTAL + "care-nurse/commentRecord/getCommentRecordList"; // 评论列

	public static final String WOUND_RECORD = TOTAL + "care-nurse/nursing/task/getWoundRecordByRecordId"; // 伤口护理记录
	/**
	 * This shares its name with Constants.WOUND_NURSING_RECORD, a display label in the same
	 * package, so a class that static-imports both must qualify the name.
	 */
	public static final String WOUND_NURSING_RECORD = TOTAL + "care-nurse/nursing/task/getWoundNursingRecord"; // 护理记录
	public static final String WOUND_LIST = TOTAL + "care-nurse/nursing/task/list/"; // 获取护理计划列表详情
	/**
	 * 部位
	 */
	public static final String PART_ONE = TOTAL + "care-nurse/wound/bodypart/first/"; // 第一组部位
	public static final String PART_ONE_TWO = TOTAL + "care-nurse/wound/bodypart/second/"; // 第二组部位
	public static final String PART_ADD_CUSTOM = TOTAL + "care-nurse/wound/bodypart/second/add"; // 添加自定义部位

	/**
	 * PIC and PICC end with a slash and differ only by the simg and img segment, so a caller
	 * appends the same trailing part to reach either address.
	 */
	public static final String PIC = TOTAL + "care-media/image/simg/"; // 获取小部位，根据名字和上标
	public static final String PICC = TOTAL + "care-media/image/img/"; // 获取大部位

	/**
	 * 护理师预约接口
	 */
	public static final String NOTIFY_ADD = TOTAL + "care-nurse/notifyMessage/add"; // 添加消息推送
	public static final String RECORD_ADD = TOTAL + "care-nurse/fi/nurseAddFollowupInfo"; // 添加复诊信息+病人ID
	public static final String RECORD_UPDATE = TOTAL + "care-nurse/fi/updateAndSaveUpdateRecord"; // 修改复诊信息+病人ID

	/**
	 * ORDER_SCORE ends with a slash and takes an appended segment, while DOC_COMLIST has none.
	 */
	public static final String ORDER_SCORE = TOTAL + "care-nurse/nursing/order/comment/detail/by/"; // 评论列!!!
	public static final String DOC_COMLIST = TOTAL + "care-nurse/nursing/order/comment/list"; // 评论列表
	public static final String DRUG_PLAN = TOTAL + "care-nurse/wound/treatments/"; // 核部器，各种药物，治疗等

	// 搜索接口。所有除药物的列表
	public static final String ALL_DRUG = TOTAL + "care-nurse/wound/medicine/list"; // 搜索接口（药物）
	public static final String DOC_MSGLIST = TOTAL + "care-nurse/advisoryMessage/queryByNurseId"; // 医师列表
	public static final String MSG_RETURN_SINGLE = TOTAL + "care-nurse/advisoryMessage/queryAdvisoryMessage"; // 单，先进行之后加载数接口
	public static final String RETRUN_MSG = TOTAL + "care-nurse/advisoryMessage/update"; // 回复信息
	/**
	 * 护理师、会诊
	 */
	public static final String AGREE_PATIENT = TOTAL + "care-nurse/patientNursingMember/agreeOrRefuse"; // 同意或拒绝会诊
	/**
	 * FINISH_ORDER ends with a slash, so the full address needs an appended segment.
	 */
	public static final String FINISH_ORDER = TOTAL + "care-nurse/nursing/order/complete/"; // 点击完成

	/**
	 * 通知接口
	 */
	public static final String NOTICE_COUNT = TOTAL + "care-nurse/notifyMessage/queryUnreadCount"; // 未读消息
	public static final String NOTICE_LIST = TOTAL + "care-nurse/notifyMessage/queryConditionByPage"; // 列表
	public static final String NOTICE_STATE = TOTAL + "care-nurse/notifyMessage/modifyMessageHaveReadSate"; // 消息标记成已读

	/**
	 * The two binding paths are named preBind and afterBind, the pre-bind and after-bind steps
	 * under the same baiduYunPushBind path.
	 */
	public static final String START_BIND = TOTAL + "care-nurse/baiduYunPushBind/preBind"; // 开始绑定
	public static final String LOGIN_BIND = TOTAL + "care-nurse/baiduYunPushBind/afterBind"; // 登录绑定

	/**
	 * 病案接口
	 */
	public static final String PICC_ADD = TOTAL + "care-nurse/patientPiccRecord/save"; // picc护理记录新增
	public static final String PICC_UPDATE = TOTAL + "care-nurse/patientPiccRecord/updatePatientPiccRecord"; // picc护理记录修改
	public static final String PICC_DETAIL = TOTAL + "care-nurse/patientPiccRecord/query/"; // picc护理记录详情
	public static final String PICC_DETAIL_LIST = TOTAL + "care-nurse/patientPiccRecord/getRecordListByPage"; // picc护理记录详情列表
	public static final String PICC_LIST = TOTAL + "care-nurse/patientPiccRecord/queryListByPage"; // picc护理记录详情列表
	/**
	 * PICC_PATIENT has exactly the same value as PICC_DETAIL, so both names reach one address.
	 */
	public static final String PICC_PATIENT = TOTAL + "care-nurse/patientPiccRecord/query/"; // 病人picc列表

	/**
	 * Extubation and maintenance records each have add, query/, update and delete paths; only the
	 * query paths end with a slash.
	 */
	public static final String PICC_ADD_PIPE = TOTAL + "care-nurse/piccExtubationRecord/add"; // 拔管添加
	public static final String PICC_PIPE_DETAIL = TOTAL + "care-nurse/piccExtubationRecord/query/"; // 拔管详情
	public static final String PICC_PIPE_UPDATE = TOTAL + "care-nurse/piccExtubationRecord/update"; // 拔管跟新
	public static final String PICC_PIPE_DELETE = TOTAL + "care-nurse/piccExtubationRecord/delete"; // 拔管删除

	public static final String PICC_ADD_PROTECT = TOTAL + "care-nurse/piccMaintainRecord/add"; // 每周护理添加
	public static final String PICC_PROTECT_DETAIL = TOTAL + "care-nurse/piccMaintainRecord/query/"; // 每周护理列表
	public static final String PICC_PROTECT_UPDATE = TOTAL + "care-nurse/piccMaintainRecord/update"; // 每周护理跟新
	public static final String PICC_PROTECT_DELETE = TOTAL + "care-nurse/piccMaintainRecord/delete"; // 每周护理删除

	// 新增图片列表
	public static final String UP_IMGS = TOTAL + "care-media/images"; // 上传多张图片
	/**
	 * UP_IMGS and UP_IMG differ only by the final s: images versus image under care-media.
	 */
	public static final String UP_IMG = TOTAL + "care-media/image"; // 上传单张图片

	/**
	 * 工作时间，预约时间
	 */
	public static final String SAVESETTIME = TOTAL + "care-nurse/nurse/service/time/setting/save"; // 保存时间设置接口
	public static final String SETTIME = TOTAL + "care-nurse/serviceTime/getUsedServiceTime"; // 当日已设置时间列表
	public static final String NOSETTIME = TOTAL + "care-nurse/serviceTime/getUnusedServiceTime"; // 当日未设置时间列表
	public static final String WEEK_TIME = TOTAL + "care-nurse/serviceTime/getByAppointment"; // 周预约时间列表
	public static final String MONTH_WEEK = TOTAL + "care-nurse/serviceNurseTime/queryWorkDate"; // 月工作时间显示
	public static final String NURSE_DAY_CHOOSE = TOTAL + "care-nurse/serviceNurseTime/queryByCondition"; // 按天查询当天时间设置
	public static final String NURSE_DAY_SAVE = TOTAL + "care-nurse/serviceNurseTime/saveDailyServieTime"; // 按天保存排班接口
	/**
	 * These paths contain the segment serviceTimeTemlate exactly as written, and any change to
	 * that spelling is a change of address.
	 */
	public static final String TEMPLATE_LIST = TOTAL + "care-nurse/serviceTimeTemlate/queryByNurseId"; // 模板列表
	public static final String TEMPLATE_DETAIL = TOTAL + "care-nurse/serviceTimeTemlate/queryTemplateDetail"; // 模板详情
	public static final String TEMPLATE_SAVE = TOTAL + "care-nurse/serviceTimeTemlate/saveTemplate"; // 模板保存
	public static final String TEMPLATE_DELETE = TOTAL + "care-nurse/serviceTimeTemlate/delete"; // 模板删除
	public static final String TEMPLATE_TIME = TOTAL + "care-nurse/serviceTimeSettingPeriod/queryAllByUnit"; // 时间接口
	public static final String TEMPLATE_USE = TOTAL + "care-nurse/serviceNurseTime/applyTemplate"; // 使用模板

	/**
	 * 表单
	 */
	public static final String QUESTION_LIST = TOTAL + "care-nurse/questionnaire/questionnaireRecordList"; // 列表
	/**
	 * Every form endpoint sits under questionnaire, and none ends with a slash.
	 */
	public static final String QUESTION_SEND = TOTAL + "care-nurse/questionnaire/sendQuestionnaire"; // 发送问卷
	public static final String QUESTION_SEND_LIST = TOTAL + "care-nurse/questionnaire/sendQuestionnaireList"; // 已发送问卷列表
	public static final String FEEDBACK_ADD = TOTAL + "care-nurse/questionnaire/saveFeedback"; // 保存反馈

	/**
	 * IM 群组
	 */
	public static final String CREATE_GROUP = TOTAL + "care-nurse/imManager/createGroup"; // 创建群
	/**
	 * The group endpoints all sit under imManager: create, disband and query members to add.
	 */
	public static final String DISBAND_GROUP = TOTAL + "care-nurse/imManager/disbandGroup"; // 解散群
	public static final String QUERY_GROUP_PERSON = TOTAL + "care-nurse/imManager/queryAddMembers"; // 添加群成员

	/**
	 * NEXT_TIME shares the nursing/order/appointment prefix with ORDER_SERVICE but ends without a
	 * slash.
	 */
	public static final String NEXT_TIME = TOTAL + "care-nurse/nursing/order/appointment/next"; // 下次时间

}
