/*
 * Binds HomeProcessAct's views and click handlers from a root view using ButterKnife's Utils, and
 * clears them again in unbind. The constructor looks up each required view by id and stores it in
 * the matching target field. For the advisory, sexl and back views it also installs a debounced
 * listener that forwards the click to target.Clicked. unbind may run once: it nulls the target
 * fields and removes those three listeners.
 */
package com.ixtavel.eduol.ui.activity.home;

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

public class HomeProcessAct_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared.
   */
  private HomeProcessAct target;

  /**
   * The three views that carry click listeners are kept so that unbind can detach those listeners.
   */
  private View advisoryView;

  private View sexlView;

  private View backView;

  @UiThread
  public HomeProcessAct_ViewBinding(HomeProcessAct target) {
    // Uses the window's decor view as the root, so the ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeProcessAct_ViewBinding(final HomeProcessAct target, View source) {
    this.target = target;

    View view;
    // The findRequired lookups throw, naming the field, if an id is missing from the layout, so
    // every id used below must stay in the layout.
    target.main_top_title = Utils.findRequiredViewAsType(source, R.id.main_top_title, "field 'main_top_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.main_top_advisory, "field 'main_top_advisory' and method 'Clicked'");
    target.main_top_advisory = Utils.castView(view, R.id.main_top_advisory, "field 'main_top_advisory'", TextView.class);
    advisoryView = view;
    // DebouncingOnClickListener ignores clicks that arrive while an earlier click is still being
    // handled, so rapid taps reach Clicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked(p0);
      }
    });
    target.login_back = Utils.findRequiredViewAsType(source, R.id.process_back, "field 'login_back'", TextView.class);
    target.process_zx = Utils.findRequiredViewAsType(source, R.id.process_zx, "field 'process_zx'", TextView.class);
    view = Utils.findRequiredView(source, R.id.process_sexl, "field 'process_sexl' and method 'Clicked'");
    target.process_sexl = Utils.castView(view, R.id.process_sexl, "field 'process_sexl'", TextView.class);
    sexlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicked(p0);
      }
    });
    target.process_web = Utils.findRequiredViewAsType(source, R.id.process_web, "field 'process_web'", WebView.class);
    target.process_img = Utils.findRequiredViewAsType(source, R.id.process_img, "field 'process_img'", ImageView.class);
    // The back view has no target field; it is bound only for its click.
    view = Utils.findRequiredView(source, R.id.main_top_back, "method 'Clicked'");
    backView = view;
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
    HomeProcessAct target = this.target;
    // A second call fails here instead of touching fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.main_top_title = null;
    target.main_top_advisory = null;
    target.login_back = null;
    target.process_zx = null;
    target.process_sexl = null;
    target.process_web = null;
    target.process_img = null;

    advisoryView.setOnClickListener(null);
    advisoryView = null;
    sexlView.setOnClickListener(null);
    sexlView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
