/*
 * Binds QuestionReplyActivity's views from a source view into its fields and routes clicks on
 * reply_rp and main_top_back to the activity's clicked(View). The constructor looks up each
 * required view by id and casts it to the field's type. unbind() later clears those fields and
 * detaches both listeners, so it runs after construction and only once.
 */
package com.ixtavel.eduol.ui.activity.question;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.util.img.RoundImageView;
import com.ixtavel.eduol.widget.group.MyListView;

public class QuestionReplyActivity_ViewBinding implements Unbinder {
  private QuestionReplyActivity target;

  /**
   * Held only so unbind() can remove the listener set on the reply_rp view.
   */
  private View replyRpView;

  /**
   * main_top_back is bound only for its click and has no activity field, so this is the only
   * reference unbind() has to it.
   */
  private View mainTopBackView;

  @UiThread
  public QuestionReplyActivity_ViewBinding(QuestionReplyActivity target) {
    // Uses the window's decor view as the root, so each id below is searched across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionReplyActivity_ViewBinding(final QuestionReplyActivity target, View source) {
    this.target = target;

    View view;
    target.main_top_title = Utils.findRequiredViewAsType(source, R.id.main_top_title, "field 'main_top_title'", TextView.class);
    target.reply_back = Utils.findRequiredView(source, R.id.reply_back, "field 'reply_back'");
    target.reply_ques = Utils.findRequiredViewAsType(source, R.id.reply_ques, "field 'reply_ques'", EditText.class);
    // reply_rp is both a field and a click target, so it is found once as a plain View, then cast
    // for the field and kept for the listener.
    view = Utils.findRequiredView(source, R.id.reply_rp, "field 'reply_rp' and method 'clicked'");
    target.reply_rp = Utils.castView(view, R.id.reply_rp, "field 'reply_rp'", TextView.class);
    replyRpView = view;
    // The debouncing listener ignores clicks that arrive before the previous click has been
    // handled on the main thread, which filters out double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
    // Field names and layout ids differ here: reply_name, reply_image, reply_context and
    // reply_time come from the ccommt_* views.
    target.reply_name = Utils.findRequiredViewAsType(source, R.id.ccommt_uname, "field 'reply_name'", TextView.class);
    target.reply_image = Utils.findRequiredViewAsType(source, R.id.ccommt_perimg, "field 'reply_image'", RoundImageView.class);
    target.reply_context = Utils.findRequiredViewAsType(source, R.id.ccommt_context, "field 'reply_context'", TextView.class);
    target.reply_time = Utils.findRequiredViewAsType(source, R.id.ccommt_date, "field 'reply_time'", TextView.class);
    target.waterdrop_listviewo = Utils.findRequiredViewAsType(source, R.id.waterdrop_mylistview_o, "field 'waterdrop_listviewo'", MyListView.class);
    target.like = Utils.findRequiredViewAsType(source, R.id.like, "field 'like'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.main_top_back, "method 'clicked'");
    mainTopBackView = view;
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
    QuestionReplyActivity target = this.target;
    // A second unbind() throws here instead of clearing an already released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.main_top_title = null;
    target.reply_back = null;
    target.reply_ques = null;
    target.reply_rp = null;
    target.reply_name = null;
    target.reply_image = null;
    target.reply_context = null;
    target.reply_time = null;
    target.waterdrop_listviewo = null;
    target.like = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
    replyRpView.setOnClickListener(null);
    replyRpView = null;
    mainTopBackView.setOnClickListener(null);
    mainTopBackView = null;
  }
}
