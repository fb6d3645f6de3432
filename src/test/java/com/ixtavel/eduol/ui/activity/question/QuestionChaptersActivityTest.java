/*
 * Tests chapter practice for the first subject of the default course. The chapter list is opened
 * with the extras the question tab gives, and a chapter is started either in test mode
 * (ZproblemActivitySkin) or in topic mode (ZgroupsActivitySkin). Questions are answered with the
 * Pages helpers and handed in, and the tests then check the recorded save request and the report
 * screen. Robolectric only records started intents, so each next screen is built from the intent
 * the previous one recorded. StandIn.settle runs after each step so that pending loads and
 * requests finish before anything is read.
 */
package com.ixtavel.eduol.ui.activity.question;

import static com.ixtavel.eduol.ui.activity.question.Pages.page;
import static com.ixtavel.eduol.ui.activity.question.Pages.tap;
import static com.ixtavel.eduol.ui.activity.question.Pages.tapDialog;
import static com.ixtavel.eduol.ui.activity.question.Pages.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.entity.Course;
import com.ixtavel.eduol.entity.CourseList;
import com.ixtavel.eduol.ui.activity.personal.PersonalIntelligenteActivity;
import com.ixtavel.eduol.ui.activity.problem.ZgroupsActivitySkin;
import com.ixtavel.eduol.ui.activity.problem.ZproblemActivitySkin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import eduol.server.EduolServer;

@RunWith(RobolectricTestRunner.class)
public class QuestionChaptersActivityTest {

    static final EduolServer SERVER = StandIn.SERVER;

    /** The chapter list of the first subject, opened with the extras the question tab's subject row gives. */
    static QuestionChaptersActivity chapters() throws Exception {
        // signedIn returns the default course; its children are the subjects, and the first child
        // is the one under test.
        Course course = StandIn.signedIn("13900000001");
        CourseList all = new CourseList();
        all.setCourses(course.getChildrens());
        // AllCourse carries every subject as a CourseList, and isCoursetrue is set to true,
        // matching what the question tab sends.
        Intent intent = new Intent().putExtra("chaCourse", course.getChildrens().get(0)).putExtra("AllCourse", all)
                .putExtra("isCoursetrue", true);
        QuestionChaptersActivity chapters = Robolectric.buildActivity(QuestionChaptersActivity.class, intent).setup().get();
        StandIn.settle();
        return chapters;
    }

    /** Chapter 1 in chapter mode ("test"): its four questions in their runner. */
    static ZproblemActivitySkin chapterOne(QuestionChaptersActivity chapters) {
        ((LinearLayout) chapters.findViewById(R.id.cha_listview)).getChildAt(0).performClick();
        // Clicking a chapter row shows a popup, and chap_pop_test in it chooses test mode.
        chapters.findViewById(R.id.chap_pop_test).performClick();
        StandIn.settle();
        // The runner is built from the intent the chapter list recorded, because Robolectric does
        // not start activities itself.
        ZproblemActivitySkin runner = Robolectric.buildActivity(ZproblemActivitySkin.class, StandIn.started(chapters)).setup().get();
        StandIn.settle();
        return runner;
    }

    @Test
    public void chapterIsAnsweredSubmittedAndReported() throws Exception {
        QuestionChaptersActivity chapters = chapters();
        LinearLayout rows = chapters.findViewById(R.id.cha_listview);
        assertEquals("第一章 施工方法与施工组织", text(rows.getChildAt(0), R.id.zuoti_name));
        // "0 / 4" means none of the chapter's four questions are done yet.
        assertEquals("0 / 4", text(rows.getChildAt(0), R.id.zuoti_context));
        ZproblemActivitySkin runner = chapterOne(chapters);
        assertEquals("1/4", text(runner.getWindow().getDecorView(), R.id.test_btnpagenum));

        // single right, multiple wrong, judge right, the short answer left open
        tap(page(runner, ZproblemActivitySkin.viewPager, 0, 1), "三类");
        // A multiple-choice page needs its own submit tap after the two options are picked.
        tap(page(runner, ZproblemActivitySkin.viewPager, 1, 2), "工程概况", "总体施工部署", "提交");
        tap(page(runner, ZproblemActivitySkin.viewPager, 2, 3), "对");
        tap(runner, "交卷");
        tapDialog("交卷");

        EduolServer.Received submit = SERVER.lastReceived("tiku/currentState/saveUserCurrentStateForAppSubmit.do");
        assertEquals("2", submit.params.get("doTypeId"));
        // Each answer entry ends with a comma, including the last one.
        assertEquals("B,A,B,对,", submit.params.get("didAnswerSet"));
        Intent report = StandIn.started(runner);
        assertEquals(PersonalIntelligenteActivity.class.getName(), report.getComponent().getClassName());
        PersonalIntelligenteActivity result = Robolectric.buildActivity(PersonalIntelligenteActivity.class, report).setup().get();
        StandIn.settle();
        View shown = Pages.firstFragment(result);
        assertEquals("4题", text(shown, R.id.evaluation_all));
        assertEquals("3题", text(shown, R.id.evaluation_done));
        assertEquals("2题", text(shown, R.id.evaluation_do_right));
        // Two right out of three done gives 2/3 = 0.666…, which is shown as 66%, so the rate is
        // cut off rather than rounded.
        assertEquals("66%", text(shown, R.id.evaluation_correct_rate));
        // Subject 111's wrong list holds only question 2, the multiple-choice question; the
        // single-choice and judge answers were right.
        assertEquals("[2]", Pages.wrongIds(111).toString());

        // back from the report: the exercise shows each answer with its analysis
        tap(shown, "查看解析");
        // Passes the report's result code back to the runner, as if the report screen had
        // returned, which switches the runner into showing analysis.
        Shadows.shadowOf(runner).receiveResult(report, Shadows.shadowOf(result).getResultCode(), null);
        View multiple = page(runner, ZproblemActivitySkin.viewPager, 1, 2);
        assertEquals(View.VISIBLE, multiple.findViewById(R.id.activity_prepare_test_wrongLayout).getVisibility());
        assertEquals("分项工程作业指导属于施工方案。", text(multiple, R.id.zt_resolution));
    }

