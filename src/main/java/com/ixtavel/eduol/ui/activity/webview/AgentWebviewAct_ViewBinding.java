/*
 * Binds AgentWebviewAct's views and its back-button click in the ButterKnife style. The
 * constructor looks up each required view under the given root, writes it into the activity's
 * fields and wires the back view to Clicked. unbind clears all of them again. A required view
 * missing from the layout makes the lookup throw, so binding must come after the layout is set.
 */
package com.ixtavel.eduol.ui.activity.webview;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtavel.eduol.R;

public class AgentWebviewAct_ViewBinding implements Unbinder {
    private AgentWebviewAct target;

    private View mainTopBackView;

    @UiThread
    public AgentWebviewAct_ViewBinding(AgentWebviewAct target) {
        // Uses the window's decor view as the root for the search.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AgentWebviewAct_ViewBinding(final AgentWebviewAct target, View source) {
        this.target = target;

        View view;
        target.container_framelayout = Utils.findRequiredViewAsType(source, R.id.container_framelayout, "field 'container_framelayout'", FrameLayout.class);
        target.main_top_title = Utils.findRequiredViewAsType(source, R.id.main_top_title, "field 'main_top_title'", TextView.class);
        target.ll_top = Utils.findRequiredViewAsType(source, R.id.main_top, "field 'll_top'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.main_top_back, "method 'Clicked'");
        // Kept so unbind can detach the click listener.
        mainTopBackView = view;
        // DebouncingOnClickListener drops rapid repeat taps before they reach Clicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Clicked(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        AgentWebviewAct target = this.target;
        // unbind may run only once, and a second call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.container_framelayout = null;
        target.main_top_title = null;
        target.ll_top = null;

        mainTopBackView.setOnClickListener(null);
        mainTopBackView = null;
    }
}
