/*
 * Robolectric tests that host LiveFragment in a bare FragmentActivity, move its ViewPager to page
 * index 1 and wait until the ExpandableListView has an adapter. Each test reads requests back from
 * SERVER, then checks the rows, the Intent a row click starts, or that removing the fragment
 * before replies are handled throws nothing. Sign-in and any download setup happen before the
 * fragment is added.
 */
package com.ixtavel.eduol.ui.activity.video;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.ui.activity.personal.PersonalOfflineCenterActyTest;
import com.ixtavel.eduol.ui.activity.question.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import eduol.server.EduolServer;

/** The live tab's replays list the course's live videos; a free one opens the player. */
@RunWith(RobolectricTestRunner.class)
public class VideoLiveBackUpListFgmtTest {

    /**
     * Held in a static field, so every test here reads requests from the same object.
     */
    private static final EduolServer SERVER = StandIn.SERVER;

    @Test
    public void replaysListedAndAFreeOneOpensThePlayer() throws Exception {
        StandIn.signedIn("13900000001");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new LiveFragment()).commitNow();
        ((ViewPager) host.findViewById(R.id.video_live_viewPager)).setCurrentItem(1);
        ExpandableListView list = host.findViewById(R.id.live_hgu_coursegroup);
        // Waits until the adapter is non-null, so the adapter reads below never see null.
        StandIn.idleUntil(() -> list.getExpandableListAdapter() != null);
        assertEquals("4", SERVER.lastReceived("tiku/app/getVideoByCourseIdNoLogin.do").params.get("materiaProperId"));

        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        assertEquals(1, adapter.getGroupCount());
        assertEquals(2, adapter.getChildrenCount(0));
        // Child 1 of group 0 is the second row; null convertView offers no recycled view.
        View replay = adapter.getChildView(0, 1, false, null, list);
        assertEquals("考前公开课回放", ((TextView) replay.findViewById(R.id.course_item_videostxt)).getText().toString());
        replay.performClick();
        // Robolectric returns null if the click started nothing, which would make the next line
        // fail.
        Intent play = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(VideoPlayBlackActNew.class.getName(), play.getComponent().getClassName());
        assertEquals("607", play.getStringExtra("sectionid"));
        // The expected URL is the server base plus the section id 607 with an .mp4 suffix.
        assertEquals(SERVER.baseUrl() + "video/607.mp4", play.getStringExtra("VideoUrl"));
    }

    /** A finished download of the free replay plays from its file in the cache folder. */
    @Test
    public void aDownloadedReplayPlaysFromItsFile() throws Exception {
        StandIn.signedIn("13900000001");
        // Uses the same id 607 and title as the replay row checked in the first test.
        PersonalOfflineCenterActyTest.finishedDownload(607, "考前公开课回放");

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new LiveFragment()).commitNow();
        ((ViewPager) host.findViewById(R.id.video_live_viewPager)).setCurrentItem(1);
        ExpandableListView list = host.findViewById(R.id.live_hgu_coursegroup);
        StandIn.idleUntil(() -> list.getExpandableListAdapter() != null);
        list.getExpandableListAdapter().getChildView(0, 1, false, null, list).performClick();
        Intent play = Shadows.shadowOf(host).getNextStartedActivity();
        // A content URI named by the replay's title plus .mp4 is expected instead of the server
        // URL.
        assertEquals("content://com.ixtavel.eduol.provider/external/.ChapterVideoCache/考前公开课回放.mp4",
                play.getStringExtra("VideoUrl"));
    }

    /** The live tab closed before the lives and replays arrive: their late replies are dropped without a crash. */
    @Test
    public void listsArrivingAfterTheTabIsClosedAreDropped() throws Exception {
        StandIn.signedIn("13900000001");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LiveFragment first = new LiveFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, first).commitNow();
        // Removed at once, so the replies are handled only after the fragment is gone.
        host.getSupportFragmentManager().beginTransaction().remove(first).commitNow();
        StandIn.settle();
        // Exactly one teach-list request proves the first fragment did send its request before
        // removal.
        assertEquals(1, SERVER.received().stream().filter(r -> r.path.contains("getVideoTeachListNoLogin")).count());

        LiveFragment live = new LiveFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, live).commitNow();
        StandIn.settle();
        ((ViewPager) host.findViewById(R.id.video_live_viewPager)).setCurrentItem(1);
        // Removed after the page switch but before settle lets the replies run.
        host.getSupportFragmentManager().beginTransaction().remove(live).commitNow();
        StandIn.settle();
        // Reaching this check means settle handled the late replies without throwing.
        assertEquals("4", SERVER.lastReceived("tiku/app/getVideoByCourseIdNoLogin.do").params.get("materiaProperId"));
    }
}
