// Stand-in for Phoenix (com.guoxiaoxing.phoenix), served only by JitPack: keeps the image loader the app configures.
package com.guoxiaoxing.phoenix.picker;

import com.guoxiaoxing.phoenix.core.PhoenixOption;

public class Phoenix {

    private static final PhoenixOption OPTION = new PhoenixOption();

    /**
     * The one option set of the picker; what is set on it stays for the whole process.
     */
    public static PhoenixOption config() {
        return OPTION;
    }
}
