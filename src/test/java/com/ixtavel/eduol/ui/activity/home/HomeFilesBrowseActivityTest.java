/*
 * Drives the home tab's study materials through Robolectric. The first test taps the exam-outline
 * entry and checks the URL handed over as DownUrl. It then builds HomeFilesBrowseActivity from
 * that same intent and waits until the file lands in the cache folder. The second test opens the
 * materials detail list and feeds PullToRefreshLayout a synthetic pull-up gesture so the next page
 * loads. Both tests depend on the static state reset in @Before and on homeTab(), which returns
 * only once the view pager has an adapter.
 */
package com.ixtavel.eduol.ui.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.ui.activity.personal.login.SignIn;
import com.ixtavel.eduol.util.LocalityDataUtil;
import com.ixtavel.eduol.util.listview.PullToRefreshLayout;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Study materials: the home tab's exam outline is downloaded, then opened in the file view. */
@RunWith(RobolectricTestRunner.class)
public class HomeFilesBrowseActivityTest {

    /**
     * The rule comes from SignIn and wraps every test; SignIn.SERVER is also the server whose
     * baseUrl the expected download URL is built from.
     */
    @Rule
    public final TestRule device = SignIn.freshDevice();

    @Before
    public void freshDevice() {
        // adList is a static field, so a value set by an earlier test in the same JVM would
        // otherwise still be there when the home tab is built.
        HomeFragment.adList = null;
        // homeTab() reads this course back and passes it to MainActivity as oneSelectCouseid, so
        // it decides whose home tab is shown.
        LocalityDataUtil.getInstance().setDeftCourse(Screens.course(1));
    }

    private static MainActivity homeTab() {
        // setup() takes the activity through create, start and resume, but the pager is filled
        // later, so the method polls with Screens.waitFor until the pager exists and has an
        // adapter.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                        .putExtra("oneSelectCouseid", LocalityDataUtil.getInstance().getDeftCourse())).setup().get();
        // With a stored account the pages come after the silent re-login.
        Screens.waitFor(() -> main.findViewById(R.id.prjv_viewPager) != null
                && ((ViewPager) main.findViewById(R.id.prjv_viewPager)).getAdapter() != null);
        return main;
    }

    @Test
    public void theExamOutlineOpensAfterItsDownload() throws Exception {
        // Logging in before the activity is built means the home tab starts with a stored account.
        SignIn.logIn("13900000001", "123456");
        MainActivity main = homeTab();
        main.findViewById(R.id.coures_zdian).performClick();
        // getNextStartedActivity pops the intent the click asked for; Robolectric does not launch
        // it, so the browse activity is built from that same intent below.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(SignIn.SERVER.baseUrl() + "files/1101.pdf", started.getStringExtra("DownUrl"));

        HomeFilesBrowseActivity browse = Robolectric.buildActivity(HomeFilesBrowseActivity.class, started).setup().get();
        ViewGroup files = browse.findViewById(R.id.mSuperFileViewLay);
        // The reader is the first child of the first child of mSuperFileViewLay; once it has
        // content, the cached file is expected in folder 007.
        ViewGroup reader = (ViewGroup) ((ViewGroup) files.getChildAt(0)).getChildAt(0);
        Screens.waitFor(() -> reader.getChildCount() > 0);
        // Exactly one file must be cached, and it must begin with the %PDF header, so a body that
        // is not a PDF fails here.
        File[] cached = new File(Environment.getExternalStorageDirectory(), "007").listFiles();
        assertEquals(1, cached.length);
        assertTrue(new String(Files.readAllBytes(cached[0].toPath()), "UTF-8").startsWith("%PDF"));
        // No X5 core here: the file view says it cannot render the document.
        assertEquals(browse.getString(R.string.Kernel_loading_error), ((TextView) reader.getChildAt(0)).getText().toString());
    }

    /** Study materials: pulling the whole list up adds the group's next page to it. */
    @Test
    public void pullingTheListUpAddsTheNextPage() {
        // Course 3 replaces the course set in @Before; the assertions below expect its group to
        // start with 10 files and gain one from the next page.
        LocalityDataUtil.getInstance().setDeftCourse(Screens.course(3));
        MainActivity main = homeTab();
        main.findViewById(R.id.home_files_more).performClick();
        HomeMaterialDetails details = Robolectric.buildActivity(HomeMaterialDetails.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ListView files = details.findViewById(R.id.live_list);
        assertEquals(10, files.getAdapter().getCount());
        PullToRefreshLayout pull = details.findViewById(R.id.refresh_view);
        // Every event uses the same down time t, as the events of one gesture do.
        long t = SystemClock.uptimeMillis();
        // Each pair is an action and a y coordinate, with x fixed at 100: down at 300, a move to
        // 250, then a move and an up at -300, 600 pixels above the start, dragging upward past the
        // list's end.
        int[][] pullUp = {{MotionEvent.ACTION_DOWN, 300}, {MotionEvent.ACTION_MOVE, 250},
                {MotionEvent.ACTION_MOVE, -300}, {MotionEvent.ACTION_UP, -300}};
        for (int[] at : pullUp) {
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t, at[0], 100, at[1], 0));
        }
        // One second of idling runs the layout's delayed messages, and settle lets the page
        // request finish; the count then goes from 10 to 11, with 讲义11 at index 10.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        SignIn.settle();
        assertEquals(11, files.getAdapter().getCount());
        assertEquals("讲义11", ((TextView) files.getAdapter().getView(10, null, files)
                .findViewById(R.id.home_files_name)).getText().toString());
    }

}
