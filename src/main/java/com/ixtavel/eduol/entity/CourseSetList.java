/*
 * Serializable data holder pairing a subcourse id and name with a materiaProper code and its
 * display name.
 */
package com.ixtavel.eduol.entity;

import java.io.Serializable;

public class CourseSetList implements Serializable {
	private String materiaProper;
	private String materiaProperName;
	/**
	 * A primitive int, so an unset subcourse id reads as 0 rather than null.
	 */
	private int subcourseId;
	private String subcourseName;
	
	
	public String getMateriaProper() {
		return materiaProper;
	}
	public String getMateriaProperName() {
		return materiaProperName;
	}
	public int getSubcourseId() {
		return subcourseId;
	}
	public String getSubcourseName() {
		return subcourseName;
	}
	public void setMateriaProper(String materiaProper) {
		this.materiaProper = materiaProper;
	}
	public void setMateriaProperName(String materiaProperName) {
		this.materiaProperName = materiaProperName;
	}
	public void setSubcourseId(int subcourseId) {
		this.subcourseId = subcourseId;
	}
	public void setSubcourseName(String subcourseName) {
		this.subcourseName = subcourseName;
	}
	
	
	
	
}
