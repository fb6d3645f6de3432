/*
 * Serializable record of one advertisement: image and link strings, expiry and record times held
 * as strings, an ordering index, a system user id and a state. Only getCourseId adds logic; every
 * other member is a plain getter or setter.
 */
package com.ixtavel.eduol.entity;

import java.io.Serializable;

public class AppAD implements Serializable {
	private static final long serialVersionUID = 3690979901605023016L;
	private Integer id;
	private String adImage;
	private String adUrl;
	private String expiredTime;
	private Integer orderIndex;
	private String recordTime;
	private Integer sysUserId;
	private Integer state;
	Integer courseId;


	public String getAdImage() {
		return adImage;
	}
	public String getAdUrl() {
		return adUrl;
	}
	/**
	 * Turns a missing course id into -1 and writes that -1 back into the field, so after the first
	 * call the field itself holds -1. Calling setCourseId(null) and then this getter yields -1
	 * again.
	 */
	public Integer getCourseId() {
		if(courseId ==null){
			courseId=-1;
		}
		return courseId;
	}
	public String getExpiredTime() {
		return expiredTime;
	}
	public Integer getId() {
		return id;
	}
	public Integer getOrderIndex() {
		return orderIndex;
	}
	public String getRecordTime() {
		return recordTime;
	}
	public Integer getState() {
		return state;
	}
	public Integer getSysUserId() {
		return sysUserId;
	}
	public void setAdImage(String adImage) {
		this.adImage = adImage;
	}
	public void setAdUrl(String adUrl) {
		this.adUrl = adUrl;
	}
	public void setCourseId(Integer courseId) {
		this.courseId = courseId;
	}
	public void setExpiredTime(String expiredTime) {
		this.expiredTime = expiredTime;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public void setOrderIndex(Integer orderIndex) {
		this.orderIndex = orderIndex;
	}
	public void setRecordTime(String recordTime) {
		this.recordTime = recordTime;
	}
	public void setState(Integer state) {
		this.state = state;
	}
	public void setSysUserId(Integer sysUserId) {
		this.sysUserId = sysUserId;
	}

}
