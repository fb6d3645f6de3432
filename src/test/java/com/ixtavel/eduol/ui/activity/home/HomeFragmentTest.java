/*
 * Checks MainActivity's home tab for the default course and again after a course switch, by
 * reading what the adapters hold rather than what is drawn. videos() joins the video list's names
 * and tabs() joins the pager's page titles, each after waiting for its adapter. The @Before method
 * resets the shared EduolServer, clears the static ads and the stored Emaccount and indexCouselist
 * entries, and sets course 1 as the default. The switch step fetches the course list, taps the
 * second course in SelectCouseAct, and launches MainActivity from the intent that tap started.
 */
package com.ixtavel.eduol.ui.activity.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListAdapter;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.entity.home.HomeVideo;
import com.ixtavel.eduol.util.EduolGetUtil;
import com.ixtavel.eduol.util.LocalityDataUtil;
import com.ixtavel.eduol.widget.group.MyListView;

import eduol.server.EduolServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home tab: the default course's videos and material tabs, and a course switch. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    private final EduolServer server = EduolServer.shared();

    @Before
    public void freshDevice() {
        // The reset comes before any activity is built, because MainActivity requests its data as
        // soon as setup() runs.
        server.reset();
        HomeFragment.adList = null;
        // With no stored account the launch starts signed out, and with no stored course list
        // SelectCouseAct has to fetch one, which the second test relies on.
        LocalityDataUtil.getInstance().Clearn("Emaccount");
        LocalityDataUtil.getInstance().Clearn("indexCouselist");
        LocalityDataUtil.getInstance().setDeftCourse(Screens.course(1));
    }

    private static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                        .putExtra("oneSelectCouseid", LocalityDataUtil.getInstance().getDeftCourse())).setup().get();
    }

    /**
     * Each item is cast to HomeVideo and its name is followed by ';'; for videos A and B the
     * result is "A;B;", so one assertEquals checks both the names and their order.
     */
    private static String videos(MainActivity main) {
        Screens.waitFor(() -> main.findViewById(R.id.home_video_list) != null
                && ((MyListView) main.findViewById(R.id.home_video_list)).getAdapter() != null);
        ListAdapter adapter = ((MyListView) main.findViewById(R.id.home_video_list)).getAdapter();
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.append(((HomeVideo) adapter.getItem(i)).getName()).append(';');
        }
        return names.toString();
    }

    /**
     * Works like videos(), but joins the pager adapter's page titles, which checks the tabs
     * without swiping through them.
     */
    private static String tabs(MainActivity main) {
        Screens.waitFor(() -> main.findViewById(R.id.prjv_viewPager) != null
                && ((ViewPager) main.findViewById(R.id.prjv_viewPager)).getAdapter() != null);
        PagerAdapter adapter = ((ViewPager) main.findViewById(R.id.prjv_viewPager)).getAdapter();
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.append(adapter.getPageTitle(i)).append(';');
        }
        return names.toString();
    }

    @Test
    public void listsTheDefaultCoursesVideosAndMaterialsAndReloadsAfterASwitch() {
        MainActivity main = launch();
        assertEquals("二建精讲试听;二建冲刺试听;", videos(main));
        assertEquals("考试大纲;复习资料;", tabs(main));
        // The carousel shows the course's ad, and a tap opens its page.
        Screens.waitFor(() -> main.findViewById(R.id.prjv_cycleview).findViewWithTag("upload/ad801.png") != null);
        main.findViewById(R.id.prjv_cycleview).findViewWithTag("upload/ad801.png").performClick();
        assertEquals(server.baseUrl() + "page/ad801.html", shadowOf(main).getNextStartedActivity().getStringExtra("Url"));

        // The course switch: the course list as the splash stores it, then a tap on the second course.
        new EduolGetUtil().GetCouseList(RuntimeEnvironment.getApplication());
        Screens.waitFor(() -> LocalityDataUtil.getInstance().getCouseList() != null);
        SelectCouseAct select = Robolectric.buildActivity(SelectCouseAct.class).setup().get();
        GridView grid = select.findViewById(R.id.index_pop_gridview);
        // Position 1 with id 1 selects the second course, and the switched MainActivity is built
        // from the intent that click started.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        MainActivity switched = Robolectric.buildActivity(MainActivity.class,
                shadowOf(select).getNextStartedActivity()).setup().get();
        assertEquals("一建经济试听;", videos(switched));
        assertEquals("考试大纲;", tabs(switched));
        // The last video-list request must carry courseId 2, which shows the reload asked for the
        // course that was tapped.
        assertEquals("2", server.lastReceived("tiku/app/selectByTalentPlanPageNoLogin.do").params.get("courseId"));
    }

    @Test
    public void theCourseSwitchShowsTheListItFetchesWhenNoneIsStored() {
        // With the stored list cleared in @Before, the grid gets an adapter only after the fetch,
        // and the server offers two courses.
        SelectCouseAct select = Robolectric.buildActivity(SelectCouseAct.class).setup().get();
        GridView grid = select.findViewById(R.id.index_pop_gridview);
        Screens.waitFor(() -> grid.getAdapter() != null);
        assertEquals(2, grid.getAdapter().getCount());
    }
}
