/*
 * Holds a named summary with an id, an exam count, an exam score and a required exam number, all
 * as serializable primitives and a string with pass-through accessors.
 */
package com.ixtavel.eduol.entity;

import java.io.Serializable;

public class PaperRepot implements Serializable{
	
	
	private static final long serialVersionUID = 2806406774531392000L;
	
	/**
	 * Primitive ints default to 0, so an unset count or score cannot be told apart from a real
	 * zero.
	 */
	private int examCount;
	private int examScore;
	private int id;
	private String name;
	private int requireExamNum;
	
	
	public int getExamCount() {
		return examCount;
	}
	public int getExamScore() {
		return examScore;
	}
	public int getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public int getRequireExamNum() {
		return requireExamNum;
	}
	public void setExamCount(int examCount) {
		this.examCount = examCount;
	}
	public void setExamScore(int examScore) {
		this.examScore = examScore;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setRequireExamNum(int requireExamNum) {
		this.requireExamNum = requireExamNum;
	}
	
}
