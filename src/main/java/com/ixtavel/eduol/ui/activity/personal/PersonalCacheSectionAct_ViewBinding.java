/*
 * Binds the activity's view fields and click handlers to the inflated layout and undoes the
 * binding on unbind. The constructor looks up each view by id and assigns it to the matching
 * field, and it wires the back and select-all views to Clicked. The two clickable views are kept
 * in fields so unbind can detach their listeners before the activity's fields are nulled.
 */
package com.ixtavel.eduol.ui.activity.personal;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.widget.group.PinnedHeaderExpandableListView;

public class PersonalCacheSectionAct_ViewBinding implements Unbinder {
  private PersonalCacheSectionAct target;

  private View view2131296917;

  private View view2131296387;

  @UiThread
  public PersonalCacheSectionAct_ViewBinding(PersonalCacheSectionAct target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalCacheSectionAct_ViewBinding(final PersonalCacheSectionAct target,
      View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the layout lacks the id.
    target.lvDownTopname = Utils.findRequiredViewAsType(source, R.id.lvDown_topname, "field 'lvDownTopname'", TextView.class);
    target.lvDownEdit = Utils.findRequiredViewAsType(source, R.id.lvDown_edit, "field 'lvDownEdit'", TextView.class);
    target.loadView = Utils.findRequiredViewAsType(source, R.id.load_view, "field 'loadView'", LinearLayout.class);
    target.cacheSelfgmtConview = Utils.findRequiredViewAsType(source, R.id.cache_cache_selfgmt_conview, "field 'cacheSelfgmtConview'", LinearLayout.class);
    target.cacheLnlyOperation = Utils.findRequiredViewAsType(source, R.id.cache_cache_lnlyOperation, "field 'cacheLnlyOperation'", LinearLayout.class);
    target.expandableListView = Utils.findRequiredViewAsType(source, R.id.cache_mycourse_explist_cache, "field 'expandableListView'", PinnedHeaderExpandableListView.class);
    target.mBtnDelete = Utils.findRequiredViewAsType(source, R.id.cache_btnDelete, "field 'mBtnDelete'", TextView.class);
    // The select-all view is both a field and a click source, so it is found once and then cast.
    View view = Utils.findRequiredView(source, R.id.cache_cache_AllbtnCheck, "field 'AllbtnDelete' and method 'Clicked'");
    target.AllbtnDelete = Utils.castView(view, R.id.cache_cache_AllbtnCheck, "field 'AllbtnDelete'", TextView.class);
    view2131296387 = view;
    // The debouncing listener ignores a repeated click that arrives before the first one has been
    // processed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked(p0);
      }
    });
    // The back view has no field; it is only wired to Clicked.
    view = Utils.findRequiredView(source, R.id.lvDown_back, "method 'Clicked'");
    view2131296917 = view;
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
    PersonalCacheSectionAct target = this.target;
    // A second unbind throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvDownTopname = null;
    target.lvDownEdit = null;
    target.loadView = null;
    target.cacheSelfgmtConview = null;
    target.cacheLnlyOperation = null;
    target.expandableListView = null;
    target.mBtnDelete = null;
    target.AllbtnDelete = null;

    // Listeners are removed before the view references are dropped.
    view2131296387.setOnClickListener(null);
    view2131296387 = null;
    view2131296917.setOnClickListener(null);
    view2131296917 = null;
  }
}
