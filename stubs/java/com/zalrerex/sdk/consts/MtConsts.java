// Stand-in for the live SDK's shared constants (com.zalrerex.sdk.consts.MtConsts), which the tree lacks.
package com.zalrerex.sdk.consts;

import android.content.Context;

import java.lang.ref.SoftReference;

public class MtConsts {
    /** The application context, set when a room is joined (HtSdk.init). */
    public static SoftReference<Context> contextSoftReference;
}
