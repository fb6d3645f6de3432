// Stand-in for Tencent X5/TBS's document reader (com.tencent.smtt.sdk.TbsReaderView): without the X5 core it renders no document.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.File;

/**
 * preOpen answers false for every file type. openFile shows the file's name as text. Both report
 * through the callback that the document cannot be rendered.
 */
public class TbsReaderView extends FrameLayout {

    private final ReaderCallback callback;

    public TbsReaderView(Context context, ReaderCallback callback) {
        super(context);
        this.callback = callback;
    }

    public boolean preOpen(String fileType, boolean inner) {
        report(fileType);
        return false;
    }

    /**
     * Reads the "filePath" entry of the bundle, as the callers fill it.
     */
    public void openFile(Bundle bundle) {
        String path = bundle == null ? null : bundle.getString("filePath");
        String name = path == null ? "" : new File(path).getName();
        removeAllViews();
        TextView text = new TextView(getContext());
        text.setText(name);
        text.setGravity(Gravity.CENTER);
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        report(path);
    }

    /**
     * Nothing is open, so nothing is released.
     */
    public void onStop() {
    }

    private void report(Object what) {
        if (callback != null) {
            callback.onCallBackAction(ReaderCallback.NOTIFY_CANDISPLAY, Boolean.FALSE, what);
        }
    }

    public interface ReaderCallback {

        /**
         * Action code of this stand-in: the second argument says whether the document can be shown
         * (always false here), the third names the file type or path asked for.
         */
        int NOTIFY_CANDISPLAY = 12;

        void onCallBackAction(Integer actionType, Object args, Object result);
    }
}
