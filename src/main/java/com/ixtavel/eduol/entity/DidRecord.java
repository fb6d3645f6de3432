/*
 * Holds one stored answering session as a plain serializable bean. It carries the ids that place
 * the session (user, course, subcourse, chapter, paper, answering type), the answers and
 * question-id groups each held as a single string, and a score, time used and record date. Every
 * accessor only reads or writes its own field without checks, so any field may be null. Nothing
 * ties the lengths or contents of the string groups to one another.
 */
package com.ixtavel.eduol.entity;

import java.io.Serializable;
import java.util.Date;

public class DidRecord implements Serializable{

	/**
	 * Fixed identity for Java serialization; changing it makes instances serialized under the old
	 * value fail to load.
	 */
	private static final long serialVersionUID = -871951660770689286L;

	/**答案正确集合*/
	private String answerCorrectSet;
	/**章节id*/
	private Integer chapterId;
	/**科目id*/
	private Integer courseId;
	/**做过的答案集合*/
	private String didAnswerSet;
	/**做过的试题id集合*/
	private String didQuestionIdSet;
	/**做题类型*/
	private Integer doTypeId;
	/**
	 * Boxed Double, so a missing score stays null instead of 0.0, and unboxing it without a null
	 * check throws.
	 */
	private Double examScore;
	/**
	 * Boxed like the other ids, so an unsaved record can carry null here.
	 */
	private Integer id;
	/**标记的试题id集合*/
	private String markQuestionIdSet;
	/**试卷ID*/
	private Integer paperId;
	/**
	 * The getter and setter pass the same mutable Date object, so a caller changing that Date also
	 * changes this record.
	 */
	private Date recordTime;
	/**选中的试题id集合*/
	private String selectedQuestionIdSet;
	/**子课程id*/
	private Integer subcourseId;
	/**
	 * Boxed Integer with no unit fixed by this class; null until set.
	 */
	private Integer usedTime;
	/**用户ID*/
	private Integer userId;
	/**
	 * Held as text, not a number, and the class neither parses nor checks it.
	 */
	private String userQuestionNum;
	/**
	 * Also text with no format enforced here; only its setter and getter touch it.
	 */
	private String userQuestionType;
	
	public String getAnswerCorrectSet() {
		return answerCorrectSet;
	}
	public Integer getChapterId() {
		return chapterId;
	}
	public Integer getCourseId() {
		return courseId;
	}
	public String getDidAnswerSet() {
		return didAnswerSet;
	}
	public String getDidQuestionIdSet() {
		return didQuestionIdSet;
	}
	public Integer getDoTypeId() {
		return doTypeId;
	}
	public Double getExamScore() {
		return examScore;
	}
	public Integer getId() {
		return id;
	}
	public String getMarkQuestionIdSet() {
		return markQuestionIdSet;
	}
	public Integer getPaperId() {
		return paperId;
	}
	public Date getRecordTime() {
		return recordTime;
	}
	public String getSelectedQuestionIdSet() {
		return selectedQuestionIdSet;
	}
	public Integer getSubcourseId() {
		return subcourseId;
	}
	public Integer getUsedTime() {
		return usedTime;
	}
	public Integer getUserId() {
		return userId;
	}
	public String getUserQuestionNum() {
		return userQuestionNum;
	}
	public String getUserQuestionType() {
		return userQuestionType;
	}
	public void setAnswerCorrectSet(String answerCorrectSet) {
		this.answerCorrectSet = answerCorrectSet;
	}
	public void setChapterId(Integer chapterId) {
		this.chapterId = chapterId;
	}
	public void setCourseId(Integer courseId) {
		this.courseId = courseId;
	}
	public void setDidAnswerSet(String didAnswerSet) {
		this.didAnswerSet = didAnswerSet;
	}
	public void setDidQuestionIdSet(String didQuestionIdSet) {
		this.didQuestionIdSet = didQuestionIdSet;
	}
	public void setDoTypeId(Integer doTypeId) {
		this.doTypeId = doTypeId;
	}
	public void setExamScore(Double examScore) {
		this.examScore = examScore;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public void setMarkQuestionIdSet(String markQuestionIdSet) {
		this.markQuestionIdSet = markQuestionIdSet;
	}
	public void setPaperId(Integer paperId) {
		this.paperId = paperId;
	}
	public void setRecordTime(Date recordTime) {
		this.recordTime = recordTime;
	}
	public void setSelectedQuestionIdSet(String selectedQuestionIdSet) {
		this.selectedQuestionIdSet = selectedQuestionIdSet;
	}
	public void setSubcourseId(Integer subcourseId) {
		this.subcourseId = subcourseId;
	}
	public void setUsedTime(Integer usedTime) {
		this.usedTime = usedTime;
	}
	public void setUserId(Integer userId) {
		this.userId = userId;
	}
	public void setUserQuestionNum(String userQuestionNum) {
		this.userQuestionNum = userQuestionNum;
	}
	public void setUserQuestionType(String userQuestionType) {
		this.userQuestionType = userQuestionType;
	}
	
	
}
