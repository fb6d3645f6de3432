package com.ixtavel.eduol.util.anim;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import androidx.core.content.ContextCompat;

/**
 * Press feedback: while the finger is down on the view its background turns to the given colour
 * resource, and on release, cancel or a move off the view the old background comes back. Every
 * event goes on to the view, so its click still fires.
 */
public class TouchDark implements OnTouchListener {

    private final int pressedColorRes;
    private Drawable normalBackground;
    /**
     * Set between darken and restore, so a second DOWN cannot save the pressed colour as the
     * normal background.
     */
    private boolean darkened;

    public TouchDark(int pressedColorRes) {
        this.pressedColorRes = pressedColorRes;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                darken(v);
                break;
            case MotionEvent.ACTION_MOVE:
                float x = event.getX();
                float y = event.getY();
                // Coordinates are relative to the view. Leaving any edge restores the background,
                // and moving back inside does not darken it again before the next DOWN.
                if (x < 0 || x > v.getWidth() || y < 0 || y > v.getHeight()) {
                    restore(v);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                restore(v);
                break;
        }
        // Returning false lets the view handle every event itself, so click and long press still
        // work.
        return false;
    }

    private void darken(View v) {
        if (!darkened) {
            normalBackground = v.getBackground();
            // A new drawable: setBackgroundColor would recolour a ColorDrawable background in place.
            v.setBackground(new ColorDrawable(ContextCompat.getColor(v.getContext(), pressedColorRes)));
            darkened = true;
        }
    }

    private void restore(View v) {
        if (darkened) {
            v.setBackground(normalBackground);
            // Dropped so the listener does not keep the old drawable once it is back on the view.
            normalBackground = null;
            darkened = false;
        }
    }
}
