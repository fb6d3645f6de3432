/*
 * Exercises the bought-course screens against SignIn.SERVER. order() creates an order through the
 * same client call the payment screen uses, and markOrderPaid turns it into a purchase. A second
 * logIn then reloads the account, so its order details can be passed to HomeMyCourseVideosAct as
 * orDetial. The tests check that a paid order is listed and an unpaid one is not, that a course's
 * subjects open, that videos of both packages can be picked, and that a video played over Wi-Fi
 * reports its seconds. ShadowMediaPlayer is given media info for each video URL before playback,
 * and boughtVideos() bundles the pay, re-login and launch steps that later tests share.
 */
package com.ixtavel.eduol.ui.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.base.BcdStatic;
import com.ixtavel.eduol.entity.Course;
import com.ixtavel.eduol.entity.Video;
import com.ixtavel.eduol.ui.activity.personal.PersonalOfflineCenterActyTest;
import com.ixtavel.eduol.ui.activity.personal.login.SignIn;
import com.ixtavel.eduol.ui.activity.question.StandIn;
import com.ixtavel.eduol.util.LocalityDataUtil;

import eduol.server.EduolServer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

/** My courses: what the account bought, or the empty state, and a bought course's subjects. */
@RunWith(RobolectricTestRunner.class)
public class HomeMyCourseActTest {

    @Rule
    public final TestRule device = SignIn.freshDevice();

    private final EduolServer server = SignIn.SERVER;

    /**
     * Every test starts signed in with course 1 as the default; tests that buy something log in
     * again after paying.
     */
    @Before
    public void signedIn() {
        LocalityDataUtil.getInstance().setDeftCourse(Screens.course(1));
        SignIn.logIn("13900000001", "123456");
    }

