/*
 * Describes one purchasable product as a serializable bean: names, class type, prices, validity,
 * lesson count, pictures, teacher list and a percentage share. Most accessors pass values straight
 * through. getDisInfo normalizes the discount text and writes the result back into the field, so
 * reading changes state. getItemContent returns an empty string for null without storing it.
 */
package com.ixtavel.eduol.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Item  implements Serializable{
	/**
	 * 产品信息
	 */
	private static final long serialVersionUID = 1868232922337379600L;
	/**
	 * 班型类型
	 */
	Integer banxingType;
	
	/**
	 * @return the banxingType
	 */
	public Integer getBanxingType() {
		return banxingType;
	}

	/**
	 * @param banxingType the banxingType to set
	 */
	public void setBanxingType(Integer banxingType) {
		this.banxingType = banxingType;
	}

	/**
	 * @return the banxingTypeName
	 */
	public String getBanxingTypeName() {
		return banxingTypeName;
	}

	/**
	 * @param banxingTypeName the banxingTypeName to set
	 */
	public void setBanxingTypeName(String banxingTypeName) {
		this.banxingTypeName = banxingTypeName;
	}

	/**
	 * Stored and returned as-is; the class gives it no format.
	 */
	private String config;
	/**
	 * 价格
	 */
	private Integer price;
	/**
	 * 描述
	 */
	String description;
	/**
	 * 产品详细说明
	 */
	String itemContent;
	/**
	 * 缩略图
	 */
	String picUrl;
	/**
	 * 大图片
	 */
	String bigPicUrl;
	/**
	 * 优惠信息
	 */
	private String disInfo;
	/**
	 * 优惠价格
	 */
	private Integer disPrice;
	/**
	 * id
	 */
	private Integer id;
	/**
	 * 有效期
	 */
	private Integer kcValid;
	/**
	 * 名称
	 */
	private String kcname;
	/**
	 * 课时
	 */
	private Integer keshi;
	/**
	 * 老师
	 */
	private List<Teacher> teachers = new ArrayList<Teacher>(0);
	/**
	 * 班型名称
	 */
	String banxingTypeName;
	/**
	 * 第三方提成百分比
	 */
	Double xkwMoneyPercent = 0.0;
	public String getBigPicUrl() {
		return bigPicUrl;
	}
	public String getConfig() {
		return config;
	}
	public String getDescription() {
		return description;
	}
	public String getDisInfo() {
		// Null or empty text becomes the fixed placeholder, stored into the field, so later reads
		// return the placeholder until setDisInfo changes it.
		if (this.disInfo==null||this.disInfo.equals("")) {
			this.disInfo = "暂无";
			return this.disInfo;
		}
		// The regex matches the literal text "<br>" and removes every occurrence,
		// case-sensitively. For example, "A<br>B" becomes "AB", while "<BR>" and "<br/>" stay. The
		// result replaces the field.
		this.disInfo = this.disInfo.replaceAll("\\<br>", "");
		return this.disInfo;
	}
	public Integer getDisPrice() {
		return disPrice;
	}
	public Integer getId() {
		return id;
	}
	/**
	 * @return the itemContent
	 */
	public String getItemContent() {
		// Null reads as an empty string, but the field itself stays null.
		if (itemContent==null) {
			return "";
		}
		return itemContent;
	}
	public Integer getKcValid() {
		return kcValid;
	}
	public String getKcname() {
		return kcname;
	}
	public Integer getKeshi() {
		return keshi;
	}
	public String getPicUrl() {
		return picUrl;
	}
	public Integer getPrice() {
		return price;
	}

	/**
	 * The live list is returned. It starts empty with initial capacity 0, but setTeachers can
	 * store null.
	 */
	public List<Teacher> getTeachers() {
		return teachers;
	}

	/**
	 * @return the xkwMoneyPercent
	 */
	public Double getXkwMoneyPercent() {
		// Defaults to 0.0 instead of null, though the setter can still store null.
		return xkwMoneyPercent;
	}

	public void setBigPicUrl(String bigPicUrl) {
		this.bigPicUrl = bigPicUrl;
	}

	public void setConfig(String config) {
		this.config = config;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setDisInfo(String disInfo) {
		this.disInfo = disInfo;
	}

	public void setDisPrice(Integer disPrice) {
		this.disPrice = disPrice;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	/**
	 * @param itemContent the itemContent to set
	 */
	public void setItemContent(String itemContent) {
		this.itemContent = itemContent;
	}

	public void setKcValid(Integer kcValid) {
		this.kcValid = kcValid;
	}

	public void setKcname(String kcname) {
		this.kcname = kcname;
	}

	public void setKeshi(Integer keshi) {
		this.keshi = keshi;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public void setPrice(Integer price) {
		this.price = price;
	}

	public void setTeachers(List<Teacher> teachers) {
		this.teachers = teachers;
	}

	/**
	 * @param xkwMoneyPercent the xkwMoneyPercent to set
	 */
	public void setXkwMoneyPercent(Double xkwMoneyPercent) {
		this.xkwMoneyPercent = xkwMoneyPercent;
	} 
	
	
}
