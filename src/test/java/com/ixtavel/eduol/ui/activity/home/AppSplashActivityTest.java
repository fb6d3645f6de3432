/*
 * Drives AppSplashActivity under Robolectric against the shared EduolServer. Before each test, the
 * server is reset and the stored keys the splash reads are cleared, so every test starts as a
 * fresh install. Each test seeds only the state it needs (the consent flag, a default course, or a
 * course withdrawn on the server), starts the splash with setup(), and then uses waitFor to run
 * the main looper until the course list is stored. Only then does it check dialogs and started
 * intents. find walks a dialog's view tree for a TextView with the given text, and
 * MainActivityTest reuses both waitFor and find.
 */
package com.ixtavel.eduol.ui.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.base.BcdStatic;
import com.ixtavel.eduol.entity.Course;
import com.ixtavel.eduol.util.LocalityDataUtil;

import java.util.function.BooleanSupplier;

import eduol.server.EduolServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Start: the privacy dialog on first launch, the default course (R.string.xkw_id) taken from the
 * server's course list, none on a second launch, and the retry dialog when no such course is found.
 */
@RunWith(RobolectricTestRunner.class)
public class AppSplashActivityTest {

    /**
     * Path of the course-list request, used with server.lastReceived to check that the splash
     * asked for the list.
     */
    private static final String COURSES = "tiku/course/getCoursesInitNoLogin.do";
    private EduolServer server;

    @Before
    public void freshInstall() {
        // The server is reset before the keys are cleared, so neither its records nor stored
        // values from an earlier test affect this one.
        server = EduolServer.shared();
        server.reset();
        // Clears every key the splash reads, so a value written earlier, such as IsShowPrivate set
        // to "false" after consent, cannot skip the privacy dialog.
        for (String key : new String[]{"IsShowPrivate", "indexCouselist", "DeftCourse", "IsOnly", "Emaccount"}) {
            LocalityDataUtil.getInstance().Clearn(key);
        }
    }

    @Test
    public void firstLaunchAsksConsentThenOpensTheMainWindowWithTheDefaultCourse() {
        // setup() takes the splash through create, start and resume. The list arrives later, so
        // waitFor runs the looper until LocalityDataUtil holds it.
        ActivityController<AppSplashActivity> splash = Robolectric.buildActivity(AppSplashActivity.class).setup();
        waitFor(() -> LocalityDataUtil.getInstance().getCouseList() != null);
        assertNotNull(server.lastReceived(COURSES));
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        // The agreement link starts an activity whose Url extra is BcdStatic.USER_AGREEMENT.
        // getNextStartedActivity removes that intent, so the later call sees only the MainActivity
        // start.
        privacy.findViewById(R.id.tv_user).performClick();
        assertEquals(BcdStatic.USER_AGREEMENT, shadowOf(splash.get()).getNextStartedActivity().getStringExtra("Url"));
        privacy.findViewById(R.id.pop_tv_ok).performClick();

        // Consent is stored as the string "false", the same value the second-launch test seeds to
        // skip the dialog.
        assertEquals("false", LocalityDataUtil.getInstance().getIsShowPrivate());
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The chosen course is the one with id 1 from the server's list, and it is handed over as
        // the oneSelectCouseid extra.
        assertEquals(1, ((Course) next.getSerializableExtra("oneSelectCouseid")).getId().intValue());
        assertTrue(splash.get().isFinishing());
        // Building MainActivity from the captured intent checks the hand-off end to end:
        // currentCourse then names that course and the pager has four pages.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals("二级建造师", MainActivity.currentCourse.getName());
        assertEquals(4, ((androidx.viewpager.widget.ViewPager) main.findViewById(R.id.view_pager)).getAdapter().getCount());
    }

    @Test
    public void secondLaunchGoesStraightToTheMainWindow() {
        Course course = new Course();
        course.setId(1);
        course.setName("二级建造师");
        // With consent and a default course both stored, the start is checked right after setup
        // with no waitFor, so the splash opens MainActivity without waiting for the network.
        LocalityDataUtil.getInstance().setIsShowPrivate("false");
        LocalityDataUtil.getInstance().setDeftCourse(course);

        ActivityController<AppSplashActivity> splash = Robolectric.buildActivity(AppSplashActivity.class).setup();

        // Robolectric resets its dialog record between tests, so null means this launch showed no
        // dialog at all.
        assertNull(ShadowDialog.getLatestDialog());
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void noCourseWithTheAppsIdShowsTheRetryDialogAndCancelLeaves() {
        // withdrawCourse(1) removes the course with the app's id, so the list still arrives but
        // holds no match.
        server.api().withdrawCourse(1);
        LocalityDataUtil.getInstance().setIsShowPrivate("false");
        ActivityController<AppSplashActivity> splash = Robolectric.buildActivity(AppSplashActivity.class).setup();
        waitFor(() -> LocalityDataUtil.getInstance().getCouseList() != null);

        Dialog retry = ShadowDialog.getLatestDialog();
        // find returns null when no TextView in the dialog has exactly this text, so assertNotNull
        // checks that the retry message is shown.
        assertNotNull(find(retry, "证书获取失败，是否重试？"));
        // Confirming retries against the same list, which still lacks course 1, so the retry
        // dialog shows again and nothing is started.
        find(retry, "确定").performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
        find(ShadowDialog.getLatestDialog(), "取消").performClick();
        assertTrue(splash.get().isFinishing());
    }

    @Test
    public void retryAfterTheCourseListArrivesOpensTheMainWindow() {
        // consent given earlier, nothing cached: the list is still on its way when the course is picked
        LocalityDataUtil.getInstance().setIsShowPrivate("false");
        // With no cached list, the splash looks for the course before the server answers, finds
        // none, and shows the retry dialog right after setup.
        ActivityController<AppSplashActivity> splash = Robolectric.buildActivity(AppSplashActivity.class).setup();
        Dialog retry = ShadowDialog.getLatestDialog();
        assertNotNull(find(retry, "证书获取失败，是否重试？"));
        waitFor(() -> LocalityDataUtil.getInstance().getCouseList() != null);

        // Once waitFor has let the list arrive, the retry finds course 1, closes the dialog and
        // starts MainActivity with it.
        find(retry, "确定").performClick();

        assertFalse(retry.isShowing());
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(1, ((Course) next.getSerializableExtra("oneSelectCouseid")).getId().intValue());
    }

    /**
     * Polls the condition for at most 10 s. Each round runs pending main-looper work, then sleeps
     * 20 ms so background threads can deliver. A final idle runs any work posted by the callback
     * that made the condition true.
     */
    static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of leaving the poll running on.
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View find(Dialog dialog, String text) {
        return find(dialog.getWindow().getDecorView(), text);
    }

    /**
     * Depth-first search in child order that returns the first match, so when texts are duplicated
     * the earliest view in the tree wins.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
