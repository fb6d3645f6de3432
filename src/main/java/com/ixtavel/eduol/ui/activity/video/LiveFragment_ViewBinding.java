/*
 * Fills the four view fields of LiveFragment from an inflated view and clears them again. The
 * constructor looks up each view by id and casts it. unbind nulls the fields and may succeed only
 * once per binding.
 */
package com.ixtavel.eduol.ui.activity.video;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.widget.tablelayout.TabLayout;

/**
 * LiveFragment View Binding
 */
public class LiveFragment_ViewBinding implements Unbinder {

    private LiveFragment fragment;

    @UiThread
    public LiveFragment_ViewBinding(LiveFragment fragment, View source) {
        this.fragment = fragment;

        // Each lookup is required: findRequiredViewAsType throws if the id is absent or the view
        // has another type, and the quoted field name is used in the error message.
        fragment.video_live_tablayout = Utils.findRequiredViewAsType(source, R.id.video_live_tablayout, "field 'video_live_tablayout'", TabLayout.class);
        fragment.video_live_viewPager = Utils.findRequiredViewAsType(source, R.id.video_live_viewPager, "field 'video_live_viewPager'", ViewPager.class);
        fragment.live_zx = Utils.findRequiredViewAsType(source, R.id.live_zx, "field 'live_zx'", TextView.class);
        fragment.video_live_act_line = Utils.findRequiredViewAsType(source, R.id.video_live_act_line, "field 'video_live_act_line'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // The reference is cleared before the fields, so a second unbind finds null and throws
        // instead of running twice.
        LiveFragment fragment = this.fragment;
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.fragment = null;

        fragment.video_live_tablayout = null;
        fragment.video_live_viewPager = null;
        fragment.live_zx = null;
        fragment.video_live_act_line = null;

    }
}
