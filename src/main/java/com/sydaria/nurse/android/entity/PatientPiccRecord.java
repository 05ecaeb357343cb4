/*
 * Holds one patient's PICC catheter placement record as a plain data object: patient identity and
 * admission numbers, puncture and catheter details, lengths in centimetres, and audit fields for
 * who created and updated it. It extends ServerJson and adds only paired getters and setters, each
 * storing or returning its field as is, with no validation or copying. Coded choices are kept as
 * digit strings or Integers, so callers must read them against the codes noted beside each field.
 * A record can also carry a list of PiccNurseEntity members and a nested record of the same type.
 */
package com.sydaria.nurse.android.entity;

import com.raltedor.entity.ServerJson;

import java.math.BigDecimal;
import java.util.List;

public class PatientPiccRecord extends ServerJson{
	
	
	private static final long serialVersionUID = 1L;
	/**
	 * Boxed Long rather than long, so an id that was never set reads as null instead of 0;
	 * unboxing it into a primitive when absent throws a NullPointerException.
	 */
	private Long id;
	
	private String name;//患者姓名
	
	/**
	 * Integer codes here, whereas the puncture fields below hold their codes as Strings; unboxing
	 * a null sex throws, so check for null before comparing it to a number.
	 */
	private Integer sex;//性别：0-男,1-女
	
	/**
	 * Age is text rather than a number, so no arithmetic or range check applies to it here.
	 */
	private String age;//年龄
	
	private String birthday;//生日
	
	private String hosPatientNo;//住院编号
	private String outPatientNo;//门诊编号
	
	private String hosWardName;//所在病区
	
	private Integer patientType;//病人类型：1-肿瘤科,2-产妇,3-老人,4-其他
	
	private String clinicalDiagnosis;//临床诊断及药物过敏史
	
	/**
	 * Kept as a String with no parsing, so its format is whatever the sender supplied, unlike
	 * createTime and updateTime, which are Long values.
	 */
	private String inputDate;//置管日期
	
	/**
	 * Codes are digit strings, so test them as "0".equals(punctureType), which is also false for
	 * null, rather than with ==, which compares references and can fail for equal text.
	 */
	private String punctureType;//穿刺类型：0-初穿，1-复穿
	
	private String punctureArm;//穿刺手臂 0-左臂，1-右臂
	
	private String punctureVein;//穿刺静脉 0-贵要，1-肘正中，2-头，3-其他
	
	/**
	 * BigDecimal keeps decimal centimetre values exact; compare lengths with compareTo, because
	 * equals also checks scale, so 12.0 and 12.00 are unequal under equals while compareTo returns
	 * 0.
	 */
	private BigDecimal firstIntoBodyLength;//初始进入体内深度，CM
	
	private BigDecimal outBodyLength;//体外露深度，CM
	
	private String piccCatheterEndSize;//导管是否带采血和测压
	
	private BigDecimal armLength;//臂围，CM(精确到小数点)
	
	private String piercerHospitalName;//置管护士所属医院
	
	private String piercerName;//置管护士
	
	private String catheterModel;//导管型号,0-1.9FR,1-2.6FR,2-4FR,3-5FR,4-6FR,5-7FR
	
	private String catheterType;//导管类型
	
	private String catheterProducer;//导管生产厂家
	
	private String barCode;//导管条形码
	
	private String other;//其他（特殊记录）
	
	/**
	 * Audit ids and times are all boxed Longs that stay null until set; no setter here fills them
	 * in.
	 */
	private Long createBy;	
	
	private Long createTime;
	
	private Long updateBy;
	
	private Long updateTime;
	
	/**
	 * The getter hands back this same list reference, so changes a caller makes to the returned
	 * list are seen by this record; it is null until set.
	 */
	private List<PiccNurseEntity> patientNursingMember;

	/**
	 * A field of the record's own type, so one record can hold a nested record; code walking the
	 * nesting stops at the first null.
	 */
	private PatientPiccRecord patientPiccRecord;

	public List<PiccNurseEntity> getPatientNursingMember() {
		return patientNursingMember;
	}

	public void setPatientNursingMember(List<PiccNurseEntity> patientNursingMember) {
		this.patientNursingMember = patientNursingMember;
	}

	public PatientPiccRecord getPatientPiccRecord() {
		return patientPiccRecord;
	}

	public void setPatientPiccRecord(PatientPiccRecord patientPiccRecord) {
		this.patientPiccRecord = patientPiccRecord;
	}

