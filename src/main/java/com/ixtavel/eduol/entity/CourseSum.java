/*
 * Serializable set of per-course totals linked by courseId: counts of videos, data, FAQ,
 * discussion and study entries. There are only plain accessors, with no defaults, so an unset
 * count reads as null. discussSum and studySum are declared at the end of the class but work like
 * the other fields.
 */
package com.ixtavel.eduol.entity;

import java.io.Serializable;

public class CourseSum implements Serializable {
	private static final long serialVersionUID = 3286030273030158107L;
	private Integer id;
	private Integer courseId;
	private Integer videoSum;
	private Integer dataSum;
	private Integer faqSum;//工作经验
	
	public Integer getCourseId() {
		return courseId;
	}

	public Integer getDataSum() {
		return dataSum;
	}

	public Integer getDiscussSum() {
		return discussSum;
	}

	public Integer getFaqSum() {
		return faqSum;
	}

	public Integer getId() {
		return id;
	}

	public Integer getStudySum() {
		return studySum;
	}

	public Integer getVideoSum() {
		return videoSum;
	}

	public void setCourseId(Integer courseId) {
		this.courseId = courseId;
	}

	public void setDataSum(Integer dataSum) {
		this.dataSum = dataSum;
	}

	public void setDiscussSum(Integer discussSum) {
		this.discussSum = discussSum;
	}

	public void setFaqSum(Integer faqSum) {
		this.faqSum = faqSum;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setStudySum(Integer studySum) {
		this.studySum = studySum;
	}

	public void setVideoSum(Integer videoSum) {
		this.videoSum = videoSum;
	}

	private Integer discussSum;
	private Integer studySum;
	
	
}
