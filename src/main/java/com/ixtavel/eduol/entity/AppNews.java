/*
 * Read-only entity whose fields have getters only. Every field is a boxed Integer or a String, so
 * a field that is absent reads null, and unboxing state or shareTag needs a null check first.
 * appMaterialTag and appMaterialTagName are separate fields; neither is derived from the other.
 */
package com.ixtavel.eduol.entity;

import java.io.Serializable;

/**
 * A news or material entry; state 2 opens the news page, shareTag 1 asks for a share first.
 */
public class AppNews implements Serializable {
    private Integer id;
    private String title;
    private String thumb;
    private String sumarry;
    private String recordTime;
    private String videoUrl;
    private Integer appMaterialTag;
    private String appMaterialTagName;
    private Integer shareTag;
    private Integer state;

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getThumb() {
        return thumb;
    }

    public String getSumarry() {
        return sumarry;
    }

    public String getRecordTime() {
        return recordTime;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public Integer getAppMaterialTag() {
        return appMaterialTag;
    }

    public String getAppMaterialTagName() {
        return appMaterialTagName;
    }

    public Integer getShareTag() {
        return shareTag;
    }

    public Integer getState() {
        return state;
    }
}
