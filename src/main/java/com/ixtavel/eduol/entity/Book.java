/*
 * Read-only book record with getters only. pages, readCount and state are boxed Integers that may
 * be null. Comparing state with 4 through unboxing throws on null, so use equals or check for null
 * first.
 */
package com.ixtavel.eduol.entity;

import java.io.Serializable;

/**
 * An e-book of a course; pages counts the page images, state 4 marks a book not released yet.
 */
public class Book implements Serializable {
    private Integer id;
    private String bookName;
    private String coverImg;
    private String introduction;
    private Integer pages;
    private Integer readCount;
    private Integer state;
    private String materiaProper;

    public Integer getId() {
        return id;
    }

    public String getBookName() {
        return bookName;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public String getIntroduction() {
        return introduction;
    }

    public Integer getPages() {
        return pages;
    }

    public Integer getReadCount() {
        return readCount;
    }

    public Integer getState() {
        return state;
    }

    public String getMateriaProper() {
        return materiaProper;
    }
}
