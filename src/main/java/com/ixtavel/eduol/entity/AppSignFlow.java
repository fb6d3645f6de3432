package com.ixtavel.eduol.entity;

import java.io.Serializable;

/**
 * One step of the exam registration process, with its HTML content.
 */
public class AppSignFlow implements Serializable {
    private String name;
    /**
     * content is HTML, so show it through an HTML-aware view, not as plain text.
     */
    private String content;

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }
}