    @Test
    public void aTypeTabCountsOnlyTheDoneQuestionsOfItsType() throws Exception {
        QuestionChaptersActivity first = chapters();
        // Records a hand-in for questions 1, 2 and 3 of chapter 1111, leaving question 4 open.
        Pages.handIn(1, 111, 1111, 0, "1,2,3,4,", new Object[]{1, "B", 2}, new Object[]{2, "A", 4}, new Object[]{3, "对", 2});
        QuestionChaptersActivity chapters = Robolectric.buildActivity(QuestionChaptersActivity.class, first.getIntent()).setup().get();
        StandIn.settle();
        LinearLayout rows = chapters.findViewById(R.id.cha_listview);
        // Three of the four questions are done, so the row shows "3 / 4".
        assertEquals("3 / 4", text(rows.getChildAt(0), R.id.zuoti_context));
        rows.getChildAt(0).performClick();
        // the last tab, 简答: its one question is still open, so practice starts on it
        GridView types = chapters.findViewById(R.id.cha_gridimg);
        types.performItemClick(null, types.getCount() - 1, 0);
        chapters.findViewById(R.id.chap_pop_test).performClick();
        StandIn.settle();
        // A tab that still has an open question starts its practice.
        assertEquals(ZproblemActivitySkin.class.getName(), StandIn.started(chapters).getComponent().getClassName());
    }

    @Test
    public void submitWithNothingAnsweredLeavesWithoutHandingIn() throws Exception {
        ZproblemActivitySkin runner = chapterOne(chapters());
        tap(runner, "交卷");
        // This dialog button leaves without handing in; the test then checks that the runner
        // finishes and no save request is recorded.
        tapDialog("下次再做");
        assertTrue(runner.isFinishing());
        assertNull(SERVER.lastReceived("tiku/currentState/saveUserCurrentStateForAppSubmit.do"));
    }

    @Test
    public void caseMaterialOpensFromItsQuestion() throws Exception {
        QuestionChaptersActivity chapters = chapters();
        ((LinearLayout) chapters.findViewById(R.id.cha_listview)).getChildAt(1).performClick();
        chapters.findViewById(R.id.chap_pop_test).performClick();
        StandIn.settle();
        ZproblemActivitySkin runner = Robolectric.buildActivity(ZproblemActivitySkin.class, StandIn.started(chapters)).setup().get();
        StandIn.settle();
        tap(page(runner, ZproblemActivitySkin.viewPager, 0, 5), "查看材料");
        // The material screen is built from the intent the runner recorded when its material
        // button was tapped.
        QuestionZuotiDataViewAc material = Robolectric.buildActivity(QuestionZuotiDataViewAc.class, StandIn.started(runner)).setup().get();
        assertEquals("某项目开工前，项目经理部需编制施工成本计划。", text(material.getWindow().getDecorView(), R.id.zuoti_data_content));
    }

    @Test
    public void topicPracticeShowsEachAnswerAtOnceAndHandsInAsTopic() throws Exception {
        QuestionChaptersActivity chapters = chapters();
        ((LinearLayout) chapters.findViewById(R.id.cha_listview)).getChildAt(0).performClick();
        // chap_pop_exe chooses topic mode instead of test mode.
        chapters.findViewById(R.id.chap_pop_exe).performClick();
        StandIn.settle();
        ZgroupsActivitySkin runner = Robolectric.buildActivity(ZgroupsActivitySkin.class, StandIn.started(chapters)).setup().get();
        StandIn.settle();
        View single = page(runner, ZgroupsActivitySkin.viewPager, 0, 1);
        tap(single, "二类");
        // In topic mode the analysis shows as soon as an option is picked, without handing in
        // first.
        assertEquals(View.VISIBLE, single.findViewById(R.id.activity_prepare_test_wrongLayout).getVisibility());
        tap(runner, "交卷");
        tapDialog("交卷");
        EduolServer.Received submit = SERVER.lastReceived("tiku/currentState/saveUserCurrentStateForAppSubmit.do");
        assertEquals("1", submit.params.get("doTypeId"));
        // In test mode "三类" was the right answer, so picking "二类" here puts question 1 on the
        // wrong list.
        assertEquals("[1]", Pages.wrongIds(111).toString());
    }
}
