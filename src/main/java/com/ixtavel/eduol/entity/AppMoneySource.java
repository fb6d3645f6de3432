/*
 * Serializable data holder for one source of xkwMoney: an amount, an action name, a memo and a
 * state. It has only plain getters and setters, so unset fields stay null.
 */
package com.ixtavel.eduol.entity;

import java.io.Serializable;

public class AppMoneySource implements Serializable{

	private static final long serialVersionUID = 7684816380214216410L;
	private Integer id;
	/**
	 * Boxed Integer, so an unset amount reads as null; no sign or range is enforced here.
	 */
	private Integer xkwMoney;
	private String actionName;
	private String memo;
	private Integer state;
	
	
	public String getActionName() {
		return actionName;
	}
	public Integer getId() {
		return id;
	}
	public String getMemo() {
		return memo;
	}
	public Integer getState() {
		return state;
	}
	public Integer getXkwMoney() {
		return xkwMoney;
	}
	public void setActionName(String actionName) {
		this.actionName = actionName;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public void setMemo(String memo) {
		this.memo = memo;
	}
	public void setState(Integer state) {
		this.state = state;
	}
	public void setXkwMoney(Integer xkwMoney) {
		this.xkwMoney = xkwMoney;
	}
	
	

}
