/*
 * Assigns the fragment's four view fields from views found in the inflated layout and clears them
 * again on unbind. The constructor looks up each id and fails if a view is missing or has the
 * wrong type. unbind sets every field to null and may run only once.
 */
package com.ixtavel.eduol.ui.activity.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.util.listview.PullToRefreshLayout;
import com.ixtavel.eduol.widget.group.MyListView;

public class HomeFilesFgmt_ViewBinding implements Unbinder {
    private HomeFilesFgmt target;

    @UiThread
    public HomeFilesFgmt_ViewBinding(HomeFilesFgmt target, View source) {
        this.target = target;

        target.live_list = Utils.findRequiredViewAsType(source, R.id.live_list, "field 'live_list'", MyListView.class);
        target.loading_more_live_list = Utils.findRequiredViewAsType(source, R.id.loading_more_live_list, "field 'loading_more_live_list'", LinearLayout.class);
        target.refresh_view = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refresh_view'", PullToRefreshLayout.class);
        target.head_view = Utils.findRequiredViewAsType(source, R.id.head_view, "field 'head_view'", RelativeLayout.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        HomeFilesFgmt target = this.target;
        // A second unbind throws, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.live_list = null;
        target.loading_more_live_list = null;
        target.refresh_view = null;
        target.head_view = null;
    }
}
