package com.ixtavel.eduol.zalrerex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.entity.VideoTeach;
import com.zalrerex.sdk.HtSdk;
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

import eduol.server.EduolServer;

/** J17: the live room joins through the SDK stand-in; its sign-in, lottery, announcements and questions. */
@RunWith(RobolectricTestRunner.class)
public class LiveNativeActivityZalreRexTest {

    private static final EduolServer SERVER = EduolServer.shared();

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

    private static DialogFragment dialog(FragmentActivity activity, String tag) {
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void signInIsAnsweredThroughTheStandIn() {
        LiveNativeActivityZalreRex room = open("stub-room704-1");
        assertEquals("施工管理公开课", text(room.getWindow().getDecorView(), R.id.live_title));
        assertEquals("已进入直播间", text(room.getWindow().getDecorView(), R.id.live_state));

        HtSdk.getInstance().dispatchSignStart("sign-1", 60, "王老师");
        idle();
        DialogFragment sign = dialog(room, "sign");
        assertEquals("王老师发起了签到，请在60秒内签到", text(sign.getView(), R.id.sign_content));
        sign.getView().findViewById(R.id.sign_btn).performClick();
        idle();
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        assertTrue(HtSdk.getInstance().getSignedIds().contains("sign-1"));
        assertNull(dialog(room, "sign"));
    }

    @Test
    public void aSignInClosedBeforeTheAnswerFailsAndARoomWithoutTokenIsNotJoined() {
        LiveNativeActivityZalreRex room = open("stub-room704-1");
        HtSdk.getInstance().dispatchSignStart("sign-2", 60, "王老师");
        idle();
        DialogFragment sign = dialog(room, "sign");
        HtSdk.getInstance().dispatchSignEnd("sign-2");
        sign.getView().findViewById(R.id.sign_btn).performClick();
        idle();
        assertEquals("签到已结束", ShadowToast.getTextOfLatestToast());
        assertTrue(HtSdk.getInstance().getSignedIds().isEmpty());
        assertNull(dialog(room, "sign"));
        room.finish();

        LiveNativeActivityZalreRex noToken = open("");
        assertEquals("进入直播间失败，请稍后再试", text(noToken.getWindow().getDecorView(), R.id.live_state));
        assertFalse(HtSdk.getInstance().isConnected());
    }

    @Test
    public void lotteryAnnouncementsAndQuestionsReachTheRoom() {
        LiveNativeActivityZalreRex room = open("stub-room704-1");
        HtSdk.getInstance().dispatchLotteryStart();
        idle();
        assertEquals("抽奖开始", text(dialog(room, "lottery").getView(), R.id.lottery_title));
        HtSdk.getInstance().dispatchLotteryStop(new LotteryResult("学员A", true));
        idle();
        assertEquals("恭喜您中奖了！", text(dialog(room, "lottery").getView(), R.id.lottery_content));

        HtSdk.getInstance().dispatchRollAnnounce(new RollEntity("今晚八点考点串讲", "", 0));
        idle();
        View roll = room.findViewById(R.id.roll_layout);
        assertEquals(View.VISIBLE, roll.getVisibility());
        assertEquals("今晚八点考点串讲", text(roll, R.id.roll_inner_tv));

        HtSdk.getInstance().dispatchQuestion(new QuestionEntity("q1", "学员A", "流水步距怎么算？"));
        idle();
        ListView questions = room.findViewById(R.id.chat_lv);
        assertEquals(1, questions.getAdapter().getCount());
        View row = questions.getAdapter().getView(0, null, questions);
        assertEquals("流水步距怎么算？", text(row, R.id.question_content));
    }
}
