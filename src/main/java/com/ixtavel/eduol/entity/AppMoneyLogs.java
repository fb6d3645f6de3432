package com.ixtavel.eduol.entity;

import java.io.Serializable;

/**
 * One line of the user's XKB coin ledger.
 */
public class AppMoneyLogs implements Serializable {
    private String title;
    /**
     * The amount is Integer, so it may be null. Check it before unboxing it into arithmetic.
     */
    private Integer xkwMoney;
    private String dtime;

    public String getTitle() {
        return title;
    }

    public Integer getXkwMoney() {
        return xkwMoney;
    }

    public String getDtime() {
        return dtime;
    }
}
