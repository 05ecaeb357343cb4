/*
 * Holds an order rating as a plain data object extending ServerJson: a comment and four float
 * scores for attitude, expertise, overall impression and punctuality. Every method is a getter or
 * setter that stores or returns its field unchanged, with no range check on the scores.
 */
package com.sydaria.nurse.android.entity;

import com.raltedor.entity.ServerJson;

public class ScoreEntity extends ServerJson{
	private static final long serialVersionUID = 1L;
	
	private String comment;//订单评论
	/**
	 * Scores are floats, defaulting to 0; a value like 4.5 is held exactly but 4.1 is not, so
	 * compare computed scores with a tolerance rather than ==.
	 */
	private float ratingAttitude;//服务态度评分
	private float ratingExpertise;//专业程度评分
	/**
	 * Stored as given; nothing here derives the overall score from the other three ratings.
	 */
	private float ratingGeneral;//总体评分
	private float ratingPunctuality;//准时程度评分
	public String getComment() {
		return comment;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	public float getRatingAttitude() {
		return ratingAttitude;
	}
	public void setRatingAttitude(float ratingAttitude) {
		this.ratingAttitude = ratingAttitude;
	}
	public float getRatingExpertise() {
		return ratingExpertise;
	}
	public void setRatingExpertise(float ratingExpertise) {
		this.ratingExpertise = ratingExpertise;
	}
	public float getRatingGeneral() {
		return ratingGeneral;
	}
	public void setRatingGeneral(float ratingGeneral) {
		this.ratingGeneral = ratingGeneral;
	}
	public float getRatingPunctuality() {
		return ratingPunctuality;
	}
	public void setRatingPunctuality(float ratingPunctuality) {
		this.ratingPunctuality = ratingPunctuality;
	}
	
	
}
