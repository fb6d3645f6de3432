/*
 * Tests the records screen, which lists handed-in practice and reopens what was recorded. records
 * opens the screen with Dotypeid 3 (mock papers), as the report screen does. One test reopens a
 * mock paper through its intro screen and checks which questions are requested. The other switches
 * the list to chapter practice and reopens a chapter in its runner.
 */
package com.ixtavel.eduol.ui.activity.question;

import static com.ixtavel.eduol.ui.activity.question.Pages.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.entity.Course;
import com.ixtavel.eduol.ui.activity.problem.ZproblemActivitySkin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.Arrays;

import eduol.server.EduolServer;

@RunWith(RobolectricTestRunner.class)
public class QuestionRecordActivityTest {

    static final EduolServer SERVER = StandIn.SERVER;

    /** The records screen as the report screen opens it (mock papers of the default course). */
    static QuestionRecordActivity records(Course course) {
        QuestionRecordActivity records = Robolectric.buildActivity(QuestionRecordActivity.class, new Intent()
                .putExtra("SubId", course.getId()).putExtra("Dotypeid", 3).putExtra("chaCourse", course)).setup().get();
        StandIn.settle();
        return records;
    }

    @Test
    public void paperRecordReopensItsPaper() throws Exception {
        Course course = StandIn.signedIn("13900000001");
        // Records a mock-paper hand-in for paper 201 covering questions 1, 2, 3, 5 and 6.
        Pages.handIn(3, 111, 0, 201, "1,2,3,5,6,", new Object[]{1, "B", 2});
        QuestionRecordActivity records = records(course);
        ListView list = records.findViewById(R.id.waterdrop_mylistview_o);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("1、施工管理模拟试卷（一）", text(StandIn.row(list, 0), R.id.recod_name));

        StandIn.row(list, 0).performClick();
        StandIn.settle();
        Intent redo = StandIn.started(records);
        assertEquals(QuestionTestInterfaceActivity.class.getName(), redo.getComponent().getClassName());
        QuestionTestInterfaceActivity intro = Robolectric.buildActivity(QuestionTestInterfaceActivity.class, redo).setup().get();
        StandIn.settle();
        assertEquals("施工管理模拟试卷（一）", text(intro.getWindow().getDecorView(), R.id.tif_name));
        // The server may receive the ids in any order, so they are sorted before being compared.
        String[] ids = SERVER.lastReceived("tiku/questionLib/getQuestionListByIds.do").params.get("questionIds").split(",");
        Arrays.sort(ids);
        assertEquals("[1, 2, 3, 5, 6]", Arrays.toString(ids));
    }

    @Test
    public void chapterRecordReopensItsQuestions() throws Exception {
        Course course = StandIn.signedIn("13900000001");
        Pages.handIn(2, 111, 1111, 0, "1,2,3,4,", new Object[]{1, "A", 4});
        QuestionRecordActivity records = records(course);
        // The type selector opens a popup, and tapping the chapter practice entry in it switches
        // the list.
        records.findViewById(R.id.question_record_select_type).performClick();
        Pages.tap(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "章节练习");
        ListView list = records.findViewById(R.id.waterdrop_mylistview_o);
        assertEquals("1、第一章 施工方法与施工组织", text(StandIn.row(list, 0), R.id.recod_name));

        StandIn.row(list, 0).performClick();
        StandIn.settle();
        ZproblemActivitySkin runner = Robolectric.buildActivity(ZproblemActivitySkin.class, StandIn.started(records)).setup().get();
        StandIn.settle();
        // The chapter reopens on the first of its four questions.
        assertEquals("1/4", text(runner.getWindow().getDecorView(), R.id.test_btnpagenum));
    }
}
