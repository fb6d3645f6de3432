/*
 * Drives the exam-paper flow end to end under Robolectric against the shared EduolServer. The seed
 * account signs in, the paper list opens for its first course, a paper is picked, its intro screen
 * is passed, questions are answered in the timed runner, and the report is read after submitting.
 * Robolectric only records the intents an activity starts, so each hop takes the recorded intent
 * with StandIn.started and builds the next activity from it. Each hop then calls StandIn.settle so
 * the screen's server calls finish before anything is asserted. The third test checks the locked
 * path instead, where a row of an unbought past paper raises the unlock dialog and starts nothing.
 */
package com.ixtavel.eduol.ui.activity.question;

import static com.ixtavel.eduol.ui.activity.question.Pages.page;
import static com.ixtavel.eduol.ui.activity.question.Pages.tap;
import static com.ixtavel.eduol.ui.activity.question.Pages.tapDialog;
import static com.ixtavel.eduol.ui.activity.question.Pages.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.entity.Course;
import com.ixtavel.eduol.ui.activity.personal.PersonalIntelligenteActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import eduol.server.EduolServer;

@RunWith(RobolectricTestRunner.class)
public class QuestionTestPagerActivityTest {

    /**
     * The same shared server StandIn signs in against; the tests read back, by endpoint path, the
     * last request each endpoint received.
     */
    static final EduolServer SERVER = StandIn.SERVER;

    /** The simulation paper of the first subject opened from the question tab, in its timed runner. */
    static QuestionTheTestActivitySkin paperRunner() throws Exception {
        // Resets the server and device store first, so every test starts from the same account,
        // coins and course list; the course returned is the first one, passed on under chaCourse.
        Course course = StandIn.signedIn("13900000001");
        QuestionTestPagerActivity papers = Robolectric.buildActivity(QuestionTestPagerActivity.class,
                new Intent().putExtra("chaCourse", course)).setup().get();
        StandIn.settle();
        LinearLayout rows = papers.findViewById(R.id.tp_listview);
        // The first row must be the first simulation paper before it is clicked, or every later
        // assert would describe a different paper.
        assertEquals("施工管理模拟试卷（一）", text(rows.getChildAt(0), R.id.zuoti_name));
        rows.getChildAt(0).performClick();
        // The click only records an intent; building QuestionTestInterfaceActivity from that
        // intent is what opens the intro screen.
        QuestionTestInterfaceActivity intro = Robolectric.buildActivity(QuestionTestInterfaceActivity.class,
                StandIn.started(papers)).setup().get();
        StandIn.settle();
        // The intro shows a pass mark of 4 points; compare the score of 2 reported in
        // paperRunsToItsScore, which falls below it.
        assertEquals("4分及格", text(intro.getWindow().getDecorView(), R.id.tif_standard));
        tap(intro, "开始考试");
        QuestionTheTestActivitySkin runner = Robolectric.buildActivity(QuestionTheTestActivitySkin.class,
                StandIn.started(intro)).setup().get();
        StandIn.settle();
        return runner;
    }

    @Test
    public void paperRunsToItsScore() throws Exception {
        QuestionTheTestActivitySkin runner = paperRunner();
        // The page counter reads current/total, so the paper holds 5 questions and the runner
        // opens on the first.
        assertEquals("1/5", text(runner.getWindow().getDecorView(), R.id.papers_btnpagenum));

        // single wrong, multiple right, judge wrong, two questions left open
        tap(page(runner, QuestionTheTestActivitySkin.viewPager, 0, 1), "二类");
        // The multiple-choice page takes four options and then its own 提交 button, while the
        // single-choice and judge pages take one tap each.
        tap(page(runner, QuestionTheTestActivitySkin.viewPager, 1, 2), "工程概况", "总体施工部署", "施工总进度计划", "施工总平面布置", "提交");
        tap(page(runner, QuestionTheTestActivitySkin.viewPager, 2, 3), "错");
        // 交卷 on the runner asks for confirmation; the dialog's 交卷 button is what sends the submit
        // request checked next.
        tap(runner, "交卷");
        tapDialog("交卷");

        EduolServer.Received submit = SERVER.lastReceived("tiku/currentState/saveUserCurrentStateForAppSubmit.do");
        assertEquals("3", submit.params.get("doTypeId"));
        assertEquals("201", submit.params.get("paperId"));
        // After submitting, the runner starts the report screen and passes the result in its
        // Message extra, a JSON object whose V member holds examScore.
        Intent report = StandIn.started(runner);
        assertEquals(PersonalIntelligenteActivity.class.getName(), report.getComponent().getClassName());
        PersonalIntelligenteActivity result = Robolectric.buildActivity(PersonalIntelligenteActivity.class, report).setup().get();
        StandIn.settle();
        View shown = Pages.firstFragment(result);
        // Worked through: 5 questions, 3 answered (single, multiple, judge), 1 right (the multiple
        // choice), and that one right answer scores 2 points.
        assertEquals("5题", text(shown, R.id.evaluation_all));
        assertEquals("3题", text(shown, R.id.evaluation_done));
        assertEquals("1题", text(shown, R.id.evaluation_do_right));
        assertEquals(2, new JSONObject(report.getStringExtra("Message")).getJSONObject("V").getInt("examScore"));
        // Only the two wrong answers reach the wrong-question store, as ids 1 and 3; the two
        // unanswered questions are not in it.
        assertEquals("[1, 3]", Pages.wrongIds(111).toString());
    }

