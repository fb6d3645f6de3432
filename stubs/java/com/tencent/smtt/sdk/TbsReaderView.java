// Stand-in for Tencent X5/TBS's document reader (com.tencent.smtt.sdk.TbsReaderView): without the X5 core it renders no document.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

/**
 * preOpen answers false for every file type, so no file is ever opened.
 */
public class TbsReaderView extends FrameLayout {

    /**
     * The callback is dropped and never called in this stub.
     */
    public TbsReaderView(Context context, ReaderCallback callback) {
        super(context);
    }

    public boolean preOpen(String fileType, boolean inner) {
        return false;
    }

    /**
     * Never reached: preOpen answers false.
     */
    public void openFile(Bundle bundle) {
    }

    /**
     * Nothing is open, so nothing is released.
     */
    public void onStop() {
    }

    public interface ReaderCallback {
        void onCallBackAction(Integer actionType, Object args, Object result);
    }
}
