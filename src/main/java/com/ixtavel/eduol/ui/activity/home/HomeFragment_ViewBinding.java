/*
 * Binds HomeFragment's annotated fields to views found by id in the inflated layout and routes
 * seven click targets to its Clicked method. The constructor fills each field and, for the click
 * targets, sets a DebouncingOnClickListener that forwards the view to Clicked. It keeps its own
 * reference to each of those seven views so unbind can detach the listeners later. unbind nulls
 * every field it set, both in the fragment and here, and may run only once.
 */
package com.ixtavel.eduol.ui.activity.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.util.ui.ImageCycleView;
import com.ixtavel.eduol.util.ui.MySrcollView;
import com.ixtavel.eduol.widget.custom.CustomViewPager;
import com.ixtavel.eduol.widget.group.HZGridView;
import com.ixtavel.eduol.widget.group.MyListView;
import com.ixtavel.eduol.widget.tablelayout.TabLayout;

public class HomeFragment_ViewBinding implements Unbinder {
    private HomeFragment target;
    /**
     * These seven fields exist only so unbind can remove the listeners; three of the views have no
     * field in the fragment.
     */
    private View prjvWdkcView;
    private View prjvTgbdView;
    private View couresLiveInterView;
    private View couresZdianView;
    private View homeFilesMoreView;
    private View videoTypeItemEndView;
    private View questionZxView;

    /**
     * Must run on the UI thread; it throws from findRequiredView if any listed id is missing from
     * source.
     */
    @UiThread
    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        target.home_video_list = Utils.findRequiredViewAsType(source, R.id.home_video_list, "field 'home_video_list'", MyListView.class);
        target.main_id = Utils.findRequiredViewAsType(source, R.id.main_id, "field 'main_id'", LinearLayout.class);
        target.prject_tablayout = Utils.findRequiredViewAsType(source, R.id.prject_tablayout, "field 'prject_tablayout'", TabLayout.class);
        target.prjv_viewPager = Utils.findRequiredViewAsType(source, R.id.prjv_viewPager, "field 'prjv_viewPager'", CustomViewPager.class);
        target.home_gridimg = Utils.findRequiredViewAsType(source, R.id.home_gridimg, "field 'home_gridimg'", HZGridView.class);
        target.question_cousename = Utils.findRequiredViewAsType(source, R.id.question_cousename, "field 'question_cousename'", TextView.class);
        // The description string names both the field and the method, so a lookup or cast failure
        // reports which binding broke.
        View view = Utils.findRequiredView(source, R.id.prjv_wdkc, "field 'mycourese' and method 'Clicked'");
        target.mycourese = Utils.castView(view, R.id.prjv_wdkc, "field 'mycourese'", TextView.class);
        prjvWdkcView = view;
        // The debouncing listener drops a click that arrives while an earlier one is still being
        // handled, so Clicked is not run twice for a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Clicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.prjv_tgbd, "field 'prjv_tgbd' and method 'Clicked'");
        target.prjv_tgbd = Utils.castView(view, R.id.prjv_tgbd, "field 'prjv_tgbd'", TextView.class);
        prjvTgbdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Clicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.coures_live_inter, "field 'coures_live_inter' and method 'Clicked'");
        target.coures_live_inter = Utils.castView(view, R.id.coures_live_inter, "field 'coures_live_inter'", TextView.class);
        couresLiveInterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Clicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.coures_zdian, "field 'coures_zdian' and method 'Clicked'");
        target.coures_zdian = Utils.castView(view, R.id.coures_zdian, "field 'coures_zdian'", TextView.class);
        couresZdianView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Clicked(p0);
            }
        });
        target.prjv_srcollView = Utils.findRequiredViewAsType(source, R.id.prjv_srcollView, "field 'prjv_srcollView'", MySrcollView.class);
        target.prjv_cycleview = Utils.findRequiredViewAsType(source, R.id.prjv_cycleview, "field 'prjv_cycleview'", ImageCycleView.class);
        target.MaterialLay = Utils.findRequiredViewAsType(source, R.id.prject_materialLay, "field 'MaterialLay'", LinearLayout.class);
        target.load_view = Utils.findRequiredViewAsType(source, R.id.load_view, "field 'load_view'", LinearLayout.class);
        // These three views are only click targets: their listener is set but no fragment field
        // receives them.
        view = Utils.findRequiredView(source, R.id.home_files_more, "method 'Clicked'");
        homeFilesMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Clicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.video_type_item_end, "method 'Clicked'");
        videoTypeItemEndView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Clicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.question_zx, "method 'Clicked'");
        questionZxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Clicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeFragment target = this.target;
        // A second call finds target already null and throws, so callers must unbind exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.home_video_list = null;
        target.main_id = null;
        target.prject_tablayout = null;
        target.prjv_viewPager = null;
        target.home_gridimg = null;
        target.question_cousename = null;
        target.mycourese = null;
        target.prjv_tgbd = null;
        target.coures_live_inter = null;
        target.coures_zdian = null;
        target.prjv_srcollView = null;
        target.prjv_cycleview = null;
        target.MaterialLay = null;
        target.load_view = null;

        // Listeners are removed before the references are dropped so the views stop calling back
        // into the fragment.
        prjvWdkcView.setOnClickListener(null);
        prjvWdkcView = null;
        prjvTgbdView.setOnClickListener(null);
        prjvTgbdView = null;
        couresLiveInterView.setOnClickListener(null);
        couresLiveInterView = null;
        couresZdianView.setOnClickListener(null);
        couresZdianView = null;
        homeFilesMoreView.setOnClickListener(null);
        homeFilesMoreView = null;
        videoTypeItemEndView.setOnClickListener(null);
        videoTypeItemEndView = null;
        questionZxView.setOnClickListener(null);
        questionZxView = null;

        // Clearing target last marks the bindings as released for the check at the top of this
        // method.
        this.target = null;
    }
}
