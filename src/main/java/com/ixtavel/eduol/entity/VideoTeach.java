/*
 * Carries one video or live-session entry as a serializable bean with plain getters and setters:
 * course and sub-course ids, teacher details, begin and end time strings, room and playback data,
 * a purchase flag and a price. Only getRoomId changes what it returns. It trims surrounding
 * whitespace from the stored room id and leaves the field itself untouched. The primitive int
 * fields isBuy, subCourseId and xkwMoney read 0 when unset, while the boxed and String fields read
 * null.
 */
package com.ixtavel.eduol.entity;

import java.io.Serializable;

public class VideoTeach implements Serializable {

    /**
     * Fixed serialization version. getSerialVersionUID returns the same literal, so the two must
     * be kept equal by hand.
     */
    private static final long serialVersionUID = 8741763619810713488L;
    private String bTime;
    private Integer courseId;
    private String courseName;
    private String enclosure;
    private String eTime;
    private Integer id;
    private String imgUrl;
    /**
     * A primitive int, so an entry whose flag was never filled reads 0 and cannot be told apart
     * from one explicitly set to 0.
     */
    private int isBuy;
    private String liveId;
    private String liveType;
    private String playbackAddress;
    private String publisherpass;
    private String qrCode;
    private String qrcodeUrl;
    private String recordId;
    private String roomId;
    private Integer state;
    /**
     * Held alongside subCourseIdStr. The two are set independently and nothing here derives one
     * from the other, so callers must keep them consistent.
     */
    private int subCourseId;
    private String subCourseIdStr;
    private String teacherName;
    private String teacherPic;
    private String title;
    private Integer type;
    private String userId;
    private String videoUrl;
    private String viewMode;
    private String weChat;
    /**
     * A primitive int here, while User keeps its xkwMoney as an Integer that its getter defaults
     * to 0.
     */
    private int xkwMoney;

    public Integer getCourseId() {
        return this.courseId;
    }

    public String getCourseName() {
        return this.courseName;
    }

    public String getEnclosure() {
        return this.enclosure;
    }

    public Integer getId() {
        return this.id;
    }

    public String getImgUrl() {
        return this.imgUrl;
    }

    public int getIsBuy() {
        return this.isBuy;
    }

    public String getLiveId() {
        return this.liveId;
    }

    public String getLiveType() {
        return this.liveType;
    }

    public String getPlaybackAddress() {
        return this.playbackAddress;
    }

    public String getPublisherpass() {
        return this.publisherpass;
    }

    public String getQrCode() {
        return this.qrCode;
    }

    public String getQrcodeUrl() {
        return this.qrcodeUrl;
    }

    public String getRecordId() {
        return this.recordId;
    }

    public String getRoomId() {
        // Trims on read, so a stored " 42 " comes back as "42". A null passes through as null
        // instead of throwing. The field keeps the untrimmed value, so serialization preserves the
        // original whitespace.
        return this.roomId != null ? this.roomId.trim() : this.roomId;
    }

    public Integer getState() {
        return this.state;
    }

    public int getSubCourseId() {
        return this.subCourseId;
    }

    public String getSubCourseIdStr() {
        return this.subCourseIdStr;
    }

    public String getTeacherName() {
        return this.teacherName;
    }

    public String getTeacherPic() {
        return this.teacherPic;
    }

    public String getTitle() {
        return this.title;
    }

    public Integer getType() {
        return this.type;
    }

    public String getUserId() {
        return this.userId;
    }

    public String getVideoUrl() {
        return this.videoUrl;
    }

    public String getViewMode() {
        return this.viewMode;
    }

    public String getWeChat() {
        return this.weChat;
    }

    public int getXkwMoney() {
        return this.xkwMoney;
    }

    /**
     * The lowercase letter after get follows the field name. JavaBeans introspection derives
     * property bTime from getbTime, whereas getBTime would yield BTime, so renaming changes the
     * property name that reflective tools see.
     */
    public String getbTime() {
        return this.bTime;
    }

    /**
     * Named like getbTime for the same reason, mapping to the eTime field.
     */
    public String geteTime() {
        return this.eTime;
    }

    public void setCourseId(Integer courseId) {
        this.courseId = courseId;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public void setEnclosure(String enclosure) {
        this.enclosure = enclosure;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setIsBuy(int isBuy) {
        this.isBuy = isBuy;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public void setLiveType(String liveType) {
        this.liveType = liveType;
    }

    public void setPlaybackAddress(String playbackAddress) {
        this.playbackAddress = playbackAddress;
    }

    public void setPublisherpass(String publisherpass) {
        this.publisherpass = publisherpass;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public void setQrcodeUrl(String qrcodeUrl) {
        this.qrcodeUrl = qrcodeUrl;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    /**
     * Stores the value as given, whitespace included. Trimming happens only in getRoomId, so
     * feeding a getRoomId result back here stores the trimmed form.
     */
    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public void setSubCourseId(int subCourseId) {
        this.subCourseId = subCourseId;
    }

    public void setSubCourseIdStr(String subCourseIdStr) {
        this.subCourseIdStr = subCourseIdStr;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public void setTeacherPic(String teacherPic) {
        this.teacherPic = teacherPic;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setViewMode(String viewMode) {
        this.viewMode = viewMode;
    }

    public void setWeChat(String weChat) {
        this.weChat = weChat;
    }

    /**
     * Takes a primitive, so null cannot be stored, and an unset price stays at its default 0.
     */
    public void setXkwMoney(int xkwMoney) {
        this.xkwMoney = xkwMoney;
    }

    public void setbTime(String bTime) {
        this.bTime = bTime;
    }

    public void seteTime(String eTime) {
        this.eTime = eTime;
    }

    /**
     * Returns a copy of the serialVersionUID literal rather than reading the constant, so changing
     * one without the other makes them disagree.
     */
    public static long getSerialVersionUID() {
        return 8741763619810713488L;
    }
}
