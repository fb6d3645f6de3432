/*
 * Holds per-type question maps and merges them into one combined map on demand, alongside a
 * question-info object, a size and an id. getSecrenmap copies every non-empty type map into
 * secrenmap in a fixed order and returns that live map. Because it copies into the field each time
 * and never clears it, entries build up across calls. Removing a key from a type map later leaves
 * it in the combined map.
 */
package com.ixtavel.eduol.entity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class Filter  implements Serializable{
	
	private static final long serialVersionUID = 5486813045676092807L;
	
	private Inforproblem inforprobm;
	private Integer quesIdTypessize;
	/**
	 * Capacity 5 is only the starting size; the map grows as getSecrenmap adds entries. A
	 * LinkedHashMap keeps keys in first-insertion order.
	 */
	private Map<Integer, Integer> secrenmap = new LinkedHashMap<Integer, Integer>(5);
	/**
	 * Package-private like the type maps below, so classes in this package can reach them without
	 * the accessors.
	 */
	Map<Integer,Map<Integer,Integer>> secrenmaps = new HashMap<Integer, Map<Integer,Integer>>();
	Map<Integer, Integer> tidanMap = new LinkedHashMap<Integer, Integer>();//单选
	Map<Integer, Integer> tiduoMap = new LinkedHashMap<Integer, Integer>();//多选
	Map<Integer, Integer> tipanMap = new LinkedHashMap<Integer, Integer>();//判断
	Map<Integer, Integer> tibuMap = new LinkedHashMap<Integer, Integer>();
	Map<Integer, Integer> tijianeMap = new LinkedHashMap<Integer, Integer>();//简答
	private Integer subid;
	
	public Inforproblem getInforprobm() {
		return inforprobm;
	}
	public Integer getQuesIdTypessize() {
		return quesIdTypessize;
	}
	/** 把各题型的映射合并进 secrenmap 后返回 */
	public Map<Integer, Integer> getSecrenmap() {
		// Merge order matters: a key present in several maps ends with the value from the last map
		// merged. For example, key 7 mapped to 2 in tibuMap and to 1 in tidanMap ends as 7 to 1.
		if(tijianeMap.size()!=0){
			secrenmap.putAll(tijianeMap);
		}
		if(tibuMap.size()!=0){
			secrenmap.putAll(tibuMap);
		}
		if(tipanMap.size()!=0){
			secrenmap.putAll(tipanMap);
		}
		if(tiduoMap.size()!=0){
			secrenmap.putAll(tiduoMap);
		}
		if(tidanMap.size()!=0){
			// tidanMap is merged last, so its values win on shared keys. Its keys keep their
			// earlier position if already present.
			secrenmap.putAll(tidanMap);
		}
		
		
		// The field itself is returned, not a copy, so caller edits change this filter's state.
		return secrenmap;
	}
	public Map<Integer, Map<Integer, Integer>> getSecrenmaps() {
		return secrenmaps;
	}
	public Integer getSubid() {
		return subid;
	}
	
	public Map<Integer, Integer> getTibuMap() {
		return tibuMap;
	}
	public Map<Integer, Integer> getTidanMap() {
		return tidanMap;
	}
	public Map<Integer, Integer> getTiduoMap() {
		return tiduoMap;
	}
	public Map<Integer, Integer> getTijianeMap() {
		return tijianeMap;
	}
	
	public Map<Integer, Integer> getTipanMap() {
		return tipanMap;
	}
	public void setInforprobm(Inforproblem inforprobm) {
		this.inforprobm = inforprobm;
	}
	public void setQuesIdTypessize(Integer quesIdTypessize) {
		this.quesIdTypessize = quesIdTypessize;
	}
	/**
	 * A replacement map need not keep insertion order, and later merges go into it.
	 */
	public void setSecrenmap(Map<Integer, Integer> secrenmap) {
		this.secrenmap = secrenmap;
	}
	public void setSecrenmaps(Map<Integer, Map<Integer, Integer>> secrenmaps) {
		this.secrenmaps = secrenmaps;
	}
	public void setSubid(Integer subid) {
		this.subid = subid;
	}
	public void setTibuMap(Map<Integer, Integer> tibuMap) {
		this.tibuMap = tibuMap;
	}
	public void setTidanMap(Map<Integer, Integer> tidanMap) {
		this.tidanMap = tidanMap;
	}
	public void setTiduoMap(Map<Integer, Integer> tiduoMap) {
		this.tiduoMap = tiduoMap;
	}
	public void setTijianeMap(Map<Integer, Integer> tijianeMap) {
		this.tijianeMap = tijianeMap;
	}
	public void setTipanMap(Map<Integer, Integer> tipanMap) {
		this.tipanMap = tipanMap;
	}
	
	
}
