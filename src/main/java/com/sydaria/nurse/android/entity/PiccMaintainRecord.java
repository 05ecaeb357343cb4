/*
 * Describes one maintenance visit on a PICC line as a plain data object extending ServerJson: the
 * visit date, dressing and flushing steps, the needle-free joint, temperature and culture results,
 * and findings at the puncture site, limb and skin, blockage, exposed length and breakage, with
 * free-text measure fields beside several findings. piccId ties the visit to a PICC record by
 * number only. A nurse comment with its author and time, plus creation and update stamps, complete
 * the record. Every method is a getter or setter that stores or returns its field unchanged.
 */
package com.sydaria.nurse.android.entity;

import com.raltedor.entity.ServerJson;

import java.math.BigDecimal;

/**
 * Picc维护记录实体
 *
 */
public class PiccMaintainRecord extends ServerJson{

	private static final long serialVersionUID = 1L;
	private Long id;//主键
	
	/**
	 * Only the number is held, not the record itself, so loading or checking that record is left
	 * to the caller.
	 */
	private Long piccId;//Picc记录编号
	
	private String maintainDate;//维护时间
	
	/**
	 * Across the yes/no fields in this class the code 0 means yes or present and 1 means no or
	 * absent, so "1".equals(replacementFilm) is the case where the dressing was not changed.
	 */
	private String replacementFilm;//更换敷贴 0-是，1-否
	
	private String flushPipe;//冲管	0-是	1-否
	
	private String washingLiquid;//冲管液	0-生理盐水，1-肝素盐水,2-封管液
	
	private String replacementJoint;//是否更换无针接头0-是	1-否
	
	private String nonPressureJointType;//无针接头类型0-Q，1-P，2-BD,3-其他
	
	/**
	 * BigDecimal keeps a reading such as 37.5 exact; it is null when nothing was recorded, so
	 * check for null before calling compareTo on it.
	 */
	private BigDecimal feverTemperatue;//发热：体温℃
	
	private String bloodCulture;//血培养；0-阴，1-阳
	
	private String localCondition;//肤表情况；0-良，1-差

	/**
	 * Stored as a String, so a value outside the listed codes is accepted without complaint; any
	 * range check belongs to the code that sets it.
	 */
	private String puncturePoint;//穿刺点	0-白，1-黄，2-红，3-肿胀，4-渗液，5-渗血，6-异味，7-其他
	
	/**
	 * The measure text is independent of puncturePoint: nothing here requires it when a finding is
	 * recorded or clears it when there is none.
	 */
	private String puncturePointMessure;//穿刺点处理措施
	
	private String punctureArmSwelling;//穿刺肢体皮肤肿胀0-有，1-无
	
	private String isBUltrasoundExamination;//是否B超检查 0-是，1-否
	
	private String punctureArmSwellingMessure;//穿刺肢体皮肤肿胀处理措施
	
	private String medicationSituation;//用药情况，0-间断，1-持续
	
	private String skinProblem;//穿刺周围皮肤 0-完好，1-绷带下潮湿，2-残胶
	
	private String skinProblemMessure;//穿刺周围皮肤 处理措施
	
	private String isBlockTube;//是否堵管 0-是，1-否 
	
	private String blockTubeMessure;//是否堵管	处理措施
	
	/**
	 * A BigDecimal like PatientPiccRecord.outBodyLength; compare the two with compareTo, since
	 * equals treats 5.0 and 5.00 as different.
	 */
	private BigDecimal catheterSkipLength;//导管外露长度
	
	private String catheterSkipMessure;//导管外露长度	处理措施
	
	private String catheterBreakage;//导管有无断裂 0-有，1-无
	
	private String catheterBreakageMessure;//导管断裂	处理措施
	
	/**
	 * Creation and update stamps are boxed Longs, null until set; only the creator's id is kept
	 * alongside them.
	 */
	private Long createBy;	
	
	private Long createTime;//记录创建时间
	
	private Long updateTime;//记录变动时间
	
	/**
	 * The comment, its author and its time have separate setters, so setting the comment does not
	 * stamp who or when; a caller recording a comment must set the other two as well.
	 */
	private String comment;//护士评论
	
	private Long commentBy;
	
	private Long commentTime;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getPiccId() {
		return piccId;
	}

	public void setPiccId(Long piccId) {
		this.piccId = piccId;
	}

	public String getMaintainDate() {
		return maintainDate;
	}

	public void setMaintainDate(String maintainDate) {
		this.maintainDate = maintainDate;
	}

	public String getReplacementFilm() {
		return replacementFilm;
	}

