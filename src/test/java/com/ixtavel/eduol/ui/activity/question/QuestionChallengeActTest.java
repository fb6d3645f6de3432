/*
 * Drives the challenge flow against the shared EduolServer. A signed-in account opens the coin
 * ranking and the level list, starts a level's practice, answers, and hands it in. The tests then
 * check what the server received and what the screens show afterwards. Each helper builds its
 * activity through Robolectric with the course in the "chaCourse" extra, and waits until the list
 * or pages are filled before reading rows. The practice steps come from QuestionEveryDayActTest,
 * so both test classes depend on the same practice screen. The three tests cover a passed level, a
 * failed level, and a submit that has to sign in again after the stored session is cleared.
 */
package com.ixtavel.eduol.ui.activity.question;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.base.BaseApplication;
import com.ixtavel.eduol.entity.Course;
import com.ixtavel.eduol.ui.activity.personal.PersonalGetXkbAct;
import com.ixtavel.eduol.ui.activity.personal.PersonalIntelligenteActivity;
import com.ixtavel.eduol.util.EduolGetUtil;
import com.ixtavel.eduol.util.LocalityDataUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import eduol.server.EduolServer;

/**
 * A challenge level passed earns its coins; the balance, the ledger and the coin
 * ranking follow.
 */
@RunWith(RobolectricTestRunner.class)
public class QuestionChallengeActTest {

    /**
     * The server the app talks to in these tests; assertions read the requests it recorded.
     */
    private static final EduolServer SERVER = StandIn.SERVER;
    /**
     * Request path of a challenge hand-in; tests wait for it to be recorded and then read its
     * params.
     */
    private static final String SUBMIT = "tiku/app/submitAppChallengeForApp.do";

    /**
     * Reads the text of a TextView under the given view. A missing id or a view that is not a
     * TextView fails the test with an exception.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The names on the coin ranking page, top first. */
    private static String coinRanking(Course course) {
        Intent intent = new Intent(BaseApplication.getContext(), QuestionRankinglistAct.class).putExtra("chaCourse", course);
        QuestionRankinglistAct ranking = Robolectric.buildActivity(QuestionRankinglistAct.class, intent).setup().get();
        // pageViews is filled only after the ranking data arrives, so reading it before it is
        // non-null would throw.
        StandIn.idleUntil(() -> ranking.pageViews != null);
        StringBuilder names = new StringBuilder();
        // Only page 0, the coin ranking, is read here. The failed-level test reads page 1, which
        // counts questions.
        for (View row : StandIn.rows((ListView) ranking.pageViews.get(0).findViewById(R.id.all_listview))) {
            // Each row becomes "name count;". For example, "学员B 33;学员A 30;" means B ranks first
            // with 33 coins.
            names.append(text(row, R.id.rank_item_ursename)).append(' ').append(text(row, R.id.rank_item_mun)).append(';');
        }
        return names.toString();
    }

    private static ListView levels(Course course) {
        Intent intent = new Intent(BaseApplication.getContext(), QuestionChallengeAct.class).putExtra("chaCourse", course);
        QuestionChallengeAct challenge = Robolectric.buildActivity(QuestionChallengeAct.class, intent).setup().get();
        ListView levels = challenge.findViewById(R.id.challenge_fmt_listview);
        // The adapter is set only after the level data loads, so the row count and texts are read
        // after this wait.
        StandIn.idleUntil(() -> levels.getAdapter() != null);
        return levels;
    }

    private static QuestionChallordayZproblemAct startLevel(ListView levels, int level) {
        View row = StandIn.row(levels, level);
        row.findViewById(R.id.challenge_item_start).performClick();
        // The start button launches the practice from the level list's activity.
        // levels.getContext() is that activity, and openPractice reads the intent it recorded.
        return QuestionEveryDayActTest.openPractice((android.app.Activity) levels.getContext());
    }

    /**
     * Joins the recorded request paths in order of receipt, each followed by ';', so a test can
     * check the sequence of calls.
     */
    private static String paths() {
        StringBuilder paths = new StringBuilder();
        for (EduolServer.Received r : SERVER.received()) {
            paths.append(r.path).append(';');
        }
        return paths.toString();
    }

