/*
 * Checks the wrong-question and collected-question lists of subject 111. Each test first records
 * answers or a collection through the app's own calls, or through Pages.handIn. It then opens the
 * list with its Litype and reads the first row. Next it opens that row's review screen and removes
 * the question there. Removal is confirmed from the request the server recorded and from a freshly
 * opened list.
 */
package com.ixtavel.eduol.ui.activity.question;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.base.BaseApplication;
import com.ixtavel.eduol.entity.Course;
import com.ixtavel.eduol.entity.QuestionLib;
import com.ixtavel.eduol.entity.SaveProblem;
import com.ixtavel.eduol.util.EduolGetUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.Collections;

import eduol.server.EduolServer;

/** Wrong questions and collections are listed, reviewed and removed. */
@RunWith(RobolectricTestRunner.class)
public class QuestionCollectionOrDelActivityTest {

    private static final EduolServer SERVER = StandIn.SERVER;

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Reads text from anywhere in an activity's window by searching its decor view.
     */
    private static String text(android.app.Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The list of collected (0) or wrong (2) questions of the default course's first subject. */
    private static QuestionCollectionOrDelActivity openList(Course course, int type) {
        Intent intent = new Intent(BaseApplication.getContext(), QuestionCollectionOrDelActivity.class)
                .putExtra("Litype", type).putExtra("chaCourse", course);
        QuestionCollectionOrDelActivity list = Robolectric.buildActivity(QuestionCollectionOrDelActivity.class, intent).setup().get();
        StandIn.settle();
        return list;
    }

    /** Opens the first row's questions and waits for their pages. */
    private static QuestionZcollectionOrDelAct openFirstRow(QuestionCollectionOrDelActivity list) {
        StandIn.row(list.listView, 0).performClick();
        // Clicking the row starts the review screen only after its data is ready, so the test
        // waits for a recorded start.
        StandIn.idleUntil(() -> Shadows.shadowOf(list).peekNextStartedActivity() != null);
        QuestionZcollectionOrDelAct review = Robolectric.buildActivity(QuestionZcollectionOrDelAct.class, StandIn.started(list)).setup().get();
        // questionLibs is filled asynchronously, and the pages are built from it.
        StandIn.idleUntil(() -> review.questionLibs != null);
        StandIn.settle();
        return review;
    }

    @Test
    public void wrongAnswerListedReviewedAndRemoved() throws Exception {
        Course course = StandIn.signedIn("13900000001");
        String[] done = new String[1];
        // Records an answer to question 1 under subject 111 and daily item 1301; keep(done) lets
        // the test wait until the call reports back.
        EduolGetUtil.SavaDaysChall(BaseApplication.getContext(), 111, 1301, 0, "1,3,5", "20", true,
                Collections.singletonList(new SaveProblem(1111, 1, "A", 4, 1.0)), StandIn.keep(done));
        StandIn.idleUntil(() -> done[0] != null);
        // A wrong answer of the same chapter in a paper is counted and listed under the paper.
        Pages.handIn(3, 111, 1111, 201, "1,2,3,5,6", new Object[]{3, "错", 4});

        QuestionCollectionOrDelActivity wrongs = openList(course, 2);
        assertEquals("我的错题", text(wrongs, R.id.main_top_title));
        View row = StandIn.row(wrongs.listView, 0);
        assertEquals("1、第一章 施工方法与施工组织", text(row, R.id.recod_name));
        // The chapter row counts its one wrong question.
        assertEquals("错：【1题】", text(row, R.id.recod_time));

        QuestionZcollectionOrDelAct review = openFirstRow(wrongs);
        // questionStr lists the row's question ids, each followed by a comma.
        assertEquals("1,", review.questionStr);
        assertEquals("1/1", review.pageNumText.getText().toString());
        review.findViewById(R.id.zuo_collectionView).performClick();
        StandIn.idleUntil(() -> SERVER.lastReceived("tiku/userCollection/editUserCollectionForApp.do") != null);
        StandIn.settle();
        // After the collect request, the label changes to collected.
        assertEquals("已收藏", text(review, R.id.zuo_colltxt));

        review.findViewById(R.id.zuo_remove).performClick();
        StandIn.idleUntil(review::isFinishing);
        // The remove request sends the wrong question's id in the same comma-terminated form.
        assertEquals("1,", SERVER.lastReceived("tiku/wrongReview/deleteWrongReviews.do").params.get("ids"));
        // With the chapter's wrong question removed, the paper row created by handIn moves up to
        // first place.
        assertEquals("1、施工管理模拟试卷（一）", text(StandIn.row(openList(course, 2).listView, 0), R.id.recod_name));
    }

    @Test
    public void collectedQuestionListedThenRemoved() throws Exception {
        Course course = StandIn.signedIn("13900000001");
        QuestionLib question = new QuestionLib(null, null);
        question.setId(5);
        String[] done = new String[1];
        // Collects question 5 under subject 111; the question is built with only its id set.
        EduolGetUtil.Collection(BaseApplication.getContext(), question, 111, 0, StandIn.keep(done));
        StandIn.idleUntil(() -> done[0] != null);

        QuestionCollectionOrDelActivity collected = openList(course, 0);
        assertEquals("我的收藏", text(collected, R.id.main_top_title));
        View row = StandIn.row(collected.listView, 0);
        assertEquals("1、第二章 施工成本管理", text(row, R.id.recod_name));
        assertEquals("共1题", text(row, R.id.recod_time));

        QuestionZcollectionOrDelAct review = openFirstRow(collected);
        review.findViewById(R.id.zuo_remove).performClick();
        StandIn.idleUntil(review::isFinishing);
        // Removing a collected question goes through the same edit endpoint used for collecting,
        // keyed by questionLibId.
        assertEquals("5", SERVER.lastReceived("tiku/userCollection/editUserCollectionForApp.do").params.get("questionLibId"));
        // A fresh list with no collections shows its empty text.
        assertEquals("暂无收藏的试题", text(openList(course, 0), R.id.loading_helper_empty));
    }
}