    @Test
    public void finishedPaperShowsItsAnswersAndAnalysis() throws Exception {
        QuestionTheTestActivitySkin runner = paperRunner();
        tap(page(runner, QuestionTheTestActivitySkin.viewPager, 0, 1), "二类");
        tap(runner, "交卷");
        tapDialog("交卷");
        Intent report = StandIn.started(runner);
        PersonalIntelligenteActivity result = Robolectric.buildActivity(PersonalIntelligenteActivity.class, report).setup().get();
        StandIn.settle();
        // 查看解析 finishes the report activity; the result code it sets is what later turns the
        // runner into review mode.
        tap(Pages.firstFragment(result), "查看解析");
        assertTrue(result.isFinishing());

        // Robolectric does not deliver activity results by itself, so the report's result code is
        // handed to the runner by hand, as if the report had returned.
        Shadows.shadowOf(runner).receiveResult(report, Shadows.shadowOf(result).getResultCode(), null);
        StandIn.settle();
        View first = page(runner, QuestionTheTestActivitySkin.viewPager, 0, 1);
        // In review the first page shows the wrong-answer panel, the recorded choice and the
        // analysis text, and the view with id their_papers is hidden.
        assertEquals(View.VISIBLE, first.findViewById(R.id.activity_prepare_test_wrongLayout).getVisibility());
        assertEquals("选择答案：A", text(first, R.id.zt_choose));
        assertEquals("分为施工组织总设计、单位工程施工组织设计和施工方案三类。", text(first, R.id.zt_resolution));
        assertEquals(View.GONE, runner.findViewById(R.id.their_papers).getVisibility());
    }

    @Test
    public void paperNotBoughtAsksToBuyInsteadOfOpening() throws Exception {
        Course course = StandIn.signedIn("13900000001");
        // With materiaProper 2 the list shows past papers (历年真题) for the chosen subject.
        QuestionTestPagerActivity papers = Robolectric.buildActivity(QuestionTestPagerActivity.class,
                new Intent().putExtra("chaCourse", course).putExtra("materiaProper", 2)).setup().get();
        StandIn.settle();
        // The first subject has no past paper: the list says so.
        assertTrue(text(papers.getWindow().getDecorView(), R.id.loading_helper_empty).startsWith("暂无试题"));
        assertEquals(View.VISIBLE, papers.findViewById(R.id.loading_helper_empty).getVisibility());
        choose(papers, "建设工程法规及相关知识");
        assertEquals(View.GONE, papers.findViewById(R.id.loading_helper_empty).getVisibility());
        LinearLayout rows = papers.findViewById(R.id.tp_listview);
        assertEquals("法规历年真题（一）", text(rows.getChildAt(0), R.id.zuoti_name));
        // The row's window position is stored and reused, so later touches hit the same screen
        // point whatever the list holds then; performClick on the row view would skip what the
        // screen actually shows at that point.
        int[] row = new int[2];
        rows.getChildAt(0).getLocationInWindow(row);
        touch(papers, row);
        // A locked paper starts no activity; the latest dialog is the unlock prompt, found by its
        // eg_unlock_course text.
        assertNull(StandIn.started(papers));
        Dialog unlock = ShadowDialog.getLatestDialog();
        assertNotNull(Pages.find(unlock.getWindow().getDecorView(), papers.getString(R.string.eg_unlock_course)));
        unlock.dismiss();

        // Back on the subject with no paper, a touch where the 法规 row was opens nothing.
        choose(papers, "建设工程施工管理");
        assertEquals(View.VISIBLE, papers.findViewById(R.id.loading_helper_empty).getVisibility());
        touch(papers, row);
        assertNull(StandIn.started(papers));
        // assertSame shows the earlier unlock dialog is still the latest, so this touch raised no
        // dialog of its own.
        assertSame(unlock, ShadowDialog.getLatestDialog());

        choose(papers, "建设工程法规及相关知识");
        assertEquals("法规历年真题（一）", text(rows.getChildAt(0), R.id.zuoti_name));
        touch(papers, row);
        // Back on 法规 the same point raises a fresh unlock dialog, so the touch still lands on a
        // row, and the empty-subject check above tested the list and not a missed touch.
        assertNotSame(unlock, ShadowDialog.getLatestDialog());
    }

    /** Picks this subject from the screen's subject menu. */
    private static void choose(QuestionTestPagerActivity papers, String subject) {
        // Opening the subject menu shows a popup window; the subject is then tapped by its text in
        // the latest popup's content.
        papers.findViewById(R.id.question_select_subject).performClick();
        tap(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), subject);
    }

    /** A finger's tap through the screen's window, a little inside the given window point. */
    private static void touch(QuestionTestPagerActivity screen, int[] at) {
        // Down and up share one timestamp and one point, 5 px right of and below the given corner,
        // so the pair is read as a tap inside the row; each event is recycled after dispatch, and
        // settle lets any request the tap started finish.
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, at[0] + 5, at[1] + 5, 0);
            screen.getWindow().getDecorView().dispatchTouchEvent(event);
            event.recycle();
        }
        StandIn.settle();
    }
}
