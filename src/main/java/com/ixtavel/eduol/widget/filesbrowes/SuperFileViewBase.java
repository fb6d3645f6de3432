/*
 * FrameLayout that hosts a Tencent TbsReaderView to display a local document. displayFile passes
 * the file and temp paths in a Bundle, and preOpen checks whether the reader supports the file's
 * extension. A supported file opens in the reader; an unsupported one clears the reader's views
 * and shows an error label. onStopDisplay forwards the stop to the reader.
 */
package com.ixtavel.eduol.widget.filesbrowes;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtavel.eduol.R;
import com.tencent.smtt.sdk.TbsReaderView;

import java.io.File;

public class SuperFileViewBase extends FrameLayout implements TbsReaderView.ReaderCallback {
    private TbsReaderView mTbsReaderView;
    private Context context;
    /**
     * This initializer runs right after the super call in the three-argument constructor, so dm is
     * ready in every constructor body.
     */
    DisplayMetrics dm = getResources().getDisplayMetrics();

    public SuperFileViewBase(Context context) {
        this(context, null, 0);
        // The chained constructor has already added a reader sized to the display. This adds a
        // second, match-parent reader, and the field keeps this newer one.
        this.mTbsReaderView = new TbsReaderView(context, this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        addView(mTbsReaderView, lp);
        this.context = context;
    }

    public SuperFileViewBase(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.mTbsReaderView = new TbsReaderView(context, this);
        // This reader is sized to the display height minus 180px; on a 1920px-tall screen that is
        // 1740px.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dm.widthPixels, dm.heightPixels - 180);
        addView(mTbsReaderView, lp);
        this.context = context;

    }

    public SuperFileViewBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mTbsReaderView = new TbsReaderView(context, this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dm.widthPixels, dm.heightPixels);
        addView(mTbsReaderView, lp);
        this.context = context;
    }

    /**
     * Returns the text after the last dot: "notes.pdf" gives "pdf". A path with no dot, or an
     * empty path, gives "", and a trailing dot also gives "".
     */
    private String getFileType(String paramString) {
        if (TextUtils.isEmpty(paramString)) {
            return "";
        } else {
            int i = paramString.lastIndexOf('.');
            if (i <= -1) {
                return "";
            }

            return paramString.substring(i + 1);
        }
    }

    public void displayFile(File mFile) {
        String tbsReaderTemp = "/storage/emulated/0/TbsReaderTemp";
        File tempFile = new File(tbsReaderTemp);
        // A null file or an empty path leaves the view unchanged.
        if (mFile != null && !TextUtils.isEmpty(mFile.toString())) {
            if (!tempFile.exists()) {
                tempFile.mkdir();
            }
            Bundle bundle = new Bundle();
            bundle.putString("filePath", mFile.toString());
            bundle.putString("tempPath", Environment.getExternalStorageDirectory() + "/" + "TbsReaderTemp");
            if (mTbsReaderView == null) {
                // The fallback reader is created here but not added to this layout.
                mTbsReaderView = getTbsReaderView(context);
            }
            // preOpen is given the extension and false; only when it returns true is the Bundle
            // handed to openFile.
            boolean bool = mTbsReaderView.preOpen(getFileType(mFile.toString()), false);
            if (bool) {
                mTbsReaderView.openFile(bundle);
            } else {
                if (mTbsReaderView != null) {
                    // The reader's views are cleared so the error label is the only thing shown.
                    mTbsReaderView.removeAllViews();
                } // 加载出错清空布局
                TextView text = new TextView(context);
                text.setText(context.getResources().getString(R.string.Kernel_loading_error));
                text.setGravity(Gravity.CENTER);
                text.setMinWidth(dm.heightPixels);
                text.setMinHeight(dm.widthPixels);
                text.setTextColor(context.getResources().getColor(R.color.edu_dwontxt));
                mTbsReaderView.addView(text);
            }
        }
    }

    /**
     * 创建新的 TbsReaderView，方便外部调用
     */
    public TbsReaderView getTbsReaderView(Context context) {
        // Each call returns a new reader tied to this view's callback; it does not replace
        // mTbsReaderView.
        return new TbsReaderView(context, this);
    }

    public TbsReaderView getmTbsReaderView() {
        return mTbsReaderView;
    }

    public void onStopDisplay() {
        if (this.mTbsReaderView != null) {
            // Does nothing when no reader exists.
            this.mTbsReaderView.onStop();
        }
    }

    @Override
    public void onCallBackAction(Integer integer, Object o, Object o1) {
    }

    /**
     * Callback interface that hands a SuperFileViewBase to its implementer.
     */
    public interface OnGetFilePathListener {
        public void onGetFilePath(SuperFileViewBase mSuperFileView);
    }
}
