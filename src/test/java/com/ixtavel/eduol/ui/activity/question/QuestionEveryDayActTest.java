/*
 * Tests the daily practice list and its hand-in. It also provides the practice helpers that
 * QuestionChallengeActTest reuses. openPractice builds the practice screen from the intent the
 * list recorded, choose clicks an option on a question's page, and handIn taps submit and then the
 * dialog button after checking its label. The tests check the request sent to the submit path, the
 * report screen that opens, and the row state when the list is reopened.
 */
package com.ixtavel.eduol.ui.activity.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.base.BaseApplication;
import com.ixtavel.eduol.entity.Course;
import com.ixtavel.eduol.ui.activity.personal.PersonalIntelligenteActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import eduol.server.EduolServer;

/** A daily practice is answered, submitted, and shows as done for the day. */
@RunWith(RobolectricTestRunner.class)
public class QuestionEveryDayActTest {

    private static final EduolServer SERVER = StandIn.SERVER;
    /**
     * Request path of a daily practice hand-in.
     */
    private static final String SUBMIT = "tiku/app/submitAppDailyPracticeForApp.do";

    static QuestionEveryDayAct openList(Course course) {
        Intent intent = new Intent(BaseApplication.getContext(), QuestionEveryDayAct.class).putExtra("chaCourse", course);
        QuestionEveryDayAct list = Robolectric.buildActivity(QuestionEveryDayAct.class, intent).setup().get();
        // The adapter is set only once the day's practices load, so rows are read after this wait.
        StandIn.idleUntil(() -> list.every_listview.getAdapter() != null);
        return list;
    }

    static String state(QuestionEveryDayAct list, int row) {
        // Reads the state label of a row, such as done or practise again.
        return ((TextView) StandIn.row(list.every_listview, row).findViewById(R.id.every_item_isstate)).getText().toString();
    }

    /** Opens the practice the row starts and waits for its questions. */
    static QuestionChallordayZproblemAct openPractice(Activity from) {
        // Fails the test at once if the last started screen is not the practice.
        Intent intent = StandIn.started(from);
        assertEquals(QuestionChallordayZproblemAct.class.getName(), intent.getComponent().getClassName());
        QuestionChallordayZproblemAct practice = Robolectric.buildActivity(QuestionChallordayZproblemAct.class, intent).setup().get();
        // questionList is filled asynchronously, and the question pages depend on it.
        StandIn.idleUntil(() -> practice.questionList != null);
        StandIn.settle();
        return practice;
    }

    /** Picks an option of a single-choice question on its page. */
    static void choose(QuestionChallordayZproblemAct practice, int questionId, int option) {
        // Looks through the attached fragments for the single-choice page of the given question
        // id; if none is attached, the test fails with an AssertionError.
        for (Object f : practice.getSupportFragmentManager().getFragments()) {
            if (f instanceof QuestionZtiSingleFragment && ((QuestionZtiSingleFragment) f).questionLib.getId() == questionId) {
                ((QuestionZtiSingleFragment) f).getView().findViewById(option).performClick();
                StandIn.settle();
                return;
            }
        }
        throw new AssertionError("no page for question " + questionId);
    }

    /** Taps submit, then the dialog's button that hands the paper in. */
    static void handIn(QuestionChallordayZproblemAct practice, int button) {
        practice.findViewById(R.id.their_test).performClick();
        StandIn.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Checks the button's label before clicking, because which dialog button hands the paper
        // in depends on the case.
        assertEquals("交卷", ((TextView) dialog.findViewById(button)).getText().toString());
        dialog.findViewById(button).performClick();
    }

    @Test
    public void practiceSubmittedThenDoneForTheDay() throws Exception {
        Course course = StandIn.signedIn("13900000001");
        QuestionEveryDayAct list = openList(course);
        assertEquals(2, list.every_listview.getAdapter().getCount());
        // Row 0 offers to practise again before the test starts.
        assertEquals("再练一次", state(list, 0));

        StandIn.row(list.every_listview, 0).performClick();
        QuestionChallordayZproblemAct practice = openPractice(list);
        assertEquals(1301, practice.dayId);
        // The practice has three questions, and the first is shown.
        assertEquals("1/3", practice.pageNumView.getText().toString());
        choose(practice, 1, R.id.check_b);
        // two of three answered: the dialog's left button hands the paper in
        handIn(practice, R.id.sweet_alert_cancel);
        StandIn.idleUntil(() -> SERVER.lastReceived(SUBMIT) != null);
        StandIn.settle();

        EduolServer.Received sent = SERVER.lastReceived(SUBMIT);
        assertEquals("1301", sent.params.get("dailyPracticeId"));
        // Only the answered question is sent, and each id and answer ends with a comma.
        assertEquals("1,", sent.params.get("didQuestionIdSet"));
        assertEquals("B,", sent.params.get("didAnswerSet"));
        Intent report = StandIn.started(practice);
        assertEquals(PersonalIntelligenteActivity.class.getName(), report.getComponent().getClassName());
        // The report opens for subject 111.
        assertEquals(111, report.getIntExtra("SubId", 0));

        QuestionEveryDayAct again = openList(course);
        // After the hand-in, only row 0 becomes done; row 1 is unchanged.
        assertEquals("已完成", state(again, 0));
        assertEquals("再练一次", state(again, 1));
    }

    @Test
    public void nothingAnsweredLeavesWithoutSubmitting() throws Exception {
        Course course = StandIn.signedIn("13900000001");
        QuestionEveryDayAct list = openList(course);
        StandIn.row(list.every_listview, 1).performClick();
        QuestionChallordayZproblemAct practice = openPractice(list);

        practice.findViewById(R.id.their_test).performClick();
        StandIn.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // When nothing is answered, the dialog warns that no question was done.
        assertEquals("您一道题都没有做哦！相信自己！",
                ((TextView) dialog.findViewById(R.id.sweet_alert_content)).getText().toString());
        // In this dialog the cancel button leaves the practice without submitting.
        dialog.findViewById(R.id.sweet_alert_cancel).performClick();
        StandIn.settle();

        assertEquals(true, practice.isFinishing());
        assertNull(SERVER.lastReceived(SUBMIT));
    }
}
