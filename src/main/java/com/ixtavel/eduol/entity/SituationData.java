package com.ixtavel.eduol.entity;

import java.io.Serializable;

/**
 * The shared case text of a case-analysis question.
 */
public class SituationData implements Serializable {
    /**
     * content may be null, so check it before display.
     */
    private String content;

    public String getContent() {
        return content;
    }
}
