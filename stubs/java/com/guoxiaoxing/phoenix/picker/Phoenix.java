// Stand-in for Phoenix (com.guoxiaoxing.phoenix), served only by JitPack: the option set the app configures.
package com.guoxiaoxing.phoenix.picker;

import com.guoxiaoxing.phoenix.core.PhoenixOption;

public class Phoenix {

    private static final PhoenixOption OPTION = new PhoenixOption();

    /**
     * The one option set of the picker.
     */
    public static PhoenixOption config() {
        return OPTION;
    }
}
