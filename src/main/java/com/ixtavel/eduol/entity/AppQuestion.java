package com.ixtavel.eduol.entity;

import java.io.Serializable;

/**
 * A common question; its answer page is named by the id.
 */
public class AppQuestion implements Serializable {
    /**
     * The id names the answer page, so it must be non-null before that page is built.
     */
    private Integer id;
    private String title;

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
