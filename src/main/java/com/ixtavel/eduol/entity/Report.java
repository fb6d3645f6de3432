/*
 * Holds the numeric results and linking ids of one report as boxed Integer fields, plus two
 * strings for the time and title. It is a plain Serializable bean: each setter stores its argument
 * unchanged and each getter returns it, with no trimming, defaults or checks. Unlike QuestionLib,
 * reading a field here never alters it, so values come back exactly as they were set.
 */
package com.ixtavel.eduol.entity;

import java.io.Serializable;

public class Report implements Serializable {

	/**
	 * Fixed stream version id; changing it breaks reading of instances serialized under the old
	 * value.
	 */
	private static final long serialVersionUID = 3077207070483319016L;

	/**
	 * Every number is a boxed Integer, so an unset one reads as null. Unboxing it, as in `int n =
	 * report.getAnswerCorrectNum();`, throws NullPointerException.
	 */
	private Integer answerCorrectNum;

    private Integer answerNoNum;

    private Integer answerWrongNum;

    private Integer avgCorrectOrder;

    private Integer avgCorrectRate;

    private Integer chapterId;

    private Integer colligationOrder;

    private Integer colligationScore;

    /**
     * Nothing here derives the rates from the answer counts or checks that the counts add up to
     * selectedQuestionNum. Each value is set on its own, so the caller keeps them consistent.
     */
    private Integer correctRate;

    private Integer didRecordId;

    /**
     * Boxed here, while RecordGet keeps its type number as a primitive int. Passing a null from
     * getDoTypeId to RecordGet.setDoTypeId therefore throws NullPointerException on unboxing.
     */
    private Integer doTypeId;

    private Integer examCount;

    private Integer examScore;

    private Integer examScoreOrder;

    /**
     * id and didRecordId are separate fields with nothing in this class linking them.
     */
    private Integer id;

    private Integer paperId;

    /**
     * Kept as a plain String with no parsing or format check, so comparing two reports by time
     * only works as text comparison.
     */
    private String recordTime;

    private String reportTitle;

    private Integer selectedQuestionNum;

    private Integer subcourseId;

    private Integer usedTime;

    private Integer userId;

    public Integer getAnswerCorrectNum() {
        return answerCorrectNum;
    }

    public Integer getAnswerNoNum() {
        return answerNoNum;
    }

    public Integer getAnswerWrongNum() {
        return answerWrongNum;
    }

    public Integer getAvgCorrectOrder() {
        return avgCorrectOrder;
    }

    public Integer getAvgCorrectRate() {
        return avgCorrectRate;
    }

    public Integer getChapterId() {
        return chapterId;
    }

    public Integer getColligationOrder() {
        return colligationOrder;
    }

    public Integer getColligationScore() {
        return colligationScore;
    }

    public Integer getCorrectRate() {
        return correctRate;
    }

    public Integer getDidRecordId() {
        return didRecordId;
    }

    public Integer getDoTypeId() {
        return doTypeId;
    }

    public Integer getExamCount() {
        return examCount;
    }

    public Integer getExamScore() {
        return examScore;
    }

    public Integer getExamScoreOrder() {
        return examScoreOrder;
    }

    public Integer getId() {
        return id;
    }

    public Integer getPaperId() {
        return paperId;
    }

    public String getRecordTime() {
        return recordTime;
    }

    public String getReportTitle() {
        return reportTitle;
    }

    public Integer getSelectedQuestionNum() {
        return selectedQuestionNum;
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

    public void setAnswerCorrectNum(Integer answerCorrectNum) {
        this.answerCorrectNum=answerCorrectNum;
    }

    public void setAnswerNoNum(Integer answerNoNum) {
        this.answerNoNum=answerNoNum;
    }

    public void setAnswerWrongNum(Integer answerWrongNum) {
        this.answerWrongNum=answerWrongNum;
    }

    public void setAvgCorrectOrder(Integer avgCorrectOrder) {
        this.avgCorrectOrder=avgCorrectOrder;
    }

    public void setAvgCorrectRate(Integer avgCorrectRate) {
        this.avgCorrectRate=avgCorrectRate;
    }

    public void setChapterId(Integer chapterId) {
        this.chapterId=chapterId;
    }

    public void setColligationOrder(Integer colligationOrder) {
        this.colligationOrder=colligationOrder;
    }

    public void setColligationScore(Integer colligationScore) {
        this.colligationScore=colligationScore;
    }

    public void setCorrectRate(Integer correctRate) {
        this.correctRate=correctRate;
    }

    public void setDidRecordId(Integer didRecordId) {
        this.didRecordId=didRecordId;
    }

    public void setDoTypeId(Integer doTypeId) {
        this.doTypeId=doTypeId;
    }

    public void setExamCount(Integer examCount) {
        this.examCount=examCount;
    }

    public void setExamScore(Integer examScore) {
        this.examScore=examScore;
    }

    public void setExamScoreOrder(Integer examScoreOrder) {
        this.examScoreOrder=examScoreOrder;
    }

    public void setId(Integer id) {
        this.id=id;
    }

    public void setPaperId(Integer paperId) {
        this.paperId=paperId;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime=recordTime;
    }

    public void setReportTitle(String reportTitle) {
        this.reportTitle=reportTitle;
    }

    public void setSelectedQuestionNum(Integer selectedQuestionNum) {
        this.selectedQuestionNum=selectedQuestionNum;
    }

    public void setSubcourseId(Integer subcourseId) {
        this.subcourseId=subcourseId;
    }

    public void setUsedTime(Integer usedTime) {
        this.usedTime=usedTime;
    }

    public void setUserId(Integer userId) {
        this.userId=userId;
    }
}
