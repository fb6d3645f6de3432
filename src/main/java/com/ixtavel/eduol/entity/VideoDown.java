/*
 * Tracks the download and caching progress of one course video file. Through vmap it can also hold
 * the other entries being cached alongside it.
 */
package com.ixtavel.eduol.entity;

import java.io.Serializable;
import java.util.LinkedHashMap;

/**
 * 课程视频下载类
 * 
 */
public class VideoDown implements Serializable {

	private static final long serialVersionUID = -2041029301882267360L;
	String vname;// 文件名
	int vid;// 文件ID
	int cacheSize;// 已经缓存大小
	/**
	 * The size is kept as human-readable text rather than a number, starting at "0 MB" before any
	 * data is cached.
	 */
	String filecacheSize="0 MB";// 缓存的文件大小  MB
	/**
	 * These boxed Booleans start as false rather than null, so their getters return false until a
	 * setter runs, though a setter may still store null.
	 */
	Boolean iscachedown = false;// 是否缓存完成
	/**
	 * Insertion-ordered map from an Integer key to nested VideoDown entries, so iteration follows
	 * put order. It starts empty, and getVmap returns this same map, so callers can modify it.
	 */
	LinkedHashMap<Integer, VideoDown> vmap = new LinkedHashMap<Integer, VideoDown>(
			0);// 存储缓存的全部文件和当前缓存的文件
	Boolean cacheState = false;// 是否缓存
	String path = "";// 当前文件的下载路径
	String chptname;// 折叠时显示的节的目录索引
	int playtime;// 播放时间

	public int getCacheSize() {
		return cacheSize;
	}

	public Boolean getCacheState() {
		return cacheState;
	}

	public String getChptname() {
		return chptname;
	}

	public String getFilecacheSize() {
		return filecacheSize;
	}

	public Boolean getIscachedown() {
		return iscachedown;
	}

	public String getPath() {
		return path;
	}

	public int getPlaytime() {
		return playtime;
	}

	public int getVid() {
		return vid;
	}

	public LinkedHashMap<Integer, VideoDown> getVmap() {
		return vmap;
	}

	public String getVname() {
		return vname;
	}

	public void setCacheSize(int cacheSize) {
		this.cacheSize = cacheSize;
	}
	public void setCacheState(Boolean cacheState) {
		this.cacheState = cacheState;
	}

	public void setChptname(String chptname) {
		this.chptname = chptname;
	}

	public void setFilecacheSize(String filecacheSize) {
		this.filecacheSize = filecacheSize;
	}

	public void setIscachedown(Boolean iscachedown) {
		this.iscachedown = iscachedown;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setPlaytime(int playtime) {
		this.playtime = playtime;
	}

	public void setVid(int vid) {
		this.vid = vid;
	}

	public void setVmap(LinkedHashMap<Integer, VideoDown> vmap) {
		this.vmap = vmap;
	}

	public void setVname(String vname) {
		this.vname = vname;
	}

}
