/*
 * Serializable data holder for a challenge set tied to one subcourse: a string of question ids
 * with their count, a level, a reward, a demand value and rule text, plus the subcourse name and a
 * record time. Every member is a plain getter or setter with no defaults, so each unset field
 * reads as null.
 */
package com.ixtavel.eduol.entity;

import java.io.Serializable;

public class AppChallengeSet implements Serializable {
	
	private Integer id;
	/**
	 * Holds the set's question ids in one string; nothing here parses it or checks it against
	 * questionNum, so whoever sets one must keep the other in step.
	 */
	private String questionIdSet;
	private Integer questionNum;
	private String recordTime;
	private Integer subcourseId;
	private String subcourseName;
	/**
	 * Level, reward and demand are boxed Integers with no range checks, and null means the value
	 * was never set.
	 */
	private Integer level;
	private Integer reward;
	private String rule;
	private Integer demand;
	
	
	
	public Integer getDemand() {
		return demand;
	}
	public Integer getId() {
		return id;
	}
	public Integer getLevel() {
		return level;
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
	public Integer getReward() {
		return reward;
	}
	public String getRule() {
		return rule;
	}
	public Integer getSubcourseId() {
		return subcourseId;
	}
	public String getSubcourseName() {
		return subcourseName;
	}
	public void setDemand(Integer demand) {
		this.demand = demand;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public void setLevel(Integer level) {
		this.level = level;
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
	public void setReward(Integer reward) {
		this.reward = reward;
	}
	public void setRule(String rule) {
		this.rule = rule;
	}
	public void setSubcourseId(Integer subcourseId) {
		this.subcourseId = subcourseId;
	}
	public void setSubcourseName(String subcourseName) {
		this.subcourseName = subcourseName;
	}
	
	

}
