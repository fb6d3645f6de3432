/*
 * Serializable tree node for course content. Each Course holds a parent id and three child lists
 * (childrens, subcourse, chapters), all of the same type. It also carries the user's progress
 * against requirements, such as scores, exam and question counts and correct rate, along with an
 * attached CourseSum, an OrderDetial, a videos list and a two-dimensional questionIdTypes array.
 * Four getters replace a null field with a default: id gives -1, pid gives 0, tag gives "-1" and
 * requireFaqNum gives 60. Of these, only getPid writes its default back into the field.
 */
package com.ixtavel.eduol.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Course implements Serializable {
	private static final long serialVersionUID = 3802679747765084630L;
	private double examScore;//用戶考试中位置成绩
	private double colligationScore;//用户综合成绩
	private double requireColligationScore;//需要达到的综合成绩
	private Integer requireExamNum;//需要考试的次数
	private Integer requireQuestionNum;//需要做的题目数量
	private Integer requireFaqNum;//需要达到的工作经验天数
	private Integer correctRate;//用户答案正确率
	private Integer examCount;//用户参与考过总次数
	private Integer didQuestionNum;//用户做过的题目数量
	
	
	private Integer wrongNum;
	 
	Integer collectNum;
	
	private Integer state;
	Integer orderIndex;
	
	 
	/**
	 * Grid of boxed Integers, left null until set; the getter hands out this same array, so
	 * changes a caller makes to it change this object.
	 */
	private Integer[][] questionIdTypes;
	private CourseSum courseSum;
	
	private OrderDetial orderDetial;
	private Integer level;               //'节点层次(根节点为1，每下降一层，+1)',
	private Integer IsGraduation;          //'是否需要毕业考(0-不需要，1-需要)',
	 
	private Integer isDefault;       	 //'是否默认显示(0-不默认显示，1-默认显示)',
	private String name;              //'知识点名称',
	private String iconCls;           //'异步获取目录需要的识别',
	private String tag;               //'权限',
	/**
	 * A primitive, so it reads 0 when never set, unlike the Integer fields, which read null.
	 */
	int freeDays; //免费试用天数，
	/**
	 * The three child lists and videos start as empty ArrayLists so callers can add without a null
	 * check, but their setters store whatever is passed, including null.
	 */
	private List<Course> childrens = new ArrayList<Course>(0);
	private List<Course> subcourse = new ArrayList<Course>(0);//材质
	private List<Course> chapters = new ArrayList<Course>(0);
 
	private Integer pid;              // '父节点id', 
	private Integer weight;           //'权重(0-将会以根节点查询，1-会在子节点查询)',
	List<com.ixtavel.eduol.entity.Video> videos = new ArrayList<com.ixtavel.eduol.entity.Video>(0);
	
	
	public Course() {
		super();
	}

	public List<Course> getChapters() {
		return chapters;
	}

	public List<Course> getChildrens() {
		return childrens;
	}
	public Integer getCollectNum() {
		return collectNum;
	}
	public double getColligationScore() {
		return colligationScore;
	}
	public Integer getCorrectRate() {
		return correctRate;
	}
 	public CourseSum getCourseSum() {
 		
		return courseSum;
	}

	public Integer getDidQuestionNum() {
		return didQuestionNum;
	}

	public Integer getExamCount() {
		return examCount;
	}
	public double getExamScore() {
		return examScore;
	}
	public int getFreeDays() {
		return freeDays;
	}
	public String getIconCls() {
		return iconCls;
	}
	/**
	 * Maps a null id to -1 without touching the field, so new Course() and Course(null, name) both
	 * report -1 while the field stays null.
	 */
	public Integer getId() { 
		if(this.id == null){
			return -1;
		}
		return id;
	}
	public Integer getIsDefault() {
		return isDefault;
	}
	public Integer getIsGraduation() {
		return IsGraduation;
	}

	public Integer getLevel() {
		return level;
	}
	public String getName() {
		return name;
	}



	public OrderDetial getOrderDetial() {
		return orderDetial;
	}
	public Integer getOrderIndex() {
		return orderIndex;
	}
	/**
	 * Unlike getId, stores its default: on first read a null pid becomes 0 in the field, and it
	 * stays 0 from then on unless setPid changes it.
	 */
	public Integer getPid() {
		if(pid==null){
			pid=0;
		}
		return pid;
	}
	public Integer[][] getQuestionIdTypes() {
		return questionIdTypes;
	}
	public double getRequireColligationScore() {
		return requireColligationScore;
	}
	public Integer getRequireExamNum() {
		return requireExamNum;
	}
	/**
	 * Falls back to 60 when unset, without storing it, so setRequireFaqNum(null) brings the 60
	 * back.
	 */
	public Integer getRequireFaqNum() {
		if(requireFaqNum == null){
			return 60;
		}
		return requireFaqNum;
	}

	public Integer getRequireQuestionNum() {
		return requireQuestionNum;
	}
	public String getShortName() {
		return shortName;
	}
	public Integer getState() {
		return state;
	}
	public List<Course> getSubcourse() {
		return subcourse;
	}

	/**
	 * Returns the string "-1" for a null tag while the field keeps null; a caller cannot tell an
	 * unset tag from one set to "-1".
	 */
	public String getTag() {
		if(tag==null){
			return "-1";
		}
		return tag;
	}

	public List<Video> getVideos() {
		return videos;
	}
	public Integer getWeight() {
		return weight;
	}

	public Integer getWrongNum() {
		return wrongNum;
	}

	public void setChapters(List<Course> chapters) {
		this.chapters = chapters;
	}
	
	public void setChildrens(List<Course> childrens) {
		this.childrens = childrens;
	}
    
	/**
	 * The parameter name differs from the field, so the assignment needs no this. prefix but uses
	 * it anyway.
	 */
	public void setCollectNum(Integer collectNumber) {
		this.collectNum = collectNumber;
	}
	
	public void setColligationScore(double colligationScore) {
		this.colligationScore = colligationScore;
	}
	
	public void setCorrectRate(Integer correctRate) {
		this.correctRate = correctRate;
	}


	public void setCourseSum(CourseSum courseSum) {
	 
		this.courseSum = courseSum;
	}

	public void setDidQuestionNum(Integer didQuestionNum) {
		this.didQuestionNum = didQuestionNum;
	}

	public void setExamCount(Integer examCount) {
		this.examCount = examCount;
	}

	public void setExamScore(double examScore) {
		this.examScore = examScore;
	}

	public void setFreeDays(int freeDays) {
		this.freeDays = freeDays;
	}

	public void setIconCls(String iconCls) {
		this.iconCls = iconCls;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public void setIsDefault(Integer isDefault) {
		this.isDefault = isDefault;
	}

	/**
	 * Assigns the capitalized field IsGraduation; the parameter differs only in case, so the two
	 * names do not clash.
	 */
	public void setIsGraduation(Integer isGraduation) {
		IsGraduation = isGraduation;
	}
 
	public void setLevel(Integer level) {
		this.level = level;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setOrderDetial(OrderDetial orderDetial) {
		this.orderDetial = orderDetial;
	}
	public void setOrderIndex(Integer orderIndex) {
		this.orderIndex = orderIndex;
	}
	public void setPid(Integer pid) {
		this.pid = pid;
	}
	public void setQuestionIdTypes(Integer[][] questionIdTypes) {
		this.questionIdTypes = questionIdTypes;
	}
	public void setRequireColligationScore(double requireColligationScore) {
		this.requireColligationScore = requireColligationScore;
	}
	public void setRequireExamNum(Integer requireExamNum) {
		this.requireExamNum = requireExamNum;
	}
	
	public void setRequireFaqNum(Integer requireFaqNum) {
		this.requireFaqNum = requireFaqNum;
	}
	
	public void setRequireQuestionNum(Integer requireQuestionNum) {
		this.requireQuestionNum = requireQuestionNum;
	}
	public void setShortName(String shortName) {
		this.shortName = shortName;
	}
	public void setState(Integer state) {
		this.state = state;
	}
	public void setSubcourse(List<Course> subcourse) {
		this.subcourse = subcourse;
	}
	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setVideos(List<Video> videos) {
		this.videos = videos;
	}
	public void setWeight(Integer weight) {
		this.weight = weight;
	}

	public void setWrongNum(Integer wrongNum) {
		this.wrongNum = wrongNum;
	}

	
	/**
	 * Sets only id and pid. The lists still start empty, and a null pid still reads as 0 through
	 * getPid.
	 */
	public Course(Integer id, Integer pid) {
		super();
		this.id = id;
		this.pid = pid;
	}

	/**
	 * Sets only id and name; pid stays null, so getPid first returns 0 and stores it.
	 */
	public Course(Integer id, String name) {
		super();
		this.id = id;
		this.name = name;
	}

	/**
	 * Static accessor for the serialization version constant, so it can be read without an
	 * instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * Declared at the end of the class but used by getId, setId and both two-argument
	 * constructors; a field's position has no effect on access in Java.
	 */
	private Integer id;
	private String shortName;     //'短名称或简称',
 
	
	
}
