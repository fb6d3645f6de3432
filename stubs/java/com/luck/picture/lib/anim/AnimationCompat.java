// Stand-in for PictureSelector 2.2.x (com.luck.picture.lib), served only by JitPack: loads a view animation from resources.
package com.luck.picture.lib.anim;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public class AnimationCompat {

    public static Animation loadAnimation(Context context, int animId) {
        return AnimationUtils.loadAnimation(context, animId);
    }
}
