/*
 * Carries one question-library entry's wrong-answer count and question type, together with record
 * and wrong times kept as strings, as a serializable bean.
 */
package com.ixtavel.eduol.entity;

import java.io.Serializable;

/**
 * 用户错误率和收藏
 * 
 *
 */
public class WrongOrColltion implements Serializable {

	/**
	 * Fixed stream version id; changing it breaks deserialization of stored instances.
	 */
	private static final long serialVersionUID = 7004524455766929164L;
	
	/**
	 * The count is boxed and null until set, so a caller that unboxes it must handle a missing
	 * value.
	 */
	private Integer didWrongCount;

	private Integer questionLibId;

	private Integer questionTypeId;

	private String recordTime;

	private String wrongTime;

	public Integer getDidWrongCount() {
		return didWrongCount;
	}

	public Integer getQuestionLibId() {
		return questionLibId;
	}

	public Integer getQuestionTypeId() {
		return questionTypeId;
	}

	public String getRecordTime() {
		return recordTime;
	}

	public String getWrongTime() {
		return wrongTime;
	}

	public void setDidWrongCount(Integer didWrongCount) {
		this.didWrongCount = didWrongCount;
	}

	public void setQuestionLibId(Integer questionLibId) {
		this.questionLibId = questionLibId;
	}

	public void setQuestionTypeId(Integer questionTypeId) {
		this.questionTypeId = questionTypeId;
	}

	public void setRecordTime(String recordTime) {
		this.recordTime = recordTime;
	}

	public void setWrongTime(String wrongTime) {
		this.wrongTime = wrongTime;
	}

}
