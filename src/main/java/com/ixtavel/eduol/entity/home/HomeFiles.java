package com.ixtavel.eduol.entity.home;

import java.io.Serializable;

/**
 * A study material file; downUrl is the relative path, fullDownUrl the whole address.
 */
public class HomeFiles implements Serializable {
    private String title;
    /**
     * downUrl still needs the base address in front of it. fullDownUrl can be fetched as it is.
     */
    private String downUrl;
    private String fullDownUrl;
    private String recordTime;

    public String getTitle() {
        return title;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public String getFullDownUrl() {
        return fullDownUrl;
    }

    public String getRecordTime() {
        return recordTime;
    }
}
