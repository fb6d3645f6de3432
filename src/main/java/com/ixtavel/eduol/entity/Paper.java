/*
 * Describes one exam paper as a serializable bean: name, type, scores, timing, counts, state,
 * purchase status and a two-dimensional array of question data. Accessors pass values through.
 * getMateriaProper replaces null with an empty string and stores it. The class can also hold
 * another Paper in a package-private field.
 */
package com.ixtavel.eduol.entity;

import java.io.Serializable;

public class Paper  implements Serializable{
	
	
	
	/**
	 * Fixed serialization identity; altering it breaks loading of previously serialized papers.
	 */
	private static final long serialVersionUID = 5584168352315710291L;
	/**
	 * 总分
	 */
	private Integer allScore;
	/**
	 * 答题时长
	 */
	private Integer answerTime;
	/**
	 * Boxed counts, so null means not loaded rather than zero.
	 */
	private Integer commentedCount;
	private Integer didUserCount;
	private Integer id;
	/**
	 * 介绍
	 */
	private String introduction;
	private String materiaProper;
	/**
	 * A nested Paper of the same type, package-private, unchecked and possibly null.
	 */
	Paper paper;
	private String paperName;
	private Integer paperTypeId;
	private Integer passingScore;
	private String provider;
	/**
	 * A two-dimensional array of boxed integers whose rows may differ in length or be null; the
	 * class checks neither.
	 */
	private Integer[][] questionIdTypes;
	private Integer state;
	private Integer subCourseId;
	private Integer tag;
	private String year;
	
	/** 是否购买：0：未购买，1：免费，2：付费*/
	private int isBuy ;
	
	public Integer getAllScore() {
		return allScore;
	}
	/**
	 * @return the answerTime
	 */
	public Integer getAnswerTime() {
		return answerTime;
	}
	public Integer getCommentedCount() {
		return commentedCount;
	}
	public Integer getDidUserCount() {
		return didUserCount;
	}
	public Integer getId() {
		return id;
	}
	public String getIntroduction() {
		return introduction;
	}
	/**
	 * @return the isBuy
	 */
	public int getIsBuy() {
		// Primitive int, so a paper never given a value reports 0, the same as the documented
		// not-bought value.
		return isBuy;
	}
	
	public String getMateriaProper() {
		// Null becomes an empty string, stored into the field so later reads also return "".
		if (materiaProper==null) {
			materiaProper="";
		}
		return materiaProper;
	}
	public Paper getPaper() {
		return paper;
	}
	public String getPaperName() {
		return paperName;
	}
	public Integer getPaperTypeId() {
		return paperTypeId;
	}
	public Integer getPassingScore() {
		return passingScore;
	}
	public String getProvider() {
		return provider;
	}
	public Integer[][] getQuestionIdTypes() {
		// The stored array itself is returned, so a caller's edits change this paper's data.
		return questionIdTypes;
	}
	/**
	 * @return the state
	 */
	public Integer getState() {
		return state;
	}
	public Integer getSubCourseId() {
		return subCourseId;
	}
	public Integer getTag() {
		return tag;
	}
	public String getYear() {
		return year;
	}
	public void setAllScore(Integer allScore) {
		this.allScore = allScore;
	}
	/**
	 * @param answerTime the answerTime to set
	 */
	public void setAnswerTime(Integer answerTime) {
		this.answerTime = answerTime;
	}
	public void setCommentedCount(Integer commentedCount) {
		this.commentedCount = commentedCount;
	}
	public void setDidUserCount(Integer didUserCount) {
		this.didUserCount = didUserCount;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}
	public void setMateriaProper(String materiaProper) {
		this.materiaProper = materiaProper;
	}
	public void setPaper(Paper paper) {
		this.paper = paper;
	}
	public void setPaperName(String paperName) {
		this.paperName = paperName;
	}
	public void setPaperTypeId(Integer paperTypeId) {
		this.paperTypeId = paperTypeId;
	}
	public void setPassingScore(Integer passingScore) {
		this.passingScore = passingScore;
	}
	public void setProvider(String provider) {
		this.provider = provider;
	}
	/**
	 * Keeps the caller's array without copying or checking its shape.
	 */
	public void setQuestionIdTypes(Integer[][] questionIdTypes) {
		this.questionIdTypes = questionIdTypes;
	}
	public void setState(Integer state) {
		this.state = state;
	}
	public void setSubCourseId(Integer subCourseId) {
		this.subCourseId = subCourseId;
	}
	public void setTag(Integer tag) {
		this.tag = tag;
	}
	/**
	 * Year is kept as text, not a number, and is not validated.
	 */
	public void setYear(String year) {
		this.year = year;
	}
	
	
	
}