	public Long getId() {
		return id;
	}


	public void setId(Long id) {
		this.id = id;
	}


	public String getName() {
		return name;
	}


	public void setName(String name) {
		this.name = name;
	}


	public Integer getSex() {
		return sex;
	}


	public void setSex(Integer sex) {
		this.sex = sex;
	}


	public String getAge() {
		return age;
	}


	public void setAge(String age) {
		this.age = age;
	}


	public String getHosPatientNo() {
		return hosPatientNo;
	}


	public void setHosPatientNo(String hosPatientNo) {
		this.hosPatientNo = hosPatientNo;
	}


	
	public String getOutPatientNo() {
		return outPatientNo;
	}

	public void setOutPatientNo(String outPatientNo) {
		this.outPatientNo = outPatientNo;
	}

	public Integer getPatientType() {
		return patientType;
	}


	public void setPatientType(Integer patientType) {
		this.patientType = patientType;
	}


	public String getClinicalDiagnosis() {
		return clinicalDiagnosis;
	}


	public void setClinicalDiagnosis(String clinicalDiagnosis) {
		this.clinicalDiagnosis = clinicalDiagnosis;
	}


	public String getInputDate() {
		return inputDate;
	}


	public void setInputDate(String inputDate) {
		this.inputDate = inputDate;
	}


	public String getPunctureType() {
		return punctureType;
	}


	public void setPunctureType(String punctureType) {
		this.punctureType = punctureType;
	}


	public String getPunctureArm() {
		return punctureArm;
	}


	public void setPunctureArm(String punctureArm) {
		this.punctureArm = punctureArm;
	}


	public String getPunctureVein() {
		return punctureVein;
	}


	public void setPunctureVein(String punctureVein) {
		this.punctureVein = punctureVein;
	}


	public BigDecimal getFirstIntoBodyLength() {
		return firstIntoBodyLength;
	}


	public void setFirstIntoBodyLength(BigDecimal firstIntoBodyLength) {
		this.firstIntoBodyLength = firstIntoBodyLength;
	}


	public BigDecimal getOutBodyLength() {
		return outBodyLength;
	}


	public void setOutBodyLength(BigDecimal outBodyLength) {
		this.outBodyLength = outBodyLength;
	}


	public String getPiccCatheterEndSize() {
		return piccCatheterEndSize;
	}


	public void setPiccCatheterEndSize(String piccCatheterEndSize) {
		this.piccCatheterEndSize = piccCatheterEndSize;
	}


	public BigDecimal getArmLength() {
		return armLength;
	}


	public void setArmLength(BigDecimal armLength) {
		this.armLength = armLength;
	}


	public String getPiercerHospitalName() {
		return piercerHospitalName;
	}


	public void setPiercerHospitalName(String piercerHospitalName) {
		this.piercerHospitalName = piercerHospitalName;
	}


	public String getPiercerName() {
		return piercerName;
	}


	public void setPiercerName(String piercerName) {
		this.piercerName = piercerName;
	}


	public String getCatheterModel() {
		return catheterModel;
	}


	public void setCatheterModel(String catheterModel) {
		this.catheterModel = catheterModel;
	}


	public String getCatheterType() {
		return catheterType;
	}


	public void setCatheterType(String catheterType) {
		this.catheterType = catheterType;
	}


	public String getCatheterProducer() {
		return catheterProducer;
	}


	public void setCatheterProducer(String catheterProducer) {
		this.catheterProducer = catheterProducer;
	}


	public String getBarCode() {
		return barCode;
	}


	public void setBarCode(String barCode) {
		this.barCode = barCode;
	}


	public String getOther() {
		return other;
	}


	public void setOther(String other) {
		this.other = other;
	}


	public Long getCreateBy() {
		return createBy;
	}


	public void setCreateBy(Long createBy) {
		this.createBy = createBy;
	}


	public Long getCreateTime() {
		return createTime;
	}


	public void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}


	public Long getUpdateBy() {
		return updateBy;
	}


	public void setUpdateBy(Long updateBy) {
		this.updateBy = updateBy;
	}


	public Long getUpdateTime() {
		return updateTime;
	}


	public void setUpdateTime(Long updateTime) {
		this.updateTime = updateTime;
	}
	

	public String getHosWardName() {
		return hosWardName;
	}

	public void setHosWardName(String hosWardName) {
		this.hosWardName = hosWardName;
	}
	
	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	
}
