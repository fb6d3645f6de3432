/*
 * Looks up seventeen views of the report page in the given view tree and stores them on the
 * fragment. It then attaches one debouncing listener that calls clicked to each of five views
 * listed by id. The click views are kept in an array in the same order as the id list, so unbind
 * can detach each listener after nulling the fragment's fields; unbind may run only once.
 */
package com.ixtavel.eduol.ui.activity.personal;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.util.ui.PercentLemon;

/**
 * Wires the report page's views and its five click targets to clicked. unbind reverses every
 * assignment made here.
 */
public class PersonalIntelligenteFragment_ViewBinding implements Unbinder {
	/**
	 * Null after unbind, which is how a second unbind is detected.
	 */
	private PersonalIntelligenteFragment target;
	/**
	 * Filled by the constructor in the order of the id list; every entry is non-null because
	 * findRequiredView throws for a missing id.
	 */
	private View[] clickViews;

	@UiThread
	public PersonalIntelligenteFragment_ViewBinding(final PersonalIntelligenteFragment target, View source) {
		this.target = target;

		target.intell_layout = Utils.findRequiredView(source, R.id.intell_layout, "field 'intell_layout'");
		target.itl_advice = Utils.findRequiredViewAsType(source, R.id.itl_advice, "field 'itl_advice'", TextView.class);
		// lookanwer is both a field and a click target; the loop below looks it up again, gets the
		// same view and sets its listener there.
		target.lookanwer = Utils.findRequiredViewAsType(source, R.id.lookanwer, "field 'lookanwer' and method 'clicked'", TextView.class);
		// Field and id names differ here: ratingBar is bound to the id appraise, and testnum below
		// to test_num.
		target.ratingBar = Utils.findRequiredViewAsType(source, R.id.appraise, "field 'ratingBar'", RatingBar.class);
		target.textView3 = Utils.findRequiredViewAsType(source, R.id.textView3, "field 'textView3'", TextView.class);
		target.load_view = Utils.findRequiredView(source, R.id.load_view, "field 'load_view'");
		target.testnum = Utils.findRequiredViewAsType(source, R.id.test_num, "field 'testnum'", LinearLayout.class);
		target.predictionscore = Utils.findRequiredViewAsType(source, R.id.predictionscore, "field 'predictionscore'", TextView.class);
		target.intelt_itl_bgyuce = Utils.findRequiredView(source, R.id.intelt_itl_bgyuce, "field 'intelt_itl_bgyuce'");
		target.study_percentlemon = Utils.findRequiredViewAsType(source, R.id.study_percentlemon, "field 'study_percentlemon'", PercentLemon.class);
		target.study_percentlemon_all = Utils.findRequiredViewAsType(source, R.id.study_percentlemon_all, "field 'study_percentlemon_all'", LinearLayout.class);
		target.evaluation_done = Utils.findRequiredViewAsType(source, R.id.evaluation_done, "field 'evaluation_done'", TextView.class);
		target.evaluation_all = Utils.findRequiredViewAsType(source, R.id.evaluation_all, "field 'evaluation_all'", TextView.class);
		target.evaluation_correct_rate = Utils.findRequiredViewAsType(source, R.id.evaluation_correct_rate, "field 'evaluation_correct_rate'", TextView.class);
		target.evaluation_do_right = Utils.findRequiredViewAsType(source, R.id.evaluation_do_right, "field 'evaluation_do_right'", TextView.class);
		target.all_scoreview = Utils.findRequiredView(source, R.id.all_scoreview, "field 'all_scoreview'");
		target.inte_percentlemon = Utils.findRequiredViewAsType(source, R.id.inte_percentlemon, "field 'inte_percentlemon'", PercentLemon.class);

		// The order of ids fixes the order of clickViews; adding a target means adding its id
		// here, and unbind picks it up through the array.
		int[] ids = {R.id.lookanwer, R.id.personal_everyday_exercise, R.id.personal_question_my_fault,
				R.id.personal_question_problem_record, R.id.personal_report_need_teacher_line};
		clickViews = new View[ids.length];
		for (int i = 0; i < ids.length; i++) {
			clickViews[i] = Utils.findRequiredView(source, ids[i], "method 'clicked'");
			// Each listener passes the tapped view on to clicked, so that view is the only sign of
			// which of the five targets was tapped.
			clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View p0) {
					target.clicked(p0);
				}
			});
		}
	}

	@Override
	@CallSuper
	public void unbind() {
		PersonalIntelligenteFragment target = this.target;
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.intell_layout = null;
		target.itl_advice = null;
		target.lookanwer = null;
		target.ratingBar = null;
		target.textView3 = null;
		target.load_view = null;
		target.testnum = null;
		target.predictionscore = null;
		target.intelt_itl_bgyuce = null;
		target.study_percentlemon = null;
		target.study_percentlemon_all = null;
		target.evaluation_done = null;
		target.evaluation_all = null;
		target.evaluation_correct_rate = null;
		target.evaluation_do_right = null;
		target.all_scoreview = null;
		target.inte_percentlemon = null;

		// Listeners are dropped through the array because four of the five click views have no
		// field on the fragment; the array is then released.
		for (View view : clickViews) {
			view.setOnClickListener(null);
		}
		clickViews = null;
	}
}
