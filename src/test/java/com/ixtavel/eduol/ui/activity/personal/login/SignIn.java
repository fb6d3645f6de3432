package com.ixtavel.eduol.ui.activity.personal.login;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.ui.activity.home.MainActivity;
import com.ixtavel.eduol.ui.activity.personal.MineFragment;
import com.ixtavel.eduol.util.LocalityDataUtil;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

import eduol.server.EduolServer;

/**
 * The account screens as a user drives them, against the server stand-in. Tests read
 * {@link #SERVER} first, so the stand-in runs before any app class with a base URL loads.
 */
public final class SignIn {

    public static final EduolServer SERVER = EduolServer.shared();

    private SignIn() {
    }

    /**
     * The seed's state on the server and a device with no account and no session, before each
     * test and again after it, so no signed-in session is left to the tests that follow.
     */
    public static TestRule freshDevice() {
        return new ExternalResource() {
            @Override
            protected void before() {
                reset();
            }

            @Override
            protected void after() {
                reset();
            }
        };
    }

    private static void reset() {
        SERVER.reset();
        // Both keys are cleared so the app starts with no stored account and no session to
        // re-login with.
        LocalityDataUtil.getInstance().Clearn("Emaccount");
        LocalityDataUtil.getInstance().Clearn("Session");
    }

    /** Runs the main looper (OkHttp answers arrive there) until done holds, at most 10 s. */
    public static void waitFor(BooleanSupplier done) {
        // The deadline is wall-clock time because answers come from other threads; a stuck
        // condition fails with "timed out" instead of hanging.
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // Sleeping lets the network threads deliver. At 10 ms per round, the deadline
                // allows roughly 1000 rounds.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One more idle runs whatever the answer that met the condition posted after it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The login screen, once its key has arrived. */
    public static LoginAct openLogin() {
        return openLogin(null);
    }

    /** The login screen started with this intent, once its key has arrived. */
    public static LoginAct openLogin(android.content.Intent intent) {
        LoginAct login = Robolectric.buildActivity(LoginAct.class, intent).setup().get();
        // Callers tap right after this returns, so it must not return before encryptToken is set.
        waitFor(() -> login.encryptToken != null);
        return login;
    }

    /** Fills phone and password, ticks the agreement and taps the button with the given id. */
    public static void submit(Activity screen, String phone, String password, int button) {
        ((EditText) screen.findViewById(R.id.login_ipnumber)).setText(phone);
        ((EditText) screen.findViewById(R.id.login_pwd)).setText(password);
        ((CheckBox) screen.findViewById(R.id.ck_ischeck)).setChecked(true);
        // This does not wait; callers follow it with settle or waitFor.
        screen.findViewById(button).performClick();
    }

    /** Logs in on the login screen and lets the answer arrive; the screen closes on success. */
    public static LoginAct logIn(String phone, String password) {
        LoginAct login = openLogin();
        submit(login, phone, password, R.id.login);
        settle();
        return login;
    }

    /**
     * Lets the calls under way finish: idles until the server has answered everything and has
     * seen no new request for 300 ms.
     */
    public static void settle() {
        // Starting at -1 makes the first count, even 0, register as a change, so the 300 ms quiet
        // window starts only after the first idle.
        int seen = -1;
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() - quietSince < 300) {
            shadowOf(Looper.getMainLooper()).idle();
            int now = SERVER.received().size();
            // A new request or an unanswered one restarts the window. Unlike waitFor there is no
            // deadline, so a server that stays busy keeps this looping.
            if (now != seen || SERVER.busy()) {
                seen = now;
                quietSince = System.currentTimeMillis();
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The main window on its Mine tab. */
    public static MineFragment mineTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With a stored account the pages come after the silent re-login.
        waitFor(() -> ((ViewPager) main.findViewById(R.id.view_pager)).getAdapter() != null);
        main.findViewById(R.id.rb_mine).performClick();
        // The fragment and its view appear in separate steps, so both must be present.
        waitFor(() -> mine(main) != null && mine(main).getView() != null);
        return mine(main);
    }

    /**
     * This returns the first MineFragment the manager holds, or null before it is added.
     */
    private static MineFragment mine(MainActivity main) {
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                return (MineFragment) f;
            }
        }
        return null;
    }
}
