/*
 * Holds answering history for one subcourse: ids of papers done, questions done and questions
 * answered wrongly. The three array getters replace a stored null with an empty array and keep it,
 * so they never return null even after a setter stored null. The constructor takes the subcourse
 * id, and no no-argument constructor is declared.
 */
package com.ixtavel.eduol.entity;

import java.io.Serializable;

public class Inforproblem  implements Serializable{
	
	private static final long serialVersionUID = -7915678426223857484L;
	private Integer id;
	/**
	 * The arrays start empty rather than null, so a fresh instance can be looped over at once.
	 */
	private Integer[] didPapers = new Integer[0];
	private Integer[] didQuestionIds= new Integer[0];
	private  Integer subcourseId;
	public Integer[] getDidQuestionIds() {
		// A setter may have stored null; the getter swaps in an empty array and keeps it.
		if (didQuestionIds == null) {
			didQuestionIds = new Integer[0];
		}
		return didQuestionIds;
	}
	private  Integer[] wrongQuestionIds= new Integer[0];
	
	
	

	
	/**
	 * The only constructor, so each instance gets a subcourse id at creation, though null is
	 * accepted.
	 */
	public Inforproblem(Integer subcourseId) {
		this.subcourseId = subcourseId;
	}


	public Integer[] getDidPapers() {
		if (didPapers ==null) {
			didPapers = new Integer[0];
		}
		return didPapers;
	}
	/**
	 * @param didQuestionIds the didQuestionIds to set
	 */
	public void setDidQuestionIds(Integer[] didQuestionIds) {
		// Stores the caller's array itself, so later changes to it show through the getter.
		this.didQuestionIds = didQuestionIds;
	}
	public Integer getId() {
		return id;
	}
	public Integer getSubcourseId() {
		return subcourseId;
	}
	/**
	 * @return the wrongQuestionIds
	 */
	public Integer[] getWrongQuestionIds() {
		if (wrongQuestionIds == null) {
			wrongQuestionIds = new Integer[0];
		}
		return wrongQuestionIds;
	}
	public void setDidPapers(Integer[] didPapers) {
		this.didPapers = didPapers;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public void setSubcourseId(Integer subcourseId) {
		this.subcourseId = subcourseId;
	}
	/**
	 * @param wrongQuestionIds the wrongQuestionIds to set
	 */
	public void setWrongQuestionIds(Integer[] wrongQuestionIds) {
		this.wrongQuestionIds = wrongQuestionIds;
	}
	
	
}
