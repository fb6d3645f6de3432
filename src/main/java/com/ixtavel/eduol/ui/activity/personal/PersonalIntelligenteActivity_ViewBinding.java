/*
 * Wires PersonalIntelligenteActivity's ButterKnife fields and click handlers. It looks up the
 * required views under the given root, assigns itl_back, shade_left and shade_right, and routes
 * clicks on itl_back and itl_explain to clicked() through a DebouncingOnClickListener. unbind()
 * reverses this by clearing the fields and listeners, and can run only once.
 */
package com.ixtavel.eduol.ui.activity.personal;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtavel.eduol.R;

public class PersonalIntelligenteActivity_ViewBinding implements Unbinder {
	private PersonalIntelligenteActivity target;
	private View backView;
	private View explainView;

	@UiThread
	public PersonalIntelligenteActivity_ViewBinding(PersonalIntelligenteActivity target) {
		// Uses the window's decor view as the root, so the ids are searched across the whole
		// activity layout.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public PersonalIntelligenteActivity_ViewBinding(final PersonalIntelligenteActivity target, View source) {
		this.target = target;

		View view;
		// findRequiredView throws if the id is absent, naming the field and method from this
		// description in the message.
		view = Utils.findRequiredView(source, R.id.itl_back, "field 'itl_back' and method 'clicked'");
		target.itl_back = Utils.castView(view, R.id.itl_back, "field 'itl_back'", TextView.class);
		backView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.clicked(p0);
			}
		});
		target.shade_left = Utils.findRequiredViewAsType(source, R.id.shade_left, "field 'shade_left'", ImageView.class);
		target.shade_right = Utils.findRequiredViewAsType(source, R.id.shade_right, "field 'shade_right'",
				ImageView.class);
		view = Utils.findRequiredView(source, R.id.itl_explain, "method 'clicked'");
		explainView = view;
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
		PersonalIntelligenteActivity target = this.target;
		// A second unbind() throws because the first one already set target to null.
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.itl_back = null;
		target.shade_left = null;
		target.shade_right = null;

		backView.setOnClickListener(null);
		backView = null;
		explainView.setOnClickListener(null);
		explainView = null;
	}
}
