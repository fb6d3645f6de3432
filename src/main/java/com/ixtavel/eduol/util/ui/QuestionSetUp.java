package com.ixtavel.eduol.util.ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import com.ixtavel.eduol.R;

/**
 * The settings drop-down of the question screens (their "设置" button): a slider for the
 * brightness of the screen's window, starting at the current brightness. It acts on the given
 * screen only; a touch outside closes the popup.
 */
public class QuestionSetUp extends PopupWindow {

    /**
     * Lowest brightness the slider sets, so the screen never goes black.
     */
    private static final float MIN_BRIGHTNESS = 0.05f;

    private final Activity activity;

    public QuestionSetUp(Activity activity) {
        super(LayoutInflater.from(activity).inflate(R.layout.question_setup_pop, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.activity = activity;
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        SeekBar brightnessBar = (SeekBar) getContentView().findViewById(R.id.question_setup_brightness);
        brightnessBar.setProgress(Math.round(currentBrightness() * brightnessBar.getMax()));
        brightnessBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    setBrightness((float) progress / seekBar.getMax());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * The window's own brightness when set, otherwise the system brightness (0..255), as 0..1.
     */
    private float currentBrightness() {
        float brightness = activity.getWindow().getAttributes().screenBrightness;
        if (brightness >= 0) {
            return brightness;
        }
        int system = Settings.System.getInt(activity.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS, 255);
        return system / 255f;
    }

    private void setBrightness(float brightness) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.screenBrightness = Math.max(MIN_BRIGHTNESS, Math.min(1f, brightness));
        activity.getWindow().setAttributes(params);
    }
}
