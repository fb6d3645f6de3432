/*
 * Serializable data holder for a daily practice set of one subcourse: a string of question ids,
 * their count, a record time, the subcourse name and how many users did it. All members are plain
 * accessors with no defaults or checks.
 */
package com.ixtavel.eduol.entity;

import java.io.Serializable;

public class AppDailyPracticeSet implements Serializable {
	private static final long serialVersionUID = -3811526568459430717L;
	
	private Integer id;
	/**
	 * Set independently of questionNum; this class does not keep the two consistent.
	 */
	private String questionIdSet;
	private Integer questionNum;
	private String recordTime;
	private Integer subcourseId;
	private String subcourseName;
	/**
	 * Only stored here, never incremented by this class, so callers must read it, add to it and
	 * write it back.
	 */
	private Integer didUserNum;
	
	
	public Integer getDidUserNum() {
		return didUserNum;
	}
	public Integer getId() {
		return id;
	}
	public String getQuestionIdSet() {
		return questionIdSet;
	}
	public Integer getQuestionNum() {
		return questionNum;
	}
	public String getRecordTime() {
		return recordTime;
	}
	public Integer getSubcourseId() {
		return subcourseId;
	}
	public String getSubcourseName() {
		return subcourseName;
	}
	public void setDidUserNum(Integer didUserNum) {
		this.didUserNum = didUserNum;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public void setQuestionIdSet(String questionIdSet) {
		this.questionIdSet = questionIdSet;
	}
	public void setQuestionNum(Integer questionNum) {
		this.questionNum = questionNum;
	}
	public void setRecordTime(String recordTime) {
		this.recordTime = recordTime;
	}
	public void setSubcourseId(Integer subcourseId) {
		this.subcourseId = subcourseId;
	}
	public void setSubcourseName(String subcourseName) {
		this.subcourseName = subcourseName;
	}
	

}
