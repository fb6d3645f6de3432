/*
 * Serializable holder for an id, a page index and an Integer-to-Integer map whose LinkedHashMap
 * type keeps entries in insertion order.
 */
package com.ixtavel.eduol.entity;

import java.io.Serializable;
import java.util.LinkedHashMap;

public class Bookmarks implements Serializable {
	private static final long serialVersionUID = -4540976504233345598L;
	private Integer id;
	private Integer pageindex;
	LinkedHashMap<Integer, Integer> booMap ;
	
	/**
	 * Copies the given entries into a new map, so later changes to the caller's map do not show
	 * here; a null argument makes putAll throw a NullPointerException.
	 */
	public Bookmarks(LinkedHashMap<Integer, Integer> booMap) {
		super();
		this.booMap = new LinkedHashMap<Integer, Integer>(0);
		this.booMap.putAll(booMap);
	}
	public LinkedHashMap<Integer, Integer> getBooMap() {
		return booMap;
	}
	public Integer getId() {
		return id;
	}
	public Integer getPageindex() {
		return pageindex;
	}
	/**
	 * Unlike the constructor, stores the given map itself, so caller and this object share it;
	 * passing null makes getBooMap return null.
	 */
	public void setBooMap(LinkedHashMap<Integer, Integer> booMap) {
		this.booMap = booMap;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public void setPageindex(Integer pageindex) {
		this.pageindex = pageindex;
	}
	public Bookmarks() {
		super();
		this.booMap = new LinkedHashMap<Integer, Integer>(0);
	}
	
	

}
