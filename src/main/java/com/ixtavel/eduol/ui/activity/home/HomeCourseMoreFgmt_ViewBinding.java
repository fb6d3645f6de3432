/*
 * Binds the more-courses fragment's ListView from its inflated view into the home_files_list
 * field. unbind clears that field and throws if it is called a second time.
 */
package com.ixtavel.eduol.ui.activity.home;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtavel.eduol.R;

public class HomeCourseMoreFgmt_ViewBinding implements Unbinder {
    private HomeCourseMoreFgmt target;

    @UiThread
    public HomeCourseMoreFgmt_ViewBinding(HomeCourseMoreFgmt target, View source) {
        this.target = target;

        target.home_files_list = Utils.findRequiredViewAsType(source, R.id.home_files_list, "field 'home_files_list'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeCourseMoreFgmt target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.home_files_list = null;
    }
}
