package com.ixtavel.eduol.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A class type (班型) with the course items in it.
 */
public class BanXing implements Serializable {
    private String title;
    /**
     * items may be null when none are sent, so check it before iterating.
     */
    private List<Item> items;

    public String getTitle() {
        return title;
    }

    public List<Item> getItems() {
        return items;
    }
}
