/*
 * Checks the live tab's lesson list against the shared server's lessons. The signed-in seed
 * account opens LiveFragment inside a bare FragmentActivity, and each test clicks a row and
 * follows what it sets off. Row 0 is a lesson reserved with 学考币 through a confirm dialog, row 1 is
 * a replay that opens the video player, and row 2 is a live lesson that opens the live room. Rows
 * are bound again through the adapter with StandIn.row, so a second bind shows any state the click
 * changed.
 */
package com.ixtavel.eduol.ui.activity.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.entity.User;
import com.ixtavel.eduol.ui.activity.question.StandIn;
import com.ixtavel.eduol.util.LocalityDataUtil;
import com.ixtavel.eduol.zalrerex.activity.LiveNativeActivityZalreRex;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import eduol.server.EduolServer;

/** The live tab lists the course's lessons; reserve with XKB coins, watch a replay, enter a live. */
@RunWith(RobolectricTestRunner.class)
public class LiveFragmentTest {

    private static final EduolServer SERVER = StandIn.SERVER;
    /**
     * Reserving sends one request to RESERVE and a coin deduction to DEDUCT, and both carry the
     * lesson's videoTeachId.
     */
    private static final String RESERVE = "tiku/app/submitVideoTeachLog.do";
    private static final String DEDUCT = "tiku/app/watchVideoTeachAndDeductXkwMoney.do";
    /**
     * The video player asks this endpoint for a replay's address once it starts.
     */
    private static final String CC_INFO = "cclive/getVideoInfoByIdNoLogin.do";

    /** The live tab in a window, its lesson list once loaded. */
    private static ListView openLiveTab(FragmentActivity host) {
        // commitNow attaches the fragment synchronously, so its views can be looked up at once;
        // the adapter is only set after the lesson list arrives from the server, hence the wait.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new LiveFragment()).commitNow();
        ListView list = host.findViewById(R.id.live_list);
        StandIn.idleUntil(() -> list.getAdapter() != null);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsLessonsAndReservingSpendsCoins() throws Exception {
        StandIn.signedIn("13900000001");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ListView list = openLiveTab(host);
        assertEquals(3, list.getAdapter().getCount());
        View row = StandIn.row(list, 0);
        assertEquals("施工管理考点直播", text(row, R.id.live_item_name));
        // Each row shows its price in 学考币; row 0 costs 10 and starts unreserved.
        assertEquals("10 学考币", text(row, R.id.live_item_xkbnum));
        assertEquals(View.VISIBLE, row.findViewById(R.id.live_item_noappointment).getVisibility());

        row.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("预约直播消耗 10 学考币",
                ((TextView) dialog.findViewById(R.id.sweet_alert_content)).getText().toString());
        // The button with the cancel id carries the 学考币预约 label and is the one that reserves, so
        // clicking it confirms.
        assertEquals("学考币预约", ((TextView) dialog.findViewById(R.id.sweet_alert_cancel)).getText().toString());
        dialog.findViewById(R.id.sweet_alert_cancel).performClick();
        StandIn.idleUntil(() -> SERVER.lastReceived(DEDUCT) != null);
        assertEquals("701", SERVER.lastReceived(RESERVE).params.get("videoTeachId"));
        assertEquals("701", SERVER.lastReceived(DEDUCT).params.get("videoTeachId"));
        // The seed account holds 30 coins after sign-in (ShareDialogTest checks 30 when nothing is
        // spent), so reserving at 10 leaves 30 - 10 = 20.
        assertEquals(Integer.valueOf(20), LocalityDataUtil.getInstance().getAccount().getXkwMoney());
        // Binding row 0 again shows the reserved marker now that the reservation has gone through.
        assertEquals(View.VISIBLE, StandIn.row(list, 0).findViewById(R.id.live_item_appointment).getVisibility());
    }

    @Test
    public void tooFewCoinsOffersToGetCoinsAndReservesNothing() throws Exception {
        StandIn.signedIn("13900000001");
        User user = LocalityDataUtil.getInstance().getAccount();
        // Five coins is below the 10 the first lesson costs; the account is saved back to the
        // store so the fragment reads the lowered balance.
        user.setXkwMoney(5);
        LocalityDataUtil.getInstance().setAccount(user);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ListView list = openLiveTab(host);

        StandIn.row(list, 0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog still names the price, ending in 10; settle then gives any request time to go
        // out before the test checks that none was sent.
        assertTrue(((TextView) dialog.findViewById(R.id.sweet_alert_content)).getText().toString().endsWith("10"));
        StandIn.settle();
        assertNull(SERVER.lastReceived(RESERVE));
        assertEquals(Integer.valueOf(5), LocalityDataUtil.getInstance().getAccount().getXkwMoney());
    }

    @Test
    public void aReplayOpensThePlayerAndALiveOpensTheRoom() throws Exception {
        StandIn.signedIn("13900000001");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ListView list = openLiveTab(host);

        StandIn.row(list, 1).performClick();
        // peekNextStartedActivity waits for the intent without removing it; StandIn.started then
        // takes it off.
        StandIn.idleUntil(() -> org.robolectric.Shadows.shadowOf(host).peekNextStartedActivity() != null);
        Intent replay = StandIn.started(host);
        assertEquals(VideoPlayBlackActNew.class.getName(), replay.getComponent().getClassName());
        assertEquals(SERVER.baseUrl() + "video/702.mp4", replay.getStringExtra("VideoUrl"));
        // the player asks for the replay's current address (CcliveVideoUtil)
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(SERVER.baseUrl() + "video/702.mp4"),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        // Robolectric's media player needs media info registered for a data source before it plays
        // it; the info above gives a 60000 ms duration and no preparation delay. Starting the
        // player is what sends the CC_INFO request.
        Robolectric.buildActivity(VideoPlayBlackActNew.class, replay).setup();
        StandIn.idleUntil(() -> SERVER.lastReceived(CC_INFO) != null);
        assertEquals("702", SERVER.lastReceived(CC_INFO).params.get("id"));
        // The replay lookup sends the lesson id 702 with tabId 51, the same tabId
        // VideoPlayBlackActNewTest expects.
        assertEquals("51", SERVER.lastReceived(CC_INFO).params.get("tabId"));

        StandIn.row(list, 2).performClick();
        StandIn.idleUntil(() -> org.robolectric.Shadows.shadowOf(host).peekNextStartedActivity() != null);
        Intent room = StandIn.started(host);
        assertEquals(LiveNativeActivityZalreRex.class.getName(), room.getComponent().getClassName());
        // The room token begins with stub-room704-, and the room access request carries the same
        // lesson id, 704.
        assertTrue(room.getStringExtra("token").startsWith("stub-room704-"));
        assertEquals("704", SERVER.lastReceived("tiku/mtcloud/userAccessUrlNoLogin.do").params.get("videoTeachId"));
    }
}
