/*
 * Holds one user's profile, login fields, activity counters and balances as a serializable bean
 * that other code fills through setters and reads through getters. Most getters return the field
 * as stored, but several swap a null for a default. getBagMoney and the email, fullName, idCard,
 * nickName, phone and qq getters write that default back into the field, so the first read changes
 * the object's state. getUserSignToken and getXkwMoney return a default without storing it. The
 * colligation score list starts empty and is handed out by reference, so callers that change it
 * change this user.
 */
package com.ixtavel.eduol.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class User implements Serializable {


    /**
     * Fixed version for Java serialization. Changing it makes instances serialized under the old
     * value fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -7755833710137889590L;
    private String account;
    private Integer bagMoney;
    private String bigImageUrl;
    private String cardMoney;
    /**
     * A primitive double, so a score that was never set reads as 0.0, never null, unlike the boxed
     * counters around it.
     */
    private double colligationScore;
    private Integer commentCount;
    private Integer commentReplyCount;
    private Integer completion;
    private Integer dataShareCount;
    private Integer discussCount;
    private Integer discussReplyCount;
    private String email;
    private Integer faqCount;
    private Integer faqGoodCount;
    private Integer faqReplyCount;
    private String fullName;
    private Integer gender;
    private Integer id;
    private String idCard;
    /**
     * A primitive int, so it reads 0 when never set, while the neighbouring Integer fields read
     * null.
     */
    private int ifVip;
    private String lastLoginTime;
    private String nickName;
    private Integer noteCount;
    private Integer noteReplyCount;
    private OrderDetial orderDetial;
    private String password;
    private String phone;
    private Integer points;
    private String qq;
    private Integer ranking;
    private String registTime;
    private Integer schoolId;
    private String smalImageUrl;
    private Integer state;
    private Integer stealCount;
    /**
     * Starts as an empty list, so getUserColligationScores returns a non-null list unless
     * setUserColligationScores later installs null.
     */
    List<UserColligationScore> userColligationScores = new ArrayList(0);
    /**
     * Read through getUserSignToken, which hides a null as an empty string without changing this
     * field.
     */
    private String userSignToken;
    private Integer videoShareCount;
    private Integer xkwMoney;

    public String getAccount() {
        return this.account;
    }

    public Integer getBagMoney() {
        // Replaces null with 0 and stores it. After the first read the field is never null again,
        // so a later serialization or comparison sees 0 instead of an absent value.
        if (this.bagMoney == null) {
            this.bagMoney = Integer.valueOf(0);
        }
        return this.bagMoney;
    }

    public String getBigImageUrl() {
        return this.bigImageUrl;
    }

    public String getCardMoney() {
        return this.cardMoney;
    }

    public double getColligationScore() {
        if (this.colligationScore == 0.0d) {
            this.colligationScore = 0.0d;
        }
        return this.colligationScore;
    }

    public Integer getCommentCount() {
        return this.commentCount;
    }

    public Integer getCommentReplyCount() {
        return this.commentReplyCount;
    }

    public Integer getCompletion() {
        return this.completion;
    }

    public Integer getDataShareCount() {
        return this.dataShareCount;
    }

    public Integer getDiscussCount() {
        return this.discussCount;
    }

    public Integer getDiscussReplyCount() {
        return this.discussReplyCount;
    }

    public String getEmail() {
        // Same store-on-read default as getBagMoney, using an empty string. A later setEmail(null)
        // makes the field null again until the next read.
        if (this.email == null) {
            this.email = "";
        }
        return this.email;
    }

    public Integer getFaqCount() {
        return this.faqCount;
    }

    public Integer getFaqGoodCount() {
        return this.faqGoodCount;
    }

    public Integer getFaqReplyCount() {
        return this.faqReplyCount;
    }

    public String getFullName() {
        // Writes the empty-string default into the field on first read, as the email getter does.
        if (this.fullName == null) {
            this.fullName = "";
        }
        return this.fullName;
    }

    public Integer getGender() {
        return this.gender;
    }

    public Integer getId() {
        return this.id;
    }

    public String getIdCard() {
        // Same store-on-read empty default, so reading the field before it is set makes it
        // non-null.
        if (this.idCard == null) {
            this.idCard = "";
        }
        return this.idCard;
    }

    public int getIfVip() {
        return this.ifVip;
    }

    public String getLastLoginTime() {
        return this.lastLoginTime;
    }

    public String getNickName() {
        // Stores an empty string on first read when no nick name was set.
        if (this.nickName == null) {
            this.nickName = "";
        }
        return this.nickName;
    }

    public Integer getNoteCount() {
        return this.noteCount;
    }

    public Integer getNoteReplyCount() {
        return this.noteReplyCount;
    }

    public OrderDetial getOrderDetial() {
        return this.orderDetial;
    }

    public String getPassword() {
        return this.password;
    }

    public String getPhone() {
        // Stores an empty string on first read, so the field stays non-null from then on.
        if (this.phone == null) {
            this.phone = "";
        }
        return this.phone;
    }

    public Integer getPoints() {
        return this.points;
    }

    public String getQq() {
        // Same store-on-read empty default as the other contact getters.
        if (this.qq == null) {
            this.qq = "";
        }
        return this.qq;
    }

    public Integer getRanking() {
        return this.ranking;
    }

    public String getRegistTime() {
        return this.registTime;
    }

    public Integer getSchoolId() {
        return this.schoolId;
    }

    public String getSmalImageUrl() {
        return this.smalImageUrl;
    }

    public Integer getState() {
        return this.state;
    }

    public Integer getStealCount() {
        return this.stealCount;
    }

    /**
     * Returns the live list, not a copy, so adding or removing elements through it changes this
     * user's scores directly.
     */
    public List<UserColligationScore> getUserColligationScores() {
        return this.userColligationScores;
    }

    public String getUserSignToken() {
        // Unlike the email-style getters, the empty default is only returned. The field itself
        // stays null, so repeated reads never alter state.
        return this.userSignToken == null ? "" : this.userSignToken;
    }

    public Integer getVideoShareCount() {
        return this.videoShareCount;
    }

    public Integer getXkwMoney() {
        // Returns 0 for a null balance without storing it, so the field stays null. getBagMoney,
        // by contrast, writes its 0 back.
        return this.xkwMoney == null ? Integer.valueOf(0) : this.xkwMoney;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    /**
     * Accepts null. The next getBagMoney call turns that null back into a stored 0.
     */
    public void setBagMoney(Integer bagMoney) {
        this.bagMoney = bagMoney;
    }

    public void setBigImageUrl(String bigImageUrl) {
        this.bigImageUrl = bigImageUrl;
    }

    public void setCardMoney(String cardMoney) {
        this.cardMoney = cardMoney;
    }

    public void setColligationScore(double colligationScore) {
        this.colligationScore = colligationScore;
    }

    public void setCommentCount(Integer commentCount) {
        this.commentCount = commentCount;
    }

    public void setCommentReplyCount(Integer commentReplyCount) {
        this.commentReplyCount = commentReplyCount;
    }

    public void setCompletion(Integer completion) {
        this.completion = completion;
    }

    public void setDataShareCount(Integer dataShareCount) {
        this.dataShareCount = dataShareCount;
    }

    public void setDiscussCount(Integer discussCount) {
        this.discussCount = discussCount;
    }

    public void setDiscussReplyCount(Integer discussReplyCount) {
        this.discussReplyCount = discussReplyCount;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFaqCount(Integer faqCount) {
        this.faqCount = faqCount;
    }

    public void setFaqGoodCount(Integer faqGoodCount) {
        this.faqGoodCount = faqGoodCount;
    }

    public void setFaqReplyCount(Integer faqReplyCount) {
        this.faqReplyCount = faqReplyCount;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setIfVip(int ifVip) {
        this.ifVip = ifVip;
    }

    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setNoteCount(Integer noteCount) {
        this.noteCount = noteCount;
    }

    public void setNoteReplyCount(Integer noteReplyCount) {
        this.noteReplyCount = noteReplyCount;
    }

    public void setOrderDetial(OrderDetial orderDetial) {
        this.orderDetial = orderDetial;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPoints(Integer points) {
        this.points = points;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public void setRanking(Integer ranking) {
        this.ranking = ranking;
    }

    public void setRegistTime(String registTime) {
        this.registTime = registTime;
    }

    public void setSchoolId(Integer schoolId) {
        this.schoolId = schoolId;
    }

    public void setSmalImageUrl(String smalImageUrl) {
        this.smalImageUrl = smalImageUrl;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public void setStealCount(Integer stealCount) {
        this.stealCount = stealCount;
    }

    /**
     * Replaces the list reference outright. Passing null makes getUserColligationScores return
     * null, which drops the empty-list default.
     */
    public void setUserColligationScores(List<UserColligationScore> userColligationScores) {
        this.userColligationScores = userColligationScores;
    }

    public void setUserSignToken(String userSignToken) {
        this.userSignToken = userSignToken;
    }

    public void setVideoShareCount(Integer videoShareCount) {
        this.videoShareCount = videoShareCount;
    }

    public void setXkwMoney(Integer xkwMoney) {
        this.xkwMoney = xkwMoney;
    }
}
