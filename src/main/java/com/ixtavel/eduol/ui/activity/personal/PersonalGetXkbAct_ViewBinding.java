/*
 * Connects PersonalGetXkbAct's layout to its fields and to its clicked handler. The constructor
 * finds each view by id and assigns it to the activity. For the back, task-tab, detail-tab,
 * get-coins and title views it also attaches a listener that forwards to clicked. Three of those
 * five views are also stored as activity fields; the get-coins and title views get only a
 * listener. unbind clears every field and listener and may run only once per instance.
 */
package com.ixtavel.eduol.ui.activity.personal;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.util.listview.PullToRefreshLayout;
import com.ixtavel.eduol.widget.group.MyListView;

public class PersonalGetXkbAct_ViewBinding implements Unbinder {
    private PersonalGetXkbAct target;

    /**
     * Each clickable view is kept here so that unbind can detach its listener.
     */
    private View backView;
    private View xkbTaskView;
    private View xkbDetailView;
    private View getXkbView;
    private View titleTopView;

    @UiThread
    public PersonalGetXkbAct_ViewBinding(PersonalGetXkbAct target) {
        // Uses the window's decor view as the search root, so it must be called after the
        // activity's content view is set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PersonalGetXkbAct_ViewBinding(final PersonalGetXkbAct target, View source) {
        this.target = target;

        View view;
        // currency_back is both a field and a click target, so one lookup serves both, and the
        // description names both for the error message.
        view = Utils.findRequiredView(source, R.id.currency_back, "field 'currency_back' and method 'clicked'");
        target.currency_back = view;
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clicked(p0);
            }
        });
        target.currency_xkbnum = Utils.findRequiredViewAsType(source, R.id.currency_xkbnum, "field 'currency_xkbnum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.currency_xkbtask, "field 'currency_xkbtask' and method 'clicked'");
        // castView checks that the view found for a click target is a LinearLayout before it is
        // stored in the field, and throws if it is not.
        target.currency_xkbtask = Utils.castView(view, R.id.currency_xkbtask, "field 'currency_xkbtask'", LinearLayout.class);
        xkbTaskView = view;
        // The debouncing listener drops rapid repeat taps, so a double tap on a tab does not start
        // two history loads.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.currency_xkbdetail, "field 'currency_xkbdetail' and method 'clicked'");
        target.currency_xkbdetail = Utils.castView(view, R.id.currency_xkbdetail, "field 'currency_xkbdetail'", LinearLayout.class);
        xkbDetailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clicked(p0);
            }
        });
        // These views only fill fields and get no listeners. The lookup throws if an id is absent
        // from the layout.
        target.mylistview = Utils.findRequiredViewAsType(source, R.id.mylistview, "field 'mylistview'", ListView.class);
        target.waterdrop_mylistview_o = Utils.findRequiredViewAsType(source, R.id.waterdrop_mylistview_o, "field 'waterdrop_mylistview_o'", MyListView.class);
        target.refresh_view = Utils.findRequiredViewAsType(source, R.id.waterdrop_refresh_view_o, "field 'refresh_view'", PullToRefreshLayout.class);
        target.head_view = Utils.findRequiredViewAsType(source, R.id.head_view, "field 'head_view'", RelativeLayout.class);
        target.include_pull = Utils.findRequiredView(source, R.id.include_pull_xk, "field 'include_pull'");
        // The get-coins and title views have no field in the activity, so only the listener and
        // this binding's own reference remain.
        view = Utils.findRequiredView(source, R.id.currency_get_xkb, "method 'clicked'");
        getXkbView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.title_top, "method 'clicked'");
        titleTopView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PersonalGetXkbAct target = this.target;
        // A second unbind throws instead of failing silently on the already-cleared views.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clears every view field set by the constructor so that later use of them fails fast.
        target.currency_back = null;
        target.currency_xkbnum = null;
        target.currency_xkbtask = null;
        target.currency_xkbdetail = null;
        target.mylistview = null;
        target.waterdrop_mylistview_o = null;
        target.refresh_view = null;
        target.head_view = null;
        target.include_pull = null;

        // Detaches all five listeners so the views no longer hold this binding or the activity.
        backView.setOnClickListener(null);
        backView = null;
        xkbTaskView.setOnClickListener(null);
        xkbTaskView = null;
        xkbDetailView.setOnClickListener(null);
        xkbDetailView = null;
        getXkbView.setOnClickListener(null);
        getXkbView = null;
        titleTopView.setOnClickListener(null);
        titleTopView = null;
    }
}
