/*
 * Groups a chapter, a subcourse, a paper, a type number and a two-dimensional Integer array into
 * one Serializable holder with pass-through getters and setters.
 */
package com.ixtavel.eduol.entity;

import java.io.Serializable;

public class RecordGet implements Serializable {
	private static final long serialVersionUID = -3905195200265461801L;
	Course chapter;
	/**
	 * A primitive int, so it reads 0 when never set and cannot hold null.
	 */
	private int doTypeId;
	Paper paper;
	/**
	 * Stored and returned by reference, so changes through either side show in the other; rows may
	 * differ in length.
	 */
	Integer[][] questionIdTypes;
	Course subcourse;

	public Course getChapter() {
		return chapter;
	}

	public int getDoTypeId() {
		return doTypeId;
	}

	public Paper getPaper() {
		return paper;
	}

	public Integer[][] getQuestionIdTypes() {
		return questionIdTypes;
	}

	public Course getSubcourse() {
		return subcourse;
	}

	public void setChapter(Course chapter) {
		this.chapter = chapter;
	}

	public void setDoTypeId(int doTypeId) {
		this.doTypeId = doTypeId;
	}

	public void setPaper(Paper paper) {
		this.paper = paper;
	}

	public void setQuestionIdTypes(Integer[][] questionIdTypes) {
		this.questionIdTypes = questionIdTypes;
	}

	public void setSubcourse(Course subcourse) {
		this.subcourse = subcourse;
	}
}
