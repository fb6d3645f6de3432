/*
 * Robolectric tests of the course details screen, run against the fake EduolServer behind SignIn.
 * Each test starts on a fresh device from the rule, with default course 1 and a logged-in user.
 * The first test checks the audition chapter list, playing a free video, the course name, the
 * comment list, and posting a comment back to the server. The second test marks video 601 as
 * downloaded and checks that the player opens the cached file rather than the network address.
 * Media info is registered with ShadowMediaPlayer before playback, so the shadow player can
 * prepare those sources.
 */
package com.ixtavel.eduol.ui.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.entity.AppComment;
import com.ixtavel.eduol.entity.Video;
import com.ixtavel.eduol.ui.activity.personal.PersonalOfflineCenterActyTest;
import com.ixtavel.eduol.ui.activity.personal.login.SignIn;
import com.ixtavel.eduol.util.LocalityDataUtil;
import com.ixtavel.eduol.widget.group.MyListView;

import eduol.server.EduolServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** A course's details: its audition videos, its comments, a comment posted, and a downloaded video played from its file. */
@RunWith(RobolectricTestRunner.class)
public class HomeCourseDetailsActTest {

    @Rule
    public final TestRule device = SignIn.freshDevice();

    private final EduolServer server = SignIn.SERVER;

    @Before
    public void signedIn() {
        // Set before logging in, so the screen and the comment post use this course.
        LocalityDataUtil.getInstance().setDeftCourse(Screens.course(1));
        SignIn.logIn("13900000001", "123456");
    }

    /** As a home video row opens it. */
    private static HomeCourseDetailsAct open() {
        // Uses the same extras a home video row passes; setup() runs the activity through to
        // resumed.
        return Robolectric.buildActivity(HomeCourseDetailsAct.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeCourseDetailsAct.class)
                        .putExtra("courseAttr", "1").putExtra("showpop", "0")).setup().get();
    }

    private static String comments(MyListView list) {
        StringBuilder text = new StringBuilder();
        ListAdapter adapter = list.getAdapter();
        // The adapter check comes first in the loop condition, so a list that has no adapter yet
        // gives "".
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            text.append(((AppComment) adapter.getItem(i)).getContent()).append(';');
        }
        return text.toString();
    }

    @Test
    public void showsTheAuditionVideosAndTheCommentsAndAPostedComment() {
        HomeCourseDetailsAct details = open();
        ExpandableListView videos = details.findViewById(R.id.fgmt_course_group);
        // The chapter list loads asynchronously from the server, so the adapter is awaited before
        // reading its groups.
        Screens.waitFor(() -> videos.getExpandableListAdapter() != null);
        ExpandableListAdapter chapters = videos.getExpandableListAdapter();
        assertEquals(1, chapters.getGroupCount());
        assertEquals("施工组织设计概述", ((Video) chapters.getChild(0, 0)).getVideoTitle());
        assertEquals("流水施工", ((Video) chapters.getChild(0, 1)).getVideoTitle());
        // The audition video is free and plays before buying.
        View audition = chapters.getChildView(0, 0, false, null, videos);
        assertEquals(View.VISIBLE, audition.findViewById(R.id.course_item_mf).getVisibility());
        // Registers duration and preparation delay for the streaming address so the shadow player
        // can prepare it when the audition row is clicked.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.baseUrl() + "video/601.mp4"),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        audition.performClick();
        assertEquals(View.GONE, details.findViewById(R.id.view_superv).getVisibility());
        assertEquals("建设工程施工管理", ((TextView) details.findViewById(R.id.fgmt_coursename)).getText().toString());

        // Index 1 in the fragment list is the comments page.
        View page = details.getSupportFragmentManager().getFragments().get(1).getView();
        MyListView list = page.findViewById(R.id.waterdrop_mylistview_o);
        Screens.waitFor(() -> list.getAdapter() != null);
        assertEquals("老师讲得很清楚，重点突出。;", comments(list));

        ((TextView) page.findViewById(R.id.edu_ccmt_txt)).setText("试听课很有帮助");
        page.findViewById(R.id.edu_ccmt_post).performClick();
        // Waits for the new comment to appear first in the list after the post round trip, then
        // checks the request the server received and that the input was cleared.
        Screens.waitFor(() -> comments(list).startsWith("试听课很有帮助;"));
        assertEquals("1", server.lastReceived("tiku/app/submitAppComment.do").params.get("courseId"));
        assertTrue(((TextView) page.findViewById(R.id.edu_ccmt_txt)).getText().toString().isEmpty());
    }

    /** A finished download of the audition video plays from its file in the cache folder. */
    @Test
    public void aDownloadedAuditionVideoPlaysFromItsFile() throws Exception {
        // Must run before the activity opens, so the details screen finds the finished download
        // when it builds its rows.
        PersonalOfflineCenterActyTest.finishedDownload(601, "施工组织设计概述");

        String content = "content://com.ixtavel.eduol.provider/external/.ChapterVideoCache/施工组织设计概述.mp4";
        // Both sources are registered, so the player can prepare either one; the assertion then
        // shows which one was chosen.
        for (String url : new String[]{content, server.baseUrl() + "video/601.mp4"}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
        ShadowMediaPlayer[] player = new ShadowMediaPlayer[1];
        // A one-element array holds the shadow, since a lambda can only capture effectively final
        // locals.
        ShadowMediaPlayer.setCreateListener((media, shadow) -> player[0] = shadow);
        HomeCourseDetailsAct details = open();
        ExpandableListView videos = details.findViewById(R.id.fgmt_course_group);
        Screens.waitFor(() -> videos.getExpandableListAdapter() != null);
        videos.getExpandableListAdapter().getChildView(0, 0, false, null, videos).performClick();
        assertEquals(content, player[0].getSourceUri().toString());
    }

}
