package com.ixtavel.eduol.entity;

import java.io.Serializable;

/**
 * A challenge level of the user: its level definition and the user's state on it (0, 1 or 2).
 */
public class AppChallenge implements Serializable {
    private AppChallengeSet appChallengeSet;
    /**
     * The state is Integer and may be null. Check it before comparing it with 0, 1 or 2, since
     * unboxing null throws.
     */
    private Integer state;

    public AppChallengeSet getAppChallengeSet() {
        return appChallengeSet;
    }

    public Integer getState() {
        return state;
    }
}
