package com.ixtavel.eduol.ui.activity.question;

import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.ixtavel.eduol.entity.QuestionLib;

import com.ixtavel.eduol.api.impl.ExamApiImpl;
import com.ixtavel.eduol.base.BaseApplication;
import com.ixtavel.eduol.base.BcdStatic;
import com.ixtavel.eduol.entity.SaveProblem;
import com.ixtavel.eduol.util.EduolGetUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Finding and tapping what the question screens show, as a user would. */
public final class Pages {

    private Pages() {
    }

    /** The first shown view under root whose text is this, or null. */
    public static View find(View root, String text) {
        // Only the root's own visibility is checked: a view that is not VISIBLE hides its whole
        // subtree, and INVISIBLE counts the same as GONE.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The match is exact after trimming; a longer text that contains this one does not match.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString().trim())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            // The search is depth-first in child order, so the first match in layout order wins.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** Taps the views under root that read these texts, in order, letting each tap's work finish. */
    public static void tap(View root, String... texts) {
        for (String text : texts) {
            View v = find(root, text);
            assertNotNull("no view reads " + text, v);
            // the tap lands on the view that handles it: the text itself or the row holding it
            while (!v.isClickable() && v.getParent() instanceof View) {
                v = (View) v.getParent();
            }
            // If no ancestor is clickable, the loop stops at the topmost View and the click goes
            // there.
            v.performClick();
            // Each tap settles before the next text is looked up, so a later text may be one that
            // the previous tap brought up.
            StandIn.settle();
        }
    }

    /** Taps these texts on the screen. */
    public static void tap(FragmentActivity screen, String... texts) {
        tap(screen.getWindow().getDecorView(), texts);
    }

    /** Taps these texts in the dialog shown last. */
    public static void tapDialog(String... texts) {
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), texts);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Shows the pager's page at this position and returns the view of the page of this question. */
    public static View page(FragmentActivity screen, ViewPager pager, int position, int questionId) {
        pager.setCurrentItem(position);
        // Settling lets the page's fragment create its view before it is looked up.
        StandIn.settle();
        // Pages are matched by the question id in their arguments, not by position, because the
        // manager lists every page fragment it holds.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && f.getArguments().getSerializable("QuestionLib") != null
                    && ((QuestionLib) f.getArguments().getSerializable("QuestionLib")).getId() == questionId) {
                return f.getView();
            }
        }
        // This fails instead of returning null.
        throw new AssertionError("no page for question " + questionId);
    }

    /**
     * Hands in answers the way the runners do (EduolGetUtil.SavaUserPapger), for tests that start
     * from an exercise already done; answers are {questionId, "answer", 2 right / 4 wrong}.
     */
    public static void handIn(int doTypeId, int subcourseId, int chapterId, int paperId, String questionIds, Object[]... answers) {
        List<SaveProblem> given = new ArrayList<>();
        for (Object[] a : answers) {
            // Each array must hold Integer, String, Integer in that order; other types fail the
            // casts.
            given.add(new SaveProblem(chapterId, (Integer) a[0], (String) a[1], (Integer) a[2], 1.0));
        }
        // A one-element array lets the callback store the answer; the hand-in counts as done once
        // the slot is non-null.
        final String[] done = new String[1];
        EduolGetUtil.SavaUserPapger(BaseApplication.getContext(), doTypeId, subcourseId, chapterId, paperId, questionIds, "60",
                true, given, StandIn.keep(done));
        StandIn.idleUntil(() -> done[0] != null);
    }

    /** The ids of the user's wrong questions of this subject, as the wrong-question book lists them. */
    public static List<Integer> wrongIds(int subcourseId) throws Exception {
        final String[] answer = new String[1];
        Map<String, String> params = new HashMap<>();
        params.put("subcourseId", "" + subcourseId);
        new ExamApiImpl().postWithToken(BcdStatic.EduGetWrongReviews, params, StandIn.keep(answer));
        StandIn.idleUntil(() -> answer[0] != null);
        List<Integer> ids = new ArrayList<>();
        // The list is under "V", in the order the server sends it; only each entry's questionLibId
        // is kept.
        JSONArray list = new JSONObject(answer[0]).getJSONArray("V");
        for (int i = 0; i < list.length(); i++) {
            ids.add(list.getJSONObject(i).getInt("questionLibId"));
        }
        return ids;
    }

    /** The view of the first fragment of the screen (a page hosted by the screen's pager). */
    public static View firstFragment(FragmentActivity screen) {
        // This takes index 0 of the manager's list and throws if the screen holds no fragment.
        return screen.getSupportFragmentManager().getFragments().get(0).getView();
    }
}
