package com.ixtavel.eduol.ui.activity.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.entity.Course;
import com.ixtavel.eduol.ui.activity.question.Pages;
import com.ixtavel.eduol.ui.activity.question.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import eduol.server.EduolServer;

@RunWith(RobolectricTestRunner.class)
public class PersonalIntelligenteActivityTest {

    static final EduolServer SERVER = StandIn.SERVER;

    @Test
    public void reportShowsEachSubjectWithExpertAdvice() throws Exception {
        // The returned course is passed to the report below both as the whole course and by its
        // id.
        Course course = StandIn.signedIn("13900000001");
        // one chapter exercise done: one question right, one wrong
        Pages.handIn(2, 111, 1111, 0, "1,2,", new Object[]{1, "B", 2}, new Object[]{2, "A", 4});
        // Robolectric starts nothing by itself, so the report is built straight from an intent
        // carrying the extras it reads; setup runs it through to resumed.
        PersonalIntelligenteActivity report = Robolectric.buildActivity(PersonalIntelligenteActivity.class, new Intent()
                .putExtra("chaCourse", course).putExtra("SubId", course.getId())).setup().get();
        // Lets the report's network calls finish before any view is read.
        StandIn.settle();
        LinearLayout tabs = report.findViewById(R.id.challenge_mgroup_cxt);
        assertNotNull(Pages.find(tabs.getChildAt(0), "建设工程施工管理"));
        View first = Pages.firstFragment(report);
        // One right out of the two answers handed in is what the expected 50.0 score matches.
        assertEquals("50.0分", Pages.text(first, R.id.predictionscore));
        assertEquals("→1.基础薄弱，建议先按章节练习，再做每日一练。", Pages.text(first, R.id.itl_advice).trim());
    }
}
