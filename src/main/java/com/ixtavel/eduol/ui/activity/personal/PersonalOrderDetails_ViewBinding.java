/*
 * Binds the views of PersonalOrderDetails with ButterKnife and routes clicks on the advisory, back
 * and buy views to its OnClick method. The constructor finds each view in the source tree, writes
 * eight of them into the activity's fields, and keeps the three clickable ones here. unbind
 * detaches those listeners, clears the activity fields and drops the target. Every lookup is
 * required, so the activity's layout must already contain all these ids.
 */
package com.ixtavel.eduol.ui.activity.personal;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtavel.eduol.R;

public class PersonalOrderDetails_ViewBinding implements Unbinder {

    /**
     * Set in the constructor and cleared by unbind; null marks the bindings as already cleared.
     */
    private PersonalOrderDetails target;

    /**
     * Held only so unbind can remove the listeners set below. main_top_back and course_order_buy
     * have no field in the activity, so these are the sole references to them.
     */
    private View advisoryView;
    private View backView;
    private View buyView;

    @UiThread
    public PersonalOrderDetails_ViewBinding(PersonalOrderDetails target) {
        // Uses the window's decor view as the root, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PersonalOrderDetails_ViewBinding(final PersonalOrderDetails target, View source) {
        this.target = target;

        View view;
        target.main_top_title = Utils.findRequiredViewAsType(source, R.id.main_top_title, "field 'main_top_title'", TextView.class);
        // main_top_advisory is both a field and a click target. It is found once as a View, cast
        // for the field, then reused for the listener.
        view = Utils.findRequiredView(source, R.id.main_top_advisory, "field 'main_top_advisory' and method 'OnClick'");
        target.main_top_advisory = Utils.castView(view, R.id.main_top_advisory, "field 'main_top_advisory'", TextView.class);
        advisoryView = view;
        // The debouncing listener ignores further clicks on any debounced view until the main
        // thread has run the re-enable task posted after the previous click.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        target.cdailt_img = Utils.findRequiredViewAsType(source, R.id.cdailt_img, "field 'cdailt_img'", ImageView.class);
        target.cdailt_cname = Utils.findRequiredViewAsType(source, R.id.cdailt_cname, "field 'cdailt_cname'", TextView.class);
        target.cdailt_cks = Utils.findRequiredViewAsType(source, R.id.cdailt_cks, "field 'cdailt_cks'", TextView.class);
        target.cdailt_ctname = Utils.findRequiredViewAsType(source, R.id.cdailt_ctname, "field 'cdailt_ctname'", TextView.class);
        target.cdailt_price = Utils.findRequiredViewAsType(source, R.id.cdailt_price, "field 'cdailt_price'", TextView.class);
        target.cdailt_cyh = Utils.findRequiredViewAsType(source, R.id.cdailt_cyh, "field 'cdailt_cyh'", TextView.class);
        target.cdailt_xknum = Utils.findRequiredViewAsType(source, R.id.cdailt_xknum, "field 'cdailt_xknum'", TextView.class);
        target.cdailt_wv = Utils.findRequiredViewAsType(source, R.id.cdailt_wv, "field 'cdailt_wv'", WebView.class);

        view = Utils.findRequiredView(source, R.id.main_top_back, "method 'OnClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.course_order_buy, "method 'OnClick'");
        buyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PersonalOrderDetails target = this.target;
        // A second call throws here. The target is cleared before anything else, so this check
        // holds from then on.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.main_top_title = null;
        target.main_top_advisory = null;
        target.cdailt_img = null;
        target.cdailt_cname = null;
        target.cdailt_cks = null;
        target.cdailt_ctname = null;
        target.cdailt_price = null;
        target.cdailt_cyh = null;
        target.cdailt_xknum = null;
        target.cdailt_wv = null;

        // Each listener is removed before its reference is dropped, so the views keep no callbacks
        // into the activity.
        advisoryView.setOnClickListener(null);
        advisoryView = null;
        backView.setOnClickListener(null);
        backView = null;
        buyView.setOnClickListener(null);
        buyView = null;
    }
}
