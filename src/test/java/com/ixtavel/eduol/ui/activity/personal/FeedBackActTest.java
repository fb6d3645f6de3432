/*
 * Signs in through StandIn, opens FeedBackAct, and checks both paths of its send button. A text of
 * spaces gives a toast and no request to recoveryQuestionNoLogin.do. A real text is sent and the
 * screen finishes. The received request carries the text, errorType 2 and userId 1, and the latest
 * toast contains 感谢您的反馈.
 */
package com.ixtavel.eduol.ui.activity.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.ui.activity.question.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import eduol.server.EduolServer;

/** The feedback screen refuses an empty text and sends a filled one. */
@RunWith(RobolectricTestRunner.class)
public class FeedBackActTest {

    private static final EduolServer SERVER = StandIn.SERVER;

    @Test
    public void emptyTextRefusedFilledTextReceived() throws Exception {
        StandIn.signedIn("13900000001");
        FeedBackAct activity = Robolectric.buildActivity(FeedBackAct.class).setup().get();
        assertEquals("意见反馈", ((TextView) activity.findViewById(R.id.main_top_title)).getText().toString());
        TextView post = activity.findViewById(R.id.error_post);

        ((EditText) activity.findViewById(R.id.error_etxt)).setText("   ");
        // Three spaces are refused like an empty field, so blank text never reaches the server.
        post.performClick();
        StandIn.settle();
        assertEquals("不能为空！", ShadowToast.getTextOfLatestToast());
        assertNull(SERVER.lastReceived("live/oneline/recoveryQuestionNoLogin.do"));

        ((EditText) activity.findViewById(R.id.error_etxt)).setText("视频无法播放");
        post.performClick();
        // Finishing the activity marks that the send has completed, so the wait is on that rather
        // than on a fixed time.
        StandIn.idleUntil(activity::isFinishing);
        EduolServer.Received sent = SERVER.lastReceived("live/oneline/recoveryQuestionNoLogin.do");
        assertEquals("视频无法播放", sent.params.get("errorContent"));
        assertEquals("2", sent.params.get("errorType"));
        // userId is not typed on the form; it comes from the account StandIn signed in.
        assertEquals("1", sent.params.get("userId"));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("感谢您的反馈"));
    }
}
