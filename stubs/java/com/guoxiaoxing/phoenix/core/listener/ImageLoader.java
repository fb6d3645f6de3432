// Stand-in for Phoenix (com.guoxiaoxing.phoenix), served only by JitPack: the interface through which the picker loads an image.
package com.guoxiaoxing.phoenix.core.listener;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoader {

    void loadImage(Context context, ImageView imageView, String url, int placeHolderId);
}
