/*
 * Holds six int constants, RES_ID_1 through RES_ID_6, whose values increase by one in order.
 */
package com.ixtavel.eduol.live.res;

public class LiveResIds {
    public static final int RES_ID_1 = 2131034112;
    public static final int RES_ID_2 = 2131034113;
    public static final int RES_ID_3 = 2131034114;
    public static final int RES_ID_4 = 2131034115;
    public static final int RES_ID_5 = 2131034116;
    public static final int RES_ID_6 = 2131034117;
}
