/*
 * Holds one user's score record for a course and sub-course as a serializable bean: exam scores, a
 * correct rate, chapter and overall composite scores and an edit time. Scores are primitive
 * doubles, so an unset score reads 0.0, while the ids and the correct rate are Integer and read
 * null until they are set.
 */
package com.ixtavel.eduol.entity;

import java.io.Serializable;

public class UserColligationScore implements Serializable {

	/**
	 * Fixed stream version id; changing it makes previously serialized instances of this class
	 * fail to deserialize.
	 */
	private static final long serialVersionUID = -7078678270887322948L;
	/**
	 * 课程Id
	 */
	private Integer courseId;
	/**
	 * 小课id
	 */
	private Integer subcourseId;
	/**
	 * 编辑时间
	 */
	private String editTime;
	/**
	 * 考试分数
	 */
	double examScore;
	/**
	 * 最后一次考试分数
	 */
	private double lastExamScore;
	/**
	 * 报考id
	 */
	Integer reportId;
	/**
	 * 用户id
	 */
	private Integer userId;
	/**
	 * 正确率
	 */
	Integer correctRate;
	/**
	 * 章节综合得分
	 */
	private double chapterColligationScore;
	
	/**
	 * 综合得分
	 */
	private double finalColligationScore;
	
	/**
	 * 小课名称
	 */
	private String subcourseName;
	
	/**
	 * Id
	 */
	private Integer id;


	public double getChapterColligationScore() {
		return chapterColligationScore;
	}

	/**
	 * The rate is an Integer, so a caller that unboxes it gets a NullPointerException when no rate
	 * has been set.
	 */
	public Integer getCorrectRate() {
		return correctRate;
	}

	public Integer getCourseId() {
		return courseId;
	}

	public String getEditTime() {
		return editTime;
	}

	public double getExamScore() {
		return examScore;
	}



	/**
	 * Returns the stored composite score; as a primitive double it is 0.0 when
	 * setFinalColligationScore was never called.
	 */
	public double getFinalColligationScore() {
		if(finalColligationScore==0){
			finalColligationScore=0;
		}
		return finalColligationScore;
	}


	/**
	 * The id is boxed and null until setId is called, unlike the primitive scores, which default
	 * to 0.0.
	 */
	public Integer getId() {
		return id;
	}


	public double getLastExamScore() {
		return lastExamScore;
	}

	public Integer getReportId() {
		return reportId;
	}

	public Integer getSubcourseId() {
		return subcourseId;
	}

	public String getSubcourseName() {
		return subcourseName;
	}

	public Integer getUserId() {
		return userId;
	}
		

	public void setChapterColligationScore(double chapterColligationScore) {
		this.chapterColligationScore = chapterColligationScore;
	}

	public void setCorrectRate(Integer correctRate) {
		this.correctRate = correctRate;
	}


	public void setCourseId(Integer courseId) {
		this.courseId = courseId;
	}


	public void setEditTime(String editTime) {
		this.editTime = editTime;
	}

	public void setExamScore(double examScore) {
		this.examScore = examScore;
	}

	public void setFinalColligationScore(double finalColligationScore) {
		this.finalColligationScore = finalColligationScore;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setLastExamScore(double lastExamScore) {
		this.lastExamScore = lastExamScore;
	}


	public void setReportId(Integer reportId) {
		this.reportId = reportId;
	}

	public void setSubcourseId(Integer subcourseId) {
		this.subcourseId = subcourseId;
	}

	public void setSubcourseName(String subcourseName) {
		this.subcourseName = subcourseName;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}
	
	
}
