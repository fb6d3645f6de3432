/*
 * Serializable snapshot of one user's practice or exam in progress. It records the course,
 * subcourse, chapter, paper and practice type, the score so far, the time used, an auto-advance
 * flag, and several string-encoded sets of question ids and answers. Six setters
 * (answerCorrectSet, didQuestionIdSet, markQuestionIdSet, selectedQuestionIdSet, userQuestionNum,
 * userQuestionType) trim surrounding whitespace and keep null as null. The remaining setters store
 * their value exactly as given, and all getters return stored values without defaults.
 */
package com.ixtavel.eduol.entity;

import java.io.Serializable;

public class CurrentState implements Serializable {
	private static final long serialVersionUID = -4282041559836543050L;
  private Integer id;
  private Integer userId;
  private Integer courseId;
  private Integer subcourseId;
  private Integer chapterId;
  private Integer doTypeId;
  private Integer paperId;
  /**
   * Boxed Double, so a missing score is null rather than 0.0, and callers that unbox it must check
   * first.
   */
  private Double examScore;
  private Integer usedTime;
  private String recordTime;
  /**
   * Integer flag rather than boolean; this class does not restrict its values.
   */
  private Integer isAutoNext;
  /**
   * Each of these sets is held as a single String, and this class neither parses nor validates its
   * format.
   */
  private String answerCorrectSet;
  private String didQuestionIdSet;
  private String markQuestionIdSet;
  private String selectedQuestionIdSet;
  private String userQuestionNum;
  private String userQuestionType;
  private String didAnswerSet;
  
  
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
public Integer getIsAutoNext() {
	return isAutoNext;
}
public String getMarkQuestionIdSet() {
	return markQuestionIdSet;
}
public Integer getPaperId() {
	return paperId;
}
public String getRecordTime() {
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
/**
 * The null check comes before trim so a null input is stored as null instead of throwing; " abc "
 * is stored as "abc".
 */
public void setAnswerCorrectSet(String answerCorrectSet) {
	this.answerCorrectSet = answerCorrectSet == null ? null : answerCorrectSet.trim();
}
public void setChapterId(Integer chapterId) {
	this.chapterId = chapterId;
}
public void setCourseId(Integer courseId) {
	this.courseId = courseId;
}
/**
 * Stored without trimming, unlike the question-id sets, so surrounding whitespace is kept.
 */
public void setDidAnswerSet(String didAnswerSet) {
	this.didAnswerSet = didAnswerSet;
}
public void setDidQuestionIdSet(String didQuestionIdSet) {
	this.didQuestionIdSet = didQuestionIdSet == null ? null : didQuestionIdSet.trim();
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
public void setIsAutoNext(Integer isAutoNext) {
	this.isAutoNext = isAutoNext;
}
public void setMarkQuestionIdSet(String markQuestionIdSet) {
	this.markQuestionIdSet = markQuestionIdSet == null ? null : markQuestionIdSet.trim();
}
public void setPaperId(Integer paperId) {
	this.paperId = paperId;
}
public void setRecordTime(String recordTime) {
	this.recordTime = recordTime;
}
public void setSelectedQuestionIdSet(String selectedQuestionIdSet) {
	this.selectedQuestionIdSet = selectedQuestionIdSet == null ? null : selectedQuestionIdSet.trim();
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
/**
 * Though it holds a count, it is a String and is trimmed like the id sets; a null stays null.
 */
public void setUserQuestionNum(String userQuestionNum) {
	this.userQuestionNum = userQuestionNum == null ? null : userQuestionNum.trim();
}
public void setUserQuestionType(String userQuestionType) {
	this.userQuestionType = userQuestionType == null ? null : userQuestionType.trim();
}

}
