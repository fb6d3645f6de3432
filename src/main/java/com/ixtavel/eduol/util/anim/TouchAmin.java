/*
 * Touch listener that gives a view a press effect. It shrinks the view to 70% on down, tracks
 * whether the finger is still inside, and on up restores the scale and clicks only if the view is
 * still pressed. It returns true for every event, so it consumes the whole gesture and a click
 * happens only through performClick.
 */
package com.ixtavel.eduol.util.anim;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

public class TouchAmin implements OnTouchListener {

	Interpolator interpolator = new AccelerateDecelerateInterpolator();

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A zero duration makes the shrink instant, so the interpolator has no visible effect
			// here.
			v.animate().scaleX(0.7f).scaleY(0.7f)
			.setDuration(0)
			.setInterpolator(interpolator);

			v.setPressed(true);
			break;

		case MotionEvent.ACTION_MOVE:
			float x = event.getX();
			float y = event.getY();
			// The comparisons are strict, so the edges count as outside: with width 100, x=50 is
			// inside while x=0 and x=100 are not.
			boolean isInside = (x > 0 && x < v.getWidth() && y > 0 && y < v
					.getHeight());
			if (v.isPressed() != isInside)
				v.setPressed(isInside);
			break;
		case MotionEvent.ACTION_CANCEL:
			v.setPressed(false);
			// Cancel restores the scale without clicking.
			v.animate().scaleX(1).scaleY(1)
			.setInterpolator(interpolator);
			break;
		case MotionEvent.ACTION_UP:
			v.animate().scaleX(1).scaleY(1)
			.setInterpolator(interpolator);
			if (v.isPressed()) {
				// The click fires only if the finger was still inside the view at its last move.
				v.performClick();
				v.setPressed(false);
			}

			break;
		}
		return true;
	}
}
