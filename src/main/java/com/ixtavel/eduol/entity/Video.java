/*
 * Describes one course video as a serializable bean: its place in course, sub-course and chapter,
 * the linked paper and question library, vote and play counters, title, playback and thumbnail
 * URLs, upload time, state flags and a set of occ_ fields kept as strings. Most accessors pass
 * values straight through. getId and getVideoUrl normalise the stored field itself on read, so one
 * read can change what a later read or serialization sees.
 */
package com.ixtavel.eduol.entity;

import java.io.Serializable;

public class Video implements Serializable {

	/**
	 * Fixed stream version id, also exposed through getSerialVersionUID; changing it breaks
	 * deserialization of earlier serialized videos.
	 */
	private static final long serialVersionUID = -1631091153989176992L;

	/** 视频Id **/
	private Integer id;

	/** 大课Id **/
	private int courseId;

	/** 小课Id **/
	private Integer subcourseId;

	/** 章节Id **/
	private Integer chapterId;

	/** 试卷Id **/
	private Integer paperId;

	/** 顶 **/
	private Integer diggUp;

	/** 踩 **/
	private Integer diggDown;

	/** 播放次数 **/
	private Integer playedCount;

	/** 视频标题 **/
	private String videoTitle;

	/** 播放地址 **/
	private String videoUrl;

	/** 上传时间 **/
	private String upLoadTime;

	/** 视频缩略图url **/
	private String thumbUrl;

	/** 简介 **/
	private String introduction;

	/** 状态 **/
	private Integer state;

	/** 评分 **/
	private Integer rating;

	/** 试题库Id **/
	private Integer questionLibId;

	/** 类型 **/
	private Integer videoType;

	/** 是否删除 **/
	private Integer upShow;
	/** 博士家视频id **/
	private String occ_video_id;
	/** 博士家视频状态 **/
	private String occ_video_state;
	/** 博士家视频状态 **/
	private String occ_video_url_state;
	/** 博士家视频URL **/
	private String occ_video_url;

	/**
	 * 实质内容 大章节名-小章节名-章节名称
	 */
	private String materiaProper;

	public Integer getChapterId() {
		return chapterId;
	}

	/**
	 * courseId is a primitive int, so it reads 0 when never set, while the other ids read null.
	 */
	public int getCourseId() {
		return courseId;
	}

	public Integer getDiggDown() {
		return diggDown;
	}

	public Integer getDiggUp() {
		return diggUp;
	}

	public Integer getId() {
		// A null id is replaced by -1 and written back to the field, so callers never get null
		// here and the object keeps -1 afterwards. For example, a fresh Video returns -1 on both
		// the first call and the second.
		if (id == null) {
			id = -1;
		}
		return id;
	}

	public String getIntroduction() {
		return introduction;
	}

	public String getMateriaProper() {
		return materiaProper;
	}

	public String getOcc_video_id() {
		return occ_video_id;
	}

	public String getOcc_video_state() {
		return occ_video_state;
	}

	public String getOcc_video_url() {
		return occ_video_url;
	}

	public String getOcc_video_url_state() {
		return occ_video_url_state;
	}

	public Integer getPaperId() {
		return paperId;
	}

	public Integer getPlayedCount() {
		return playedCount;
	}

	public Integer getQuestionLibId() {
		return questionLibId;
	}

	public Integer getRating() {
		return rating;
	}

	public Integer getState() {
		return state;
	}

	public Integer getSubcourseId() {
		return subcourseId;
	}

	public String getThumbUrl() {
		return thumbUrl;
	}

	public String getUpLoadTime() {
		return upLoadTime;
	}

	public Integer getUpShow() {
		return upShow;
	}

	public String getVideoTitle() {
		return videoTitle;
	}

	public Integer getVideoType() {
		return videoType;
	}

	public String getVideoUrl() {
		// An empty URL is turned into null and stored that way, so callers only have to test for
		// null. A null URL stays null, and any non-empty string, even whitespace, is returned as
		// is.
		if ("".equals(videoUrl)) {
			videoUrl = null;
		}
		return videoUrl;
	}

	public void setChapterId(Integer chapterId) {
		this.chapterId = chapterId;
	}

	public void setCourseId(int courseId) {
		this.courseId = courseId;
	}

	public void setDiggDown(Integer diggDown) {
		this.diggDown = diggDown;
	}

	public void setDiggUp(Integer diggUp) {
		this.diggUp = diggUp;
	}

	/**
	 * Accepts null; the next getId call then turns it into -1.
	 */
	public void setId(Integer id) {
		this.id = id;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public void setMateriaProper(String materiaProper) {
		this.materiaProper = materiaProper;
	}

	public void setOcc_video_id(String occ_video_id) {
		this.occ_video_id = occ_video_id;
	}

	public void setOcc_video_state(String occ_video_state) {
		this.occ_video_state = occ_video_state;
	}

	public void setOcc_video_url(String occ_video_url) {
		this.occ_video_url = occ_video_url;
	}

	public void setOcc_video_url_state(String occ_video_url_state) {
		this.occ_video_url_state = occ_video_url_state;
	}

	public void setPaperId(Integer paperId) {
		this.paperId = paperId;
	}

	public void setPlayedCount(Integer playedCount) {
		this.playedCount = playedCount;
	}

	public void setQuestionLibId(Integer questionLibId) {
		this.questionLibId = questionLibId;
	}

	public void setRating(Integer rating) {
		this.rating = rating;
	}

	public void setState(Integer state) {
		this.state = state;
	}

	public void setSubcourseId(Integer subcourseId) {
		this.subcourseId = subcourseId;
	}

	public void setThumbUrl(String thumbUrl) {
		this.thumbUrl = thumbUrl;
	}

	public void setUpLoadTime(String upLoadTime) {
		this.upLoadTime = upLoadTime;
	}

	public void setUpShow(Integer upShow) {
		this.upShow = upShow;
	}

	public void setVideoTitle(String videoTitle) {
		this.videoTitle = videoTitle;
	}

	public void setVideoType(Integer videoType) {
		this.videoType = videoType;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	/**
	 * Static accessor for the stream version id, callable without an instance.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

}
