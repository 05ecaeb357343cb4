/*
 * Server-mapped nurse record that also carries service-time slot data. One type holds a profile
 * (ID, name, avatar, hospital, job title, city, skills, years of work) and slot fields (weekday,
 * time period, schedule ID, nurse ID, nursing type, work date). It nests its own type twice, as a
 * list of service times and as the latest appointment, so one object can hold a nurse together
 * with that nurse's slots. The getters for time period, work date and good skill turn null into an
 * empty string, and every other getter returns its field as stored.
 */
package com.sydaria.nurse.android.entity;

import com.raltedor.entity.ServerJson;

import java.util.List;

public class NurseEntity extends ServerJson {
	private static final long serialVersionUID = 1L;
	
	/** 护士ID*/
	private int id; 						
	/** 图片ID*/
	private String avatarFileId; 			
	/** 护士名称*/
	private String name; 					
	/** 医院ID*/
	private int hospitalId; 				
	/** 职称*/
	private String jobTitle; 				
	/** 医院名称*/
	private String hospitalName; 			
	/** 护理类型*/
	private String categoryNameArrStr; 		
	/** 城市名称*/
	private String cityName; 			    
	/** 护士服务时间内容*/
	private List<NurseEntity> nurseSeviceTimeList; 
	/** 星期ID*/
	private int weekDayId;
	/** 星期*/
	private String weekDay;
	/** 时间段ID*/
	private int timePeriodId;
	/** 时间段字符串*/
	private String timePeriod;

    /**
     * Nothing in this class ties nurseId to id, and each is changed only by its own setter.
     */
    private int nstsId; //服务时间ID
    private int nurseId; //护士ID
    private String nursingType; //护理类型

    /** 时间 */
    private String workDate; //护理开始时间
    
    /** 是否选中 */
    private boolean isSelect = false;
    /**
     * 服务名称
     */
    private String serviceName;
    /**
	 * 从业年限
	 */
    private int workAge;

    /**
     * Has the same type as the enclosing record, so one nurse object can point to another, and it
     * stays null until set.
     */
    private NurseEntity latestAppointmentTime;
    /**
	 * 护士姓名
	 */
    private String nurseName;
    
	/** 
	 * 此护士在此时间段是否有排班计划
	 */
    private int hosptialTimeFlag;		
    
    private String goodSkill;
    
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getAvatarFileId() {
		return avatarFileId;
	}

	public void setAvatarFileId(String avatarFileId) {
		this.avatarFileId = avatarFileId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getHospitalId() {
		return hospitalId;
	}

	public void setHospitalId(int hospitalId) {
		this.hospitalId = hospitalId;
	}

	public String getJobTitle() {
		return jobTitle;
	}

	public void setJobTitle(String jobTitle) {
		this.jobTitle = jobTitle;
	}

	public String getHospitalName() {
		return hospitalName;
	}

	public void setHospitalName(String hospitalName) {
		this.hospitalName = hospitalName;
	}

	public String getCategoryNameArrStr() {
		return categoryNameArrStr;
	}

	public void setCategoryNameArrStr(String categoryNameArrStr) {
		this.categoryNameArrStr = categoryNameArrStr;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	/**
	 * Returns the stored list itself, or null if it was never set, so changes made to the returned
	 * list show in this object.
	 */
	public List<NurseEntity> getNurseSeviceTimeList() {
		return nurseSeviceTimeList;
	}

	public void setNurseSeviceTimeList(List<NurseEntity> nurseSeviceTimeList) {
		this.nurseSeviceTimeList = nurseSeviceTimeList;
	}

	public int getWeekDayId() {
		return weekDayId;
	}

	public void setWeekDayId(int weekDayId) {
		this.weekDayId = weekDayId;
	}

	public String getWeekDay() {
		return weekDay;
	}

	public void setWeekDay(String weekDay) {
		this.weekDay = weekDay;
	}

	public int getTimePeriodId() {
		return timePeriodId;
	}

	public void setTimePeriodId(int timePeriodId) {
		this.timePeriodId = timePeriodId;
	}

	/**
	 * Returns "" in place of null so callers can display or concatenate the value without a null
	 * check. The field itself still holds null.
	 */
	public String getTimePeriod() {
		return timePeriod == null ? "" : timePeriod;
	}

	public void setTimePeriod(String timePeriod) {
		this.timePeriod = timePeriod;
	}

	public int getNstsId() {
		return nstsId;
	}

	public void setNstsId(int nstsId) {
		this.nstsId = nstsId;
	}

	public int getNurseId() {
		return nurseId;
	}

	public void setNurseId(int nurseId) {
		this.nurseId = nurseId;
	}

	public String getNursingType() {
		return nursingType;
	}

	public void setNursingType(String nursingType) {
		this.nursingType = nursingType;
	}

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public int getWorkAge() {
		return workAge;
	}

	public void setWorkAge(int workAge) {
		this.workAge = workAge;
	}

	public NurseEntity getLatestAppointmentTime() {
		return latestAppointmentTime;
	}

	public void setLatestAppointmentTime(NurseEntity latestAppointmentTime) {
		this.latestAppointmentTime = latestAppointmentTime;
	}

	/**
	 * Like getTimePeriod, this returns "" when the field is null.
	 */
	public String getWorkDate() {
		return workDate == null ? "" : workDate;
	}

	public void setWorkDate(String workDate) {
		this.workDate = workDate;
	}

	/**
	 * This class defines no meaning for particular values. The int is returned as stored, and it
	 * is 0 when unset.
	 */
	public int getHosptialTimeFlag() {
		return hosptialTimeFlag;
	}

	public void setHosptialTimeFlag(int hosptialTimeFlag) {
		this.hosptialTimeFlag = hosptialTimeFlag;
	}

	public String getGoodSkill() {
		return goodSkill == null ? "" : goodSkill;
	}

	public void setGoodSkill(String goodSkill) {
		this.goodSkill = goodSkill;
	}

	/**
	 * Starts false, and only setSelect changes it.
	 */
	public boolean isSelect() {
		return isSelect;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

	public String getNurseName() {
		return nurseName;
	}

	public void setNurseName(String nurseName) {
		this.nurseName = nurseName;
	}
    
}
