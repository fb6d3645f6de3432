/*
 * Connects the course detail activity to its layout: the constructor looks up each annotated view
 * in the source view and stores it in the activity's fields. It gives the five bottom and back
 * buttons debounced click listeners that all forward to the activity's Clicked method, which tells
 * them apart by view id. It also keeps its own references to those buttons. unbind then clears the
 * activity fields, detaches the listeners and drops the target, and it can run only once.
 */
package com.ixtavel.eduol.ui.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtavel.eduol.R;

public class HomeCourseDetailsAct_ViewBinding implements Unbinder {
    private HomeCourseDetailsAct target;

    private View viewBack;
    private View viewWeixin;
    private View viewZx;
    private View viewSting;
    private View viewBuy;

    @UiThread
    public HomeCourseDetailsAct_ViewBinding(HomeCourseDetailsAct target) {
        // With no source view given, the activity window's decor view is searched, so every id
        // must be in the inflated layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HomeCourseDetailsAct_ViewBinding(final HomeCourseDetailsAct target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails with an exception naming the field when its id is missing
        // from the source.
        target.home_coruse_details = Utils.findRequiredViewAsType(source, R.id.home_coruse_details, "field 'home_coruse_details'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.coursedails_back, "field 'coursedails_back' and method 'Clicked'");
        target.coursedails_back = view;
        // The button is kept here as well as in the activity field, so that unbind can detach its
        // listener after the field is nulled.
        viewBack = view;
        // The debouncing listener drops taps that follow too closely, so one tap cannot run
        // Clicked twice, for example opening the buy screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Clicked(p0);
            }
        });
        target.coursedatil_viewpaper = Utils.findRequiredViewAsType(source, R.id.coursedatil_viewpaper, "field 'coursedatil_viewpaper'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.coursedails_weixin, "field 'coursedails_weixin' and method 'Clicked'");
        // castView throws if the found view is not a TextView, so a layout change to another
        // widget type fails here at bind time.
        target.coursedails_weixin = Utils.castView(view, R.id.coursedails_weixin, "field 'coursedails_weixin'", TextView.class);
        viewWeixin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Clicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.coursedails_zx, "field 'coursedails_zx' and method 'Clicked'");
        target.coursedails_zx = Utils.castView(view, R.id.coursedails_zx, "field 'coursedails_zx'", TextView.class);
        viewZx = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Clicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.coursedails_sting, "field 'coursedails_sting' and method 'Clicked'");
        target.coursedails_sting = Utils.castView(view, R.id.coursedails_sting, "field 'coursedails_sting'", TextView.class);
        viewSting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Clicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.coursedails_buy, "field 'coursedails_buy' and method 'Clicked'");
        target.coursedails_buy = Utils.castView(view, R.id.coursedails_buy, "field 'coursedails_buy'", TextView.class);
        viewBuy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Clicked(p0);
            }
        });
        target.shade_left = Utils.findRequiredViewAsType(source, R.id.shade_left, "field 'shade_left'", ImageView.class);
        target.shade_right = Utils.findRequiredViewAsType(source, R.id.shade_right, "field 'shade_right'", ImageView.class);
        // view_superv is bound as a plain View with no type check, matching its View field.
        target.view_superv = Utils.findRequiredView(source, R.id.view_superv, "field 'view_superv'");
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeCourseDetailsAct target = this.target;
        if (target == null) {
            // A second unbind finds target already null and throws instead of silently doing
            // nothing.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is dropped first, so a repeated call is caught by the check above even though
        // the field clearing follows.
        this.target = null;

        target.home_coruse_details = null;
        target.coursedails_back = null;
        target.coursedatil_viewpaper = null;
        target.coursedails_weixin = null;
        target.coursedails_zx = null;
        target.coursedails_sting = null;
        target.coursedails_buy = null;
        target.shade_left = null;
        target.shade_right = null;
        target.view_superv = null;

        // Listeners are removed from the kept references so the views no longer call back into the
        // activity.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewWeixin.setOnClickListener(null);
        viewWeixin = null;
        viewZx.setOnClickListener(null);
        viewZx = null;
        viewSting.setOnClickListener(null);
        viewSting = null;
        viewBuy.setOnClickListener(null);
        viewBuy = null;
    }
}
