/*
 * Getters only. getCourseIdList returns the held array itself, not a copy, so changing an element
 * changes this object. courseId and itemsId are boxed and may be null.
 */
package com.ixtavel.eduol.entity;

import java.io.Serializable;

/**
 * A bought course package: its items, end time and the config of what it unlocks.
 */
public class OrderDetial implements Serializable {
    private Integer courseId;
    private Integer itemsId;
    private String kcname;
    private String picUrl;
    private String etime;
    private String config;
    private Integer[] courseIdList;

    public Integer getCourseId() {
        return courseId;
    }

    public Integer getItemsId() {
        return itemsId;
    }

    public String getKcname() {
        return kcname;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getEtime() {
        return etime;
    }

    public String getConfig() {
        return config;
    }

    public Integer[] getCourseIdList() {
        return courseIdList;
    }
}
