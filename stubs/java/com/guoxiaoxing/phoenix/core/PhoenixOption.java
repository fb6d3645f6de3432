// Stand-in for Phoenix (com.guoxiaoxing.phoenix), served only by JitPack: the picker's option set, here only its image loader, which nothing reads.
package com.guoxiaoxing.phoenix.core;

import com.guoxiaoxing.phoenix.core.listener.ImageLoader;

public class PhoenixOption {

    public PhoenixOption imageLoader(ImageLoader imageLoader) {
        return this;
    }
}
