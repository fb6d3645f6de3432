/*
 * Tests a question's discussion. It signs in, opens the discussion for question 1 of chapter 1111,
 * posts a topic and sees it listed with the user's name and the input cleared. It then taps the
 * topic to open the reply screen, posts a reply and sees it as the single row. A second reply
 * screen built from a copy of the same intent must load that reply again.
 */
package com.ixtavel.eduol.ui.activity.question;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.base.BaseApplication;
import com.ixtavel.eduol.entity.QuestionLib;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import eduol.server.EduolServer;

/** A question asked about a question shows in its discussion, and a reply to it shows. */
@RunWith(RobolectricTestRunner.class)
public class QuestionAskQuestionsActTest {

    private static final EduolServer SERVER = StandIn.SERVER;

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Builds the discussion screen and settles so its first load has finished before the empty
     * state is read.
     */
    private static QuestionAskQuestionsAct openDiscussion() {
        // Only the id and chapter are set, and the discussion screen is opened with that and
        // nothing more.
        QuestionLib question = new QuestionLib(null, null);
        question.setId(1);
        question.setChapterId(1111);
        // The whole question object travels under the QuestionId extra.
        Intent intent = new Intent(BaseApplication.getContext(), QuestionAskQuestionsAct.class).putExtra("QuestionId", question);
        QuestionAskQuestionsAct ask = Robolectric.buildActivity(QuestionAskQuestionsAct.class, intent).setup().get();
        StandIn.settle();
        return ask;
    }

    @Test
    public void questionAskedThenReplyShown() throws Exception {
        StandIn.signedIn("13900000001");
        QuestionAskQuestionsAct ask = openDiscussion();
        // Before any post the list shows its empty message.
        assertEquals("还没有讨论哦！快来发表吧", text(ask.getWindow().getDecorView(), R.id.loading_helper_empty));

        ask.question_ques.setText("施工组织设计由谁审批？");
        ask.question_qus.performClick();
        // The adapter is set once the post's answer has come back, so it is the sign the topic can
        // be read.
        StandIn.idleUntil(() -> ask.listView.getAdapter() != null);
        View topic = StandIn.row(ask.listView, 0);
        assertEquals("施工组织设计由谁审批？", text(topic, R.id.ccommt_context));
        assertEquals("学员A", text(topic, R.id.ccommt_uname));
        // Posting clears the input.
        assertEquals("", ask.question_ques.getText().toString());

        topic.performClick();
        // Tapping the topic records an intent, and the reply screen is built from it.
        QuestionReplyActivity reply = Robolectric.buildActivity(QuestionReplyActivity.class, StandIn.started(ask)).setup().get();
        StandIn.settle();
        assertEquals("施工组织设计由谁审批？", text(reply.getWindow().getDecorView(), R.id.ccommt_context));
        ((EditText) reply.findViewById(R.id.reply_ques)).setText("项目经理");
        reply.findViewById(R.id.reply_rp).performClick();
        // Exactly one row is waited for, the reply just posted.
        StandIn.idleUntil(() -> reply.waterdrop_listviewo.getAdapter().getCount() == 1);
        // A reply row reads as name, colon, reply text, a space and its time, which is shown as 刚刚
        // for a reply just made.
        assertEquals("学员A:项目经理 刚刚", ((TextView) StandIn.row(reply.waterdrop_listviewo, 0)).getText().toString());

        // the reply is kept: the discussion opened again lists it under the topic
        QuestionReplyActivity again = Robolectric.buildActivity(QuestionReplyActivity.class,
                new Intent(reply.getIntent())).setup().get();
        // The new screen's adapter is set once the replies have been loaded.
        StandIn.idleUntil(() -> again.waterdrop_listviewo.getAdapter() != null);
        // A count of 1 shows the reply was kept and is listed again.
        assertEquals(1, again.waterdrop_listviewo.getAdapter().getCount());
    }
}
