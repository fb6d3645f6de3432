/*
 * Plain data holder with public fields and matching getters and setters, and no logic of its own.
 * Each value can be read or written either directly or through its accessor, and both routes reach
 * the same field.
 */
package com.ixtavel.eduol.db.table;

/**
 * One row of the VideoCacheT table (see DBHelper): a video section queued or downloaded for
 * offline viewing. section_down_status is "0" while downloading and "1" when done.
 */
public class VideoCacheT {
    /**
     * The three ids are primitive ints, so an id that was never set reads 0 rather than null. Only
     * the String columns can be null.
     */
    public int course_id;
    public String course_name;
    public int subject_id;
    public String subject_name;
    public int section_id;
    public String section_name;
    public String section_type;
    public String section_down_url;
    /**
     * Stored as text, not a number, and null until set. Null matches neither "0" nor "1", so a
     * fresh object is in neither state.
     */
    public String section_down_status;
    public String section_paly_time;
    public String section_down_over_url;
    public String section_down_frame_id;

    public int getCourse_id() {
        return course_id;
    }

    public void setCourse_id(int course_id) {
        this.course_id = course_id;
    }

    public String getCourse_name() {
        return course_name;
    }

    public void setCourse_name(String course_name) {
        this.course_name = course_name;
    }

    public int getSubject_id() {
        return subject_id;
    }

    public void setSubject_id(int subject_id) {
        this.subject_id = subject_id;
    }

    public String getSubject_name() {
        return subject_name;
    }

    public void setSubject_name(String subject_name) {
        this.subject_name = subject_name;
    }

    public int getSection_id() {
        return section_id;
    }

    public void setSection_id(int section_id) {
        this.section_id = section_id;
    }

    public String getSection_name() {
        return section_name;
    }

    public void setSection_name(String section_name) {
        this.section_name = section_name;
    }

    public String getSection_type() {
        return section_type;
    }

    public void setSection_type(String section_type) {
        this.section_type = section_type;
    }

    public String getSection_down_url() {
        return section_down_url;
    }

    public void setSection_down_url(String section_down_url) {
        this.section_down_url = section_down_url;
    }

    public String getSection_down_status() {
        return section_down_status;
    }

    /**
     * Like every setter here, it stores the value as given with no check, so any string, including
     * null, can be written to the status.
     */
    public void setSection_down_status(String section_down_status) {
        this.section_down_status = section_down_status;
    }

    public String getSection_paly_time() {
        return section_paly_time;
    }

    public void setSection_paly_time(String section_paly_time) {
        this.section_paly_time = section_paly_time;
    }

    public String getSection_down_over_url() {
        return section_down_over_url;
    }

    public void setSection_down_over_url(String section_down_over_url) {
        this.section_down_over_url = section_down_over_url;
    }

    public String getSection_down_frame_id() {
        return section_down_frame_id;
    }

    public void setSection_down_frame_id(String section_down_frame_id) {
        this.section_down_frame_id = section_down_frame_id;
    }
}
