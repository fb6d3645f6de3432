package com.ixtavel.eduol;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixtavel.eduol.ui.activity.home.AppSplashActivity;

import eduol.server.EduolServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The README's start command: runs the app in its host against the server stand-in, as Android would
 * launch it, agrees to the privacy dialog as the user would, follows the activity the app starts and
 * prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        EduolServer server = EduolServer.shared();
        // setup() runs create, start and resume, as a launch would.
        Activity splash = Robolectric.buildActivity(AppSplashActivity.class).setup().get();
        // Gives the splash screen time to make its server requests and get their replies.
        settle(server);
        print("Splash screen", splash.getWindow().getDecorView());
        Dialog privacy = ShadowDialog.getLatestDialog();
        print("Privacy dialog", privacy.getWindow().getDecorView());

        privacy.findViewById(R.id.pop_tv_ok).performClick();
        // The started activity is read from the application and resolved by class name, so the run
        // follows whichever screen the app picks.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        settle(server);
        print("Main window (" + next.getComponent().getShortClassName() + ")", main.getWindow().getDecorView());
    }

    /** Lets the app run until the server has heard nothing new for a while. */
    private static void settle(EduolServer server) throws InterruptedException {
        // Stops after 800 ms with no new server request, or after 15 s at most.
        long end = System.currentTimeMillis() + 15000;
        long quietSince = System.currentTimeMillis();
        int seen = -1;
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < 800) {
            // Runs the tasks queued on the main looper, including replies posted back from the
            // server.
            shadowOf(Looper.getMainLooper()).idle();
            int now = server.received().size();
            if (now != seen) {
                seen = now;
                quietSince = System.currentTimeMillis();
            }
            Thread.sleep(20);
        }
        // One more idle so work posted by the last reply also runs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void print(String title, View root) {
        System.out.println("== " + title + " ==");
        printTexts(root);
    }

    /** The texts of the TextViews and buttons shown on the screen, top to bottom as laid out. */
    private static void printTexts(View view) {
        // Views that are not shown or have no area on screen are skipped, together with their
        // children.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString().trim();
            if (!text.isEmpty()) {
                // Newlines become " / " so each view prints on one line.
                System.out.println("  " + text.replace("\n", " / "));
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
