/*
 * Holds one suggestion text with the score and rate ranges, chapter and answering type it belongs
 * to, as a serializable bean. The ranges are stored as separate begin and end integers. The class
 * keeps no rule between them, so any ordering such as begin not above end must be ensured by
 * whoever fills them. All accessors pass values straight through, and any boxed field may be null.
 */
package com.ixtavel.eduol.entity;

import java.io.Serializable;

public class ExpertsSuggest implements Serializable{
	
	/**
	 * Fixed serialization identity; altering it breaks loading of instances stored under the old
	 * value.
	 */
	private static final long serialVersionUID = 8675585344884480064L;
	/**综合分开始*/
	private Integer colligationScoreBegin;
	/**综合分结束*/
	private Integer colligationScoreEnd;
	/**内容*/
	private String content;
	/**正确率或分数开始*/
	private Integer correctRateOrScoreBegin;
	/**正确率或分数结束*/
	private Integer correctRateOrScoreEnd;
	/**课程章节ID*/
	private Integer courseChapterId;
	/**课程章节名称*/
	private String courseChapterName;
	/**做题类型ID*/
	private Integer doTypeId;
	/**专家建议ID*/
	private Integer id;
	public Integer getColligationScoreBegin() {
		return colligationScoreBegin;
	}
	public Integer getColligationScoreEnd() {
		return colligationScoreEnd;
	}
	public String getContent() {
		return content;
	}
	public Integer getCorrectRateOrScoreBegin() {
		return correctRateOrScoreBegin;
	}
	public Integer getCorrectRateOrScoreEnd() {
		return correctRateOrScoreEnd;
	}
	public Integer getCourseChapterId() {
		return courseChapterId;
	}
	public String getCourseChapterName() {
		return courseChapterName;
	}
	public Integer getDoTypeId() {
		return doTypeId;
	}
	
	public Integer getId() {
		return id;
	}
	/**
	 * Accepts any value, including one above the matching end or null.
	 */
	public void setColligationScoreBegin(Integer colligationScoreBegin) {
		this.colligationScoreBegin = colligationScoreBegin;
	}
	public void setColligationScoreEnd(Integer colligationScoreEnd) {
		this.colligationScoreEnd = colligationScoreEnd;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setCorrectRateOrScoreBegin(Integer correctRateOrScoreBegin) {
		this.correctRateOrScoreBegin = correctRateOrScoreBegin;
	}
	public void setCorrectRateOrScoreEnd(Integer correctRateOrScoreEnd) {
		this.correctRateOrScoreEnd = correctRateOrScoreEnd;
	}
	public void setCourseChapterId(Integer courseChapterId) {
		this.courseChapterId = courseChapterId;
	}
	public void setCourseChapterName(String courseChapterName) {
		this.courseChapterName = courseChapterName;
	}
	public void setDoTypeId(Integer doTypeId) {
		this.doTypeId = doTypeId;
	}
	
	/**
	 * equals and hashCode are not overridden, so two suggestions with the same id still compare
	 * unequal as objects.
	 */
	public void setId(Integer id) {
		this.id = id;
	}
	
	

}
