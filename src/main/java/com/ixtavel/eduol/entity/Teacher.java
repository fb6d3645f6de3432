/*
 * Stores one profile record as a Serializable bean: account and contact data, image URLs, money
 * and count fields, a course id, and times kept as strings. Every getter returns the stored value
 * and every setter stores its argument unchanged, so unset fields read as null. Nothing here
 * trims, defaults or checks, unlike QuestionLib and unlike UploadPhotoBean, which turns null URLs
 * into empty strings. Values are therefore only as consistent as the code that fills them.
 */
package com.ixtavel.eduol.entity;

import java.io.Serializable;

public class Teacher implements Serializable {
	/**
	 * Fixed stream version id; changing it makes instances serialized under the old value
	 * unreadable.
	 */
	private static final long serialVersionUID = -9157691935047744126L;
	// 账号
    private String account;
    /**
     * The ad image URL and the ad words are independent values; nothing ties one to the other.
     */
    private String adImageUrl;
    private String adWords;
    // 课币
    private Integer bagMoney;
    // 用户图像
    private String bigImageUrl;
    // 现金
    private Integer cardMoney;
    // 综合评分
    private Integer colligationScore;
    // 课程评论数
    private Integer commentCount;
    // 课程评论回复数
    private Integer commentReplyCount;
    // 个人资料完整度
    private Integer completion;
    // 学习时间
    private Integer courseHour;
    /**
     * A single Integer, so one record links to at most one course id.
     */
    private Integer courseId;
    /**
     * The down and up counts are kept separately; nothing here computes one from the other or from
     * colligationScore.
     */
    private Integer diggDownNum;
    private Integer diggUpNum;
    // 邮箱
    private String email;
    // 提问数
    private Integer faqCount;
    // 提问回复数
    private Integer faqReplyCount;
    // 全名
    private String fullName;
    // 性别
    private Integer gender;
    // 用户编号
    private Integer id;
    // 最近登录时间
    private String lastLoginTime;
    // 昵称
    private String nickName;
    // 笔记数
    private Integer noteCount;
    // 笔记回复数
    private Integer noteReplyCount;
    // 手机号
    private String phone;
    // qq
    private Integer qq;
    // 注册时间
    private String registTime;
    /**
     * Spelled as it stands; stored apart from bigImageUrl, with no rule linking the two URLs.
     */
    private String smalImageUrl;
    // 个人说明
    private String summary;
    // 个人编号
    private Integer userId;
    // 个人标签
    private String userIntent;

    public String getAccount() {
        return account;
    }

    public String getAdImageUrl() {
        return adImageUrl;
    }

    public String getAdWords() {
        return adWords;
    }

    /**
     * Money values are boxed Integers, so they hold whole units only. Arithmetic on them needs a
     * null check first, because unboxing a null throws NullPointerException.
     */
    public Integer getBagMoney() {
        return bagMoney;
    }

    public String getBigImageUrl() {
        return bigImageUrl;
    }

    public Integer getCardMoney() {
        return cardMoney;
    }

    public Integer getColligationScore() {
        return colligationScore;
    }

    public Integer getCommentCount() {
        return commentCount;
    }

    public Integer getCommentReplyCount() {
        return commentReplyCount;
    }

    public Integer getCompletion() {
        return completion;
    }

    public Integer getCourseHour() {
        return courseHour;
    }

    public Integer getCourseId() {
        return courseId;
    }

    public Integer getDiggDownNum() {
        return diggDownNum;
    }

    public Integer getDiggUpNum() {
        return diggUpNum;
    }

    public String getEmail() {
        return email;
    }

    public Integer getFaqCount() {
        return faqCount;
    }

    public Integer getFaqReplyCount() {
        return faqReplyCount;
    }

    public String getFullName() {
        return fullName;
    }

    /**
     * The gender is an Integer code; this class does not define which values mean what.
     */
    public Integer getGender() {
        return gender;
    }

    public Integer getId() {
        return id;
    }

    /**
     * Login and registration times are plain strings with no parsing, so any format a writer uses
     * is kept as is.
     */
    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public String getNickName() {
        return nickName;
    }

    public Integer getNoteCount() {
        return noteCount;
    }

    public Integer getNoteReplyCount() {
        return noteReplyCount;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * qq is an Integer while phone is a String, so qq is limited to the int range and keeps no
     * leading zeros.
     */
    public Integer getQq() {
        return qq;
    }

    public String getRegistTime() {
        return registTime;
    }

    public String getSmalImageUrl() {
        return smalImageUrl;
    }

    public String getSummary() {
        return summary;
    }

    /**
     * Separate from getId; nothing in this class keeps the two ids equal or related.
     */
    public Integer getUserId() {
        return userId;
    }

    public String getUserIntent() {
        return userIntent;
    }

    public void setAccount(String account) {
        this.account=account;
    }

    public void setAdImageUrl(String adImageUrl) {
        this.adImageUrl=adImageUrl;
    }

    public void setAdWords(String adWords) {
        this.adWords=adWords;
    }

    public void setBagMoney(Integer bagMoney) {
        this.bagMoney=bagMoney;
    }

    public void setBigImageUrl(String bigImageUrl) {
        this.bigImageUrl=bigImageUrl;
    }

    public void setCardMoney(Integer cardMoney) {
        this.cardMoney=cardMoney;
    }

    public void setColligationScore(Integer colligationScore) {
        this.colligationScore=colligationScore;
    }

    public void setCommentCount(Integer commentCount) {
        this.commentCount=commentCount;
    }

    public void setCommentReplyCount(Integer commentReplyCount) {
        this.commentReplyCount=commentReplyCount;
    }

    public void setCompletion(Integer completion) {
        this.completion=completion;
    }

    public void setCourseHour(Integer courseHour) {
        this.courseHour=courseHour;
    }

    public void setCourseId(Integer courseId) {
        this.courseId=courseId;
    }

    public void setDiggDownNum(Integer diggDownNum) {
        this.diggDownNum=diggDownNum;
    }

    public void setDiggUpNum(Integer diggUpNum) {
        this.diggUpNum=diggUpNum;
    }

    public void setEmail(String email) {
        this.email=email;
    }

    public void setFaqCount(Integer faqCount) {
        this.faqCount=faqCount;
    }

    public void setFaqReplyCount(Integer faqReplyCount) {
        this.faqReplyCount=faqReplyCount;
    }

    public void setFullName(String fullName) {
        this.fullName=fullName;
    }

    public void setGender(Integer gender) {
        this.gender=gender;
    }

    public void setId(Integer id) {
        this.id=id;
    }

    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime=lastLoginTime;
    }

    public void setNickName(String nickName) {
        this.nickName=nickName;
    }

    public void setNoteCount(Integer noteCount) {
        this.noteCount=noteCount;
    }

    public void setNoteReplyCount(Integer noteReplyCount) {
        this.noteReplyCount=noteReplyCount;
    }

    public void setPhone(String phone) {
        this.phone=phone;
    }

    public void setQq(Integer qq) {
        this.qq=qq;
    }

    public void setRegistTime(String registTime) {
        this.registTime=registTime;
    }

    public void setSmalImageUrl(String smalImageUrl) {
        this.smalImageUrl=smalImageUrl;
    }

    public void setSummary(String summary) {
        this.summary=summary;
    }

    public void setUserId(Integer userId) {
        this.userId=userId;
    }

    public void setUserIntent(String userIntent) {
        this.userIntent=userIntent;
    }
}
