package com.ixtavel.eduol.entity;

import java.io.Serializable;

/**
 * The type of a question: id 1 to 5 is single, multiple, judge, indefinite, short answer.
 */
public class QuestionType implements Serializable {
    private Integer id;
    private String name;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
