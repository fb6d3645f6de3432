/*
 * Butter Knife binding for HomeMultimediaAct. It finds eight views by id, casts them to the field
 * types and stores them in the activity. Clicks on the subject selector and the top back button
 * are routed to clicked through debouncing listeners. The selector is both a field and a click
 * source, so it is found once and then cast. unbind clears every field, removes both listeners and
 * throws if called twice.
 */
package com.ixtavel.eduol.ui.activity.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.widget.group.MyListView;

public class HomeMultimediaAct_ViewBinding implements Unbinder {
  private HomeMultimediaAct target;

  private View backView;

  private View selectSubjectView;

  @UiThread
  public HomeMultimediaAct_ViewBinding(HomeMultimediaAct target) {
    // Binds against the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeMultimediaAct_ViewBinding(final HomeMultimediaAct target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.home_chapter_select_subject, "field 'home_chapter_select_subject' and method 'clicked'");
    // castView checks the found view against LinearLayout, so a layout with another type at this
    // id fails here rather than on first use.
    target.home_chapter_select_subject = Utils.castView(view, R.id.home_chapter_select_subject, "field 'home_chapter_select_subject'", LinearLayout.class);
    selectSubjectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
    target.main_top_title = Utils.findRequiredViewAsType(source, R.id.main_top_title, "field 'main_top_title'", TextView.class);
    // multimedia_back is only stored as a plain View and gets no listener; the top back button
    // below is the one wired to clicked.
    target.multimedia_back = Utils.findRequiredView(source, R.id.multimedia_back, "field 'multimedia_back'");
    target.question_chapter_subject_name = Utils.findRequiredViewAsType(source, R.id.question_chapter_subject_name, "field 'question_chapter_subject_name'", TextView.class);
    target.multimedia_mylistview = Utils.findRequiredViewAsType(source, R.id.waterdrop_mylistview_o, "field 'multimedia_mylistview'", MyListView.class);
    target.head_view = Utils.findRequiredViewAsType(source, R.id.head_view, "field 'head_view'", RelativeLayout.class);
    target.loadmore_view = Utils.findRequiredViewAsType(source, R.id.loadmore_view, "field 'loadmore_view'", RelativeLayout.class);
    target.pull_incl = Utils.findRequiredView(source, R.id.pull_incl, "field 'pull_incl'");
    // main_top_back has no field, so backView is the only reference kept for removing its
    // listener.
    view = Utils.findRequiredView(source, R.id.main_top_back, "method 'clicked'");
    backView = view;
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
    HomeMultimediaAct target = this.target;
    // target is nulled on the first call, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.home_chapter_select_subject = null;
    target.main_top_title = null;
    target.multimedia_back = null;
    target.question_chapter_subject_name = null;
    target.multimedia_mylistview = null;
    target.head_view = null;
    target.loadmore_view = null;
    target.pull_incl = null;

    // Listeners are removed from the retained views so later clicks no longer reach the released
    // activity.
    selectSubjectView.setOnClickListener(null);
    selectSubjectView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