	public void setReplacementFilm(String replacementFilm) {
		this.replacementFilm = replacementFilm;
	}

	public String getFlushPipe() {
		return flushPipe;
	}

	public void setFlushPipe(String flushPipe) {
		this.flushPipe = flushPipe;
	}

	public String getWashingLiquid() {
		return washingLiquid;
	}

	public void setWashingLiquid(String washingLiquid) {
		this.washingLiquid = washingLiquid;
	}

	public String getReplacementJoint() {
		return replacementJoint;
	}

	public void setReplacementJoint(String replacementJoint) {
		this.replacementJoint = replacementJoint;
	}

	public String getNonPressureJointType() {
		return nonPressureJointType;
	}

	public void setNonPressureJointType(String nonPressureJointType) {
		this.nonPressureJointType = nonPressureJointType;
	}

	public BigDecimal getFeverTemperatue() {
		return feverTemperatue;
	}

	public void setFeverTemperatue(BigDecimal feverTemperatue) {
		this.feverTemperatue = feverTemperatue;
	}

	public String getBloodCulture() {
		return bloodCulture;
	}

	public void setBloodCulture(String bloodCulture) {
		this.bloodCulture = bloodCulture;
	}

	public String getLocalCondition() {
		return localCondition;
	}

	public void setLocalCondition(String localCondition) {
		this.localCondition = localCondition;
	}

	public String getPuncturePoint() {
		return puncturePoint;
	}

	public void setPuncturePoint(String puncturePoint) {
		this.puncturePoint = puncturePoint;
	}

	public String getPuncturePointMessure() {
		return puncturePointMessure;
	}

	public void setPuncturePointMessure(String puncturePointMessure) {
		this.puncturePointMessure = puncturePointMessure;
	}

	public String getPunctureArmSwelling() {
		return punctureArmSwelling;
	}

	public void setPunctureArmSwelling(String punctureArmSwelling) {
		this.punctureArmSwelling = punctureArmSwelling;
	}

	public String getIsBUltrasoundExamination() {
		return isBUltrasoundExamination;
	}

	public void setIsBUltrasoundExamination(String isBUltrasoundExamination) {
		this.isBUltrasoundExamination = isBUltrasoundExamination;
	}

	public String getPunctureArmSwellingMessure() {
		return punctureArmSwellingMessure;
	}

	public void setPunctureArmSwellingMessure(String punctureArmSwellingMessure) {
		this.punctureArmSwellingMessure = punctureArmSwellingMessure;
	}

	public String getMedicationSituation() {
		return medicationSituation;
	}

	public void setMedicationSituation(String medicationSituation) {
		this.medicationSituation = medicationSituation;
	}

	public String getSkinProblem() {
		return skinProblem;
	}

	public void setSkinProblem(String skinProblem) {
		this.skinProblem = skinProblem;
	}

	public String getSkinProblemMessure() {
		return skinProblemMessure;
	}

	public void setSkinProblemMessure(String skinProblemMessure) {
		this.skinProblemMessure = skinProblemMessure;
	}

	public String getIsBlockTube() {
		return isBlockTube;
	}

	public void setIsBlockTube(String isBlockTube) {
		this.isBlockTube = isBlockTube;
	}

	public String getBlockTubeMessure() {
		return blockTubeMessure;
	}

	public void setBlockTubeMessure(String blockTubeMessure) {
		this.blockTubeMessure = blockTubeMessure;
	}

	public BigDecimal getCatheterSkipLength() {
		return catheterSkipLength;
	}

	public void setCatheterSkipLength(BigDecimal catheterSkipLength) {
		this.catheterSkipLength = catheterSkipLength;
	}

	public String getCatheterSkipMessure() {
		return catheterSkipMessure;
	}

	public void setCatheterSkipMessure(String catheterSkipMessure) {
		this.catheterSkipMessure = catheterSkipMessure;
	}

	public String getCatheterBreakage() {
		return catheterBreakage;
	}

	public void setCatheterBreakage(String catheterBreakage) {
		this.catheterBreakage = catheterBreakage;
	}

	public String getCatheterBreakageMessure() {
		return catheterBreakageMessure;
	}

	public void setCatheterBreakageMessure(String catheterBreakageMessure) {
		this.catheterBreakageMessure = catheterBreakageMessure;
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

	public Long getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Long updateTime) {
		this.updateTime = updateTime;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public Long getCommentBy() {
		return commentBy;
	}

	public void setCommentBy(Long commentBy) {
		this.commentBy = commentBy;
	}

	public Long getCommentTime() {
		return commentTime;
	}

	public void setCommentTime(Long commentTime) {
		this.commentTime = commentTime;
	}
	
	

}
