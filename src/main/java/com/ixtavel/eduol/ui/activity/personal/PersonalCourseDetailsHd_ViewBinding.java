/*
 * Connects PersonalCourseDetailsHd's layout to its fields and its click handler. The constructor
 * looks up the WebView and the loading layout by id and assigns them to the activity, then
 * attaches listeners to the back, WeChat and buy views that all forward to Clicked. unbind undoes
 * this and may run only once per instance.
 */
package com.ixtavel.eduol.ui.activity.personal;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtavel.eduol.R;

public class PersonalCourseDetailsHd_ViewBinding implements Unbinder {
    private PersonalCourseDetailsHd target;

    /**
     * Kept so that unbind can detach the listeners it attached.
     */
    private View backView;
    private View wechatView;
    private View buyView;

    /**
     * Uses the window's decor view as the search root, so it must be called after the activity's
     * content view is set.
     */
    @UiThread
    public PersonalCourseDetailsHd_ViewBinding(PersonalCourseDetailsHd target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PersonalCourseDetailsHd_ViewBinding(final PersonalCourseDetailsHd target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type. The
        // quoted text names the field in that error message.
        target.wv1 = Utils.findRequiredViewAsType(source, R.id.hd_course_details_wv1, "field 'wv1'", WebView.class);
        target.web_loading = Utils.findRequiredViewAsType(source, R.id.hd_course_details_loading, "field 'web_loading'", RelativeLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.hd_course_details_back, "method 'Clicked'");
        backView = view;
        // The debouncing listener drops rapid repeat taps before forwarding to Clicked, so a
        // double tap cannot open two screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Clicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.hd_course_details_wechat, "method 'Clicked'");
        wechatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Clicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.hd_course_details_buy, "method 'Clicked'");
        buyView = view;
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
        PersonalCourseDetailsHd target = this.target;
        // A second unbind throws instead of failing silently on the already-cleared views.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clears the activity's view references so that later use of them fails fast.
        target.wv1 = null;
        target.web_loading = null;

        // Removes each listener so the views no longer hold this binding or the activity.
        backView.setOnClickListener(null);
        backView = null;
        wechatView.setOnClickListener(null);
        wechatView = null;
        buyView.setOnClickListener(null);
        buyView = null;
    }
}
