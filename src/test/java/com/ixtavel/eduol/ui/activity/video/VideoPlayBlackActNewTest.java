/*
 * Opens the full-screen player as a replay row does, with an empty VideoUrl so the address has to
 * be fetched. It checks two requests: the address lookup when the player starts and the watch
 * record when it finishes. The SignIn freshDevice rule gives each test a clean device, and the
 * account logs in before each test.
 */
package com.ixtavel.eduol.ui.activity.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.ixtavel.eduol.ui.activity.personal.login.SignIn;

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

/** The full-screen player: the address asked again, and the watch record posted on leaving. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayBlackActNewTest {

    @Rule
    public final TestRule device = SignIn.freshDevice();

    private final EduolServer server = SignIn.SERVER;

    @Before
    public void signedIn() {
        // Before each test the seed account logs in, and media info is registered for the replay
        // file so Robolectric's media player can prepare it once the address comes back.
        SignIn.logIn("13900000001", "123456");
        // The file the server answers with, as the device's player would find it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.baseUrl() + "video/605.mp4"),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    @Test
    public void asksForTheAddressAndPostsTheWatchRecordOnLeaving() {
        // As a replay row opens it.
        VideoPlayBlackActNew player = Robolectric.buildActivity(VideoPlayBlackActNew.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoPlayBlackActNew.class)
                        .putExtra("sectionid", "605").putExtra("needOcc", 1).putExtra("videoMajorId", "4")
                        .putExtra("Videotitle", "施工管理直播回放").putExtra("VideoUrl", "")).setup().get();
        // With VideoUrl empty the address comes from this request; tabId is 51, as in the live
        // tab's replay.
        SignIn.waitFor(() -> server.lastReceived("cclive/getVideoInfoByIdNoLogin.do") != null);
        assertEquals("51", server.lastReceived("cclive/getVideoInfoByIdNoLogin.do").params.get("tabId"));

        // Finishing the player is what posts the watch record with the section's id as videoId;
        // only the presence of playSeconds is checked, not its value.
        player.finish();
        SignIn.waitFor(() -> server.lastReceived("tiku/video/saveUserVideoRecord.do") != null);
        EduolServer.Received record = server.lastReceived("tiku/video/saveUserVideoRecord.do");
        assertEquals("605", record.params.get("videoId"));
        assertNotNull(record.params.get("playSeconds"));
    }
}
