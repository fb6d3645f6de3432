/*
 * Opens LiveNativeActivityZalreRex through Robolectric from an intent carrying a token and a
 * VideoTeach, then reads the labels, dialogs and lists it shows. The sign-in test calls the room's
 * signStart and signEnd directly. The other test reads the lottery and roll-announce listeners out
 * of private fields by reflection and feeds events to them. Dialogs are found in the support
 * FragmentManager by the tags sign and lottery, and questions go through the fragment tagged
 * question. The main looper is idled after each event so that posted UI work and fragment
 * transactions finish before anything is read.
 */
package com.ixtavel.eduol.zalrerex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.entity.VideoTeach;
import com.ixtavel.eduol.zalrerex.fragment.QuestionFragment;
import com.zalrerex.sdk.event.HtDispatchRollAnnounceListener;
import com.zalrerex.sdk.event.HtLotteryListener;
import com.zalrerex.sdk.module.LotteryResult;
import com.zalrerex.sdk.module.QuestionEntity;
import com.zalrerex.sdk.module.RollEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import eduol.server.EduolServer;

/**
 * The live room joins through the SDK stand-in; its sign-in, lottery, announcements and questions, driven
 * through the listeners the room implements or registers (the stand-in pushes nothing).
 */
@RunWith(RobolectricTestRunner.class)
public class LiveNativeActivityZalreRexTest {

    /**
     * Being a static field, it calls EduolServer.shared() when the class is initialised, before
     * any room is opened.
     */
    private static final EduolServer SERVER = EduolServer.shared();

    /**
     * setup() takes the activity through create, start and resume and makes it visible. idle()
     * then runs whatever the room posted while starting.
     */
    private static LiveNativeActivityZalreRex open(String token) {
        VideoTeach teach = new VideoTeach();
        teach.setTitle("施工管理公开课");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveNativeActivityZalreRex.class)
                .putExtra("token", token).putExtra("videoTeach", teach);
        LiveNativeActivityZalreRex room = Robolectric.buildActivity(LiveNativeActivityZalreRex.class, intent).setup().get();
        idle();
        return room;
    }

    private static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Returns null when no fragment holds the tag, which is how the sign test sees that the dialog
     * was removed.
     */
    private static DialogFragment dialog(FragmentActivity activity, String tag) {
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void aSignInShowsItsDialogWhoseAnswerTheStandInFails() {
        // A token of this form lets the room join, as the live_state text confirms.
        LiveNativeActivityZalreRex room = open("stub-room704-1");
        assertEquals("施工管理公开课", text(room.getWindow().getDecorView(), R.id.live_title));
        assertEquals("已进入直播间", text(room.getWindow().getDecorView(), R.id.live_state));

        room.signStart("sign-1", 60, "王老师");
        idle();
        DialogFragment sign = dialog(room, "sign");
        // The content combines the teacher name and the seconds passed to signStart.
        assertEquals("王老师发起了签到，请在60秒内签到", text(sign.getView(), R.id.sign_content));
        // Pressing the sign button answers the sign-in. The failure shows as the latest toast, and
        // the dialog stays open.
        sign.getView().findViewById(R.id.sign_btn).performClick();
        idle();
        assertEquals("签到已结束", ShadowToast.getTextOfLatestToast());
        assertNotNull(dialog(room, "sign"));
        // Ending the sign-in with the same id removes the dialog.
        room.signEnd("sign-1");
        idle();
        assertNull(dialog(room, "sign"));
    }

    @Test
    public void aRoomWithoutTokenIsNotJoined() {
        // An empty token leaves the room unjoined, with the failure message in live_state.
        LiveNativeActivityZalreRex noToken = open("");
        assertEquals("进入直播间失败，请稍后再试", text(noToken.getWindow().getDecorView(), R.id.live_state));
    }

    @Test
    public void lotteryAnnouncementsAndQuestionsReachTheRoom() {
        LiveNativeActivityZalreRex room = open("stub-room704-1");
        // The private field is read by reflection as the listener type, so lottery events can be
        // sent to the room by hand.
        HtLotteryListener lottery = ReflectionHelpers.getField(room, "lotteryHelper");
        lottery.lotteryStart();
        idle();
        assertEquals("抽奖开始", text(dialog(room, "lottery").getView(), R.id.lottery_title));
        // The result names a winner and marks that this viewer won, so the same lottery dialog now
        // shows the win text.
        lottery.lotteryStop(new LotteryResult("学员A", true));
        idle();
        assertEquals("恭喜您中奖了！", text(dialog(room, "lottery").getView(), R.id.lottery_content));

        HtDispatchRollAnnounceListener announce = ReflectionHelpers.getField(room, "rollAnnounceHelper");
        // The announcement makes the roll layout visible with its text. The other two RollEntity
        // arguments are passed as empty and zero.
        announce.receiveRollAnnounce(new RollEntity("今晚八点考点串讲", "", 0));
        idle();
        View roll = room.findViewById(R.id.roll_layout);
        assertEquals(View.VISIBLE, roll.getVisibility());
        assertEquals("今晚八点考点串讲", text(roll, R.id.roll_inner_tv));

        // The room's question listener hands each question to its question fragment.
        QuestionFragment questionFragment = (QuestionFragment) room.getSupportFragmentManager().findFragmentByTag("question");
        // addQuestion is called on the fragment directly, after which the chat list adapter must
        // hold one row.
        questionFragment.addQuestion(new QuestionEntity("学员A", "流水步距怎么算？"));
        idle();
        ListView questions = room.findViewById(R.id.chat_lv);
        assertEquals(1, questions.getAdapter().getCount());
        // getView with a null convertView builds a fresh row, so its content can be read.
        View row = questions.getAdapter().getView(0, null, questions);
        assertEquals("流水步距怎么算？", text(row, R.id.question_content));
    }
}
