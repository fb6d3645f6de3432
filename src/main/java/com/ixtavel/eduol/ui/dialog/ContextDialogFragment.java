package com.ixtavel.eduol.ui.dialog;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.b_2;

import java.lang.ref.WeakReference;

public class ContextDialogFragment extends b_2 {

    /**
     * Held weakly so this fragment never keeps the context alive. It stays null until b1 runs.
     */
    public WeakReference<Context> contextRef;

    @Override
    public void b1(Bundle savedInstanceState) {
        super.b1(savedInstanceState);
        contextRef = new WeakReference<Context>(Q());
    }

}