    @Test
    public void levelPassedEarnsCoinsInBalanceLedgerAndRanking() throws Exception {
        Course course = StandIn.signedIn("13900000001");
        // Before any challenge, B leads A by 33 to 30.
        assertEquals("学员B 33;学员A 30;", coinRanking(course));

        ListView levels = levels(course);
        assertEquals(2, levels.getAdapter().getCount());
        assertEquals("开始闯关", text(StandIn.row(levels, 0), R.id.challenge_item_start));
        // The level's rule text says two right answers pass and the reward is five coins.
        assertEquals("答对2题即可过关，奖励5学考币", text(StandIn.row(levels, 0), R.id.challenge_item_context));

        QuestionChallordayZproblemAct practice = startLevel(levels, 0);
        assertEquals(1401, practice.challId);
        // Questions 1 and 5 are answered with b and a; the row later shows the level as passed.
        QuestionEveryDayActTest.choose(practice, 1, R.id.check_b);
        QuestionEveryDayActTest.choose(practice, 5, R.id.check_a);
        // The dialog's cancel-side button is the one labelled as hand-in; handIn asserts this
        // label before clicking.
        QuestionEveryDayActTest.handIn(practice, R.id.sweet_alert_cancel);
        StandIn.idleUntil(() -> SERVER.lastReceived(SUBMIT) != null);
        // Settling lets the submit response run, so the report screen start is recorded before it
        // is asserted.
        StandIn.settle();
        assertEquals("1401", SERVER.lastReceived(SUBMIT).params.get("challengeId"));
        assertEquals(PersonalIntelligenteActivity.class.getName(),
                StandIn.started(practice).getComponent().getClassName());
        // A new level list reloads from the server and now shows the level as passed, with its
        // button changed to continue.
        View passed = StandIn.row(levels(course), 0);
        assertEquals("继续闯关", text(passed, R.id.challenge_item_start));
        assertEquals("已通过", text(passed, R.id.challenge_item_deflstart));

        // the next start signs the stored account in again and takes its balance
        final boolean[] done = new boolean[1];
        EduolGetUtil.loginLoad(BaseApplication.getContext(), () -> done[0] = true);
        StandIn.idleUntil(() -> done[0]);
        // The balance starts at 30 and the level adds 5, giving 35.
        assertEquals(35, (int) LocalityDataUtil.getInstance().getAccount().getXkwMoney());
        PersonalGetXkbAct coins = Robolectric.buildActivity(PersonalGetXkbAct.class).setup().get();
        assertEquals("35", ((TextView) coins.findViewById(R.id.currency_xkbnum)).getText().toString());
        coins.findViewById(R.id.currency_xkbdetail).performClick();
        ListView ledger = coins.findViewById(R.id.waterdrop_mylistview_o);
        // The ledger fills after the detail tab is clicked; once it reaches two entries, row 0
        // holds the level reward.
        StandIn.idleUntil(() -> ledger.getAdapter().getCount() == 2);
        View last = StandIn.row(ledger, 0);
        assertEquals("闯关成功：第1关", text(last, R.id.currency_item_name));
        assertEquals("+5", text(last, R.id.currency_item_num));

        // A now has 35 coins and moves above B's 33.
        assertEquals("学员A 35;学员B 33;", coinRanking(course));
    }

    @Test
    public void levelFailedEarnsNothingAndShowsFailed() throws Exception {
        Course course = StandIn.signedIn("13900000001");
        QuestionChallordayZproblemAct practice = startLevel(levels(course), 0);
        // Only question 1 is answered, with a different option than in the passing test, so the
        // level fails.
        QuestionEveryDayActTest.choose(practice, 1, R.id.check_a);
        QuestionEveryDayActTest.handIn(practice, R.id.sweet_alert_cancel);
        StandIn.idleUntil(() -> SERVER.lastReceived(SUBMIT) != null);
        StandIn.settle();

        View row = StandIn.row(levels(course), 0);
        assertEquals("闯关失败", text(row, R.id.challenge_item_deflstart));
        assertEquals(View.VISIBLE, row.findViewById(R.id.challenge_item_deflstart).getVisibility());
        // The coin ranking is unchanged because a failed level pays nothing.
        assertEquals("学员B 33;学员A 30;", coinRanking(course));
        Intent intent = new Intent(BaseApplication.getContext(), QuestionRankinglistAct.class).putExtra("chaCourse", course);
        QuestionRankinglistAct ranking = Robolectric.buildActivity(QuestionRankinglistAct.class, intent).setup().get();
        StandIn.idleUntil(() -> ranking.pageViews != null);
        // Page 1 of the ranking counts questions, so A appears with 1.
        View top = StandIn.row((ListView) ranking.pageViews.get(1).findViewById(R.id.all_listview), 0);
        assertEquals("学员A 1 题", text(top, R.id.rank_item_ursename) + " " + text(top, R.id.rank_item_mun) + " " + text(top, R.id.rank_item_muntxt));
    }

    @Test
    public void lostSessionSignsInAgainAndSubmits() throws Exception {
        Course course = StandIn.signedIn("13900000001");
        QuestionChallordayZproblemAct practice = startLevel(levels(course), 0);
        QuestionEveryDayActTest.choose(practice, 1, R.id.check_b);
        // the server forgets every session: the submit is answered 1001
        LocalityDataUtil.getInstance().Clearn("Session");
        QuestionEveryDayActTest.handIn(practice, R.id.sweet_alert_cancel);
        // The expected order is submit, then login, then submit again: the rejected hand-in
        // triggers a new sign-in and a retry.
        StandIn.idleUntil(() -> paths().endsWith(SUBMIT + ";tiku/user/appUserlogin.do;" + SUBMIT + ";"));
        StandIn.settle();

        // After the retry succeeds, the report screen still opens.
        assertEquals(PersonalIntelligenteActivity.class.getName(),
                StandIn.started(practice).getComponent().getClassName());
    }
}
