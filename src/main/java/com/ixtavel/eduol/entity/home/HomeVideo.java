/*
 * Read-only entity of five strings, each exposed by a getter only. Nothing here assigns them, so
 * each is null unless filled in from outside.
 */
package com.ixtavel.eduol.entity.home;

import java.io.Serializable;

/**
 * A recommended course on the home page.
 */
public class HomeVideo implements Serializable {
    private String name;
    private String courseAttr;
    private String htmlAddr;
    private String itemContent;
    private String courseLabelName;

    public String getName() {
        return name;
    }

    public String getCourseAttr() {
        return courseAttr;
    }

    public String getHtmlAddr() {
        return htmlAddr;
    }

    public String getItemContent() {
        return itemContent;
    }

    public String getCourseLabelName() {
        return courseLabelName;
    }
}
