/*
 * Serializable holder for an id, a cid and an Integer-to-Integer map. The map starts as an empty
 * HashMap, so getShmap can be read and filled without a null check until setShmap replaces it.
 */
package com.ixtavel.eduol.entity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class APPSHARE implements Serializable{
	private static final long serialVersionUID = 3690979901605023016L;
	private Integer id;
	private Integer cid;
	
	public Integer getCid() {
		return cid;
	}

	public Integer getId() {
		return id;
	}

	public Map<Integer, Integer> getShmap() {
		return shmap;
	}

	public void setCid(Integer cid) {
		this.cid = cid;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setShmap(Map<Integer, Integer> shmap) {
		this.shmap = shmap;
	}

	Map<Integer, Integer> shmap = new HashMap<Integer, Integer>(0);
}
