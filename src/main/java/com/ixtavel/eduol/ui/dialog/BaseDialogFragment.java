/*
 * Dialog fragment base that, on creation, keeps its host activity only through a weak reference in
 * mContext, so the activity is not held alive by it.
 */
package com.ixtavel.eduol.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;

import java.lang.ref.WeakReference;

public class BaseDialogFragment extends DialogFragment {

    public WeakReference<Context> mContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = new WeakReference<Context>(getActivity());
    }
}
