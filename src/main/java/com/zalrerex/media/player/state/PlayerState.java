/*
 * Holds two public integer constants, STATE_ONE and STATE_TWO.
 */
package com.zalrerex.media.player.state;

public class PlayerState {
    public static final int STATE_ONE = 1;
    public static final int STATE_TWO = 2;
}
