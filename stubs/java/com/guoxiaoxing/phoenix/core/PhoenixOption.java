// Stand-in for Phoenix (com.guoxiaoxing.phoenix), served only by JitPack: the picker's option set, here only its image loader.
package com.guoxiaoxing.phoenix.core;

import com.guoxiaoxing.phoenix.core.listener.ImageLoader;

public class PhoenixOption {

    private ImageLoader imageLoader;

    public PhoenixOption imageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }
}
