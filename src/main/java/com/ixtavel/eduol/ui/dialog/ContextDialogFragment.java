package com.ixtavel.eduol.ui.dialog;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import java.lang.ref.WeakReference;

public class ContextDialogFragment extends DialogFragment {

    /**
     * Held weakly so this fragment never keeps the context alive. It stays null until onCreate runs.
     */
    public WeakReference<Context> contextRef;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contextRef = new WeakReference<Context>(getActivity());
    }

}