    /** An order for the item opened through the app's client, as the payment screen opens one. */
    static int order(int itemId) throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("itemsId", String.valueOf(itemId));
        return new JSONObject(StandIn.post(BcdStatic.WeiXinPay, params)).getJSONObject("V").getInt("orderId");
    }

    @Test
    public void listsAPaidOrderOnlyAndOpensItsSubjects() throws Exception {
        // Item 301 is paid for and 302 is only ordered, so exactly one row must appear, showing
        // that an unpaid order is not listed.
        int paid = order(301);
        order(302);
        assertTrue(server.markOrderPaid(paid));
        HomeMyCourseAct mine = Robolectric.buildActivity(HomeMyCourseAct.class).setup().get();
        ListView list = mine.findViewById(R.id.mycourse_listview);
        Screens.waitFor(() -> list.getAdapter() != null);
        assertEquals(View.VISIBLE, list.getVisibility());
        // The empty view must be hidden while the list shows the bought course.
        assertEquals(View.GONE, mine.findViewById(R.id.mycourse_emptyview).getVisibility());
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("二建精讲班", ((TextView) row.findViewById(R.id.mycourse_item_cname)).getText().toString());

        // The row's click starts the subjects screen, which is built from the started intent and
        // must list two subjects.
        row.performClick();
        Intent started = shadowOf(mine).getNextStartedActivity();
        HomeMyItemCourseAct item = Robolectric.buildActivity(HomeMyItemCourseAct.class, started).setup().get();
        ListView subjects = item.findViewById(R.id.mycourseitem_listview);
        Screens.waitFor(() -> subjects.getAdapter() != null);
        assertEquals(2, subjects.getAdapter().getCount());
        assertEquals("《建设工程施工管理》 精讲视频", ((TextView) subjects.getAdapter().getView(0, null, subjects)
                .findViewById(R.id.course_mychilend_txt)).getText().toString());
    }

    @Test
    public void bothBoughtPackagesPlayTheirVideos() throws Exception {
        // The downloader's service is bound before any video screen is built, the same way
        // PersonalOfflineCenterActyTest does in its @Before.
        PersonalOfflineCenterActyTest.bindDownloadService();
        // MediaInfo(60000, 0) gives each video URL a 60000 ms duration and no preparation delay in
        // the shadow player.
        for (int id : new int[]{601, 602, 606}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.baseUrl() + "video/" + id + ".mp4"),
                    new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
        assertTrue(server.markOrderPaid(order(301)));
        assertTrue(server.markOrderPaid(order(302)));
        // Logging in again after both payments reloads the account, whose order details the screen
        // receives as orDetial.
        SignIn.logIn("13900000001", "123456");
        // The 精讲 and the 冲刺 videos of the first subject, as the bought subject's row opens them.
        for (String[] pick : new String[][]{{"1", "流水施工"}, {"2", "施工管理冲刺"}}) {
            HomeMyCourseVideosAct videos = Robolectric.buildActivity(HomeMyCourseVideosAct.class, new Intent()
                    .putExtra("orDetial", LocalityDataUtil.getInstance().getAccount().getOrderDetial())
                    .putExtra("vCourse", new Course(111, "建设工程施工管理"))
                    .putExtra("Type", Integer.parseInt(pick[0]))).setup().get();
            ExpandableListView list = videos.findViewById(R.id.mycourse_explist);
            Screens.waitFor(() -> list.getExpandableListAdapter() != null);
            ExpandableListAdapter adapter = list.getExpandableListAdapter();
            // last is the index of the final child in group 0; with a single child it is 0.
            int last = adapter.getChildrenCount(0) - 1;
            assertEquals(pick[1], ((Video) adapter.getChild(0, last)).getVideoTitle());
            adapter.getChildView(0, last, true, null, list).performClick();
            // currentVideo is read straight off the activity, so the click alone must have
            // selected the video.
            assertEquals(pick[1], videos.currentVideo.getVideoTitle());
        }
    }

    @Test
    public void aVideoPlayedToTheEndOverWifiRecordsItsLength() throws Exception {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.baseUrl() + "video/601.mp4"),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is reported as connected Wi-Fi, the condition the test's name puts on
        // recording the play length.
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        HomeMyCourseVideosAct videos = boughtVideos();
        ExpandableListView list = videos.findViewById(R.id.mycourse_explist);
        list.getExpandableListAdapter().getChildView(0, 0, true, null, list).performClick();
        // Video 601 is the first child of the first group, and the media info above gives it a
        // length of 60 s.
        assertEquals(601, (int) videos.currentVideo.getId());
        // Idling the main looper for 61 s carries the shadow player past its 60 s end, and settle
        // lets the record request reach the server, which must show playSeconds 60.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        SignIn.settle();
        assertEquals("60", server.lastReceived("tiku/video/saveUserVideoRecord.do").params.get("playSeconds"));
    }

    /** The first subject's 精讲 videos of a bought package, as the subject's row opens them. */
    private HomeMyCourseVideosAct boughtVideos() throws Exception {
        // Only item 301 is paid for here, so the reloaded order details hold just the first
        // package.
        assertTrue(server.markOrderPaid(order(301)));
        SignIn.logIn("13900000001", "123456");
        HomeMyCourseVideosAct videos = Robolectric.buildActivity(HomeMyCourseVideosAct.class, new Intent()
                .putExtra("orDetial", LocalityDataUtil.getInstance().getAccount().getOrderDetial())
                .putExtra("vCourse", new Course(111, "建设工程施工管理"))
                .putExtra("Type", 1)).setup().get();
        ExpandableListView list = videos.findViewById(R.id.mycourse_explist);
        Screens.waitFor(() -> list.getExpandableListAdapter() != null);
        return videos;
    }

    /** A finished download of a bought video plays from its file instead of the network. */
    @Test
    public void aDownloadedVideoPlaysFromItsFile() throws Exception {
        // The content URI the screen is expected to use for the cached file: the app's provider
        // authority, the .ChapterVideoCache folder and the title.
        String fileUrl = "content://com.ixtavel.eduol.provider/external/.ChapterVideoCache/施工组织设计概述.mp4";
        for (String url : new String[]{server.baseUrl() + "video/601.mp4", fileUrl}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // The listener collects every player's shadow as it is created, so the last entry is the
        // player made by the click.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        HomeMyCourseVideosAct videos = boughtVideos();
        ExpandableListView list = videos.findViewById(R.id.mycourse_explist);
        // The download is recorded after the screen has loaded, so it is the click that has to
        // find the cached file.
        PersonalOfflineCenterActyTest.finishedDownload(601, "施工组织设计概述");
        list.getExpandableListAdapter().getChildView(0, 0, true, null, list).performClick();
        assertEquals("the player is given " + fileUrl, DataSource.toDataSource(fileUrl),
                players.get(players.size() - 1).getDataSource());
    }
}
