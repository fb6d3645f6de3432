package com.ixtavel.eduol.entity;

import java.io.Serializable;

/**
 * A daily practice of the user: its question set and the user's state on it (1 = done).
 */
public class AppDailyPractice implements Serializable {
    private AppDailyPracticeSet appDailyPracticeSet;
    /**
     * The state is Integer. Check for null before testing it against 1, since unboxing null
     * throws.
     */
    private Integer state;

    public AppDailyPracticeSet getAppDailyPracticeSet() {
        return appDailyPracticeSet;
    }

    public Integer getState() {
        return state;
    }
}
