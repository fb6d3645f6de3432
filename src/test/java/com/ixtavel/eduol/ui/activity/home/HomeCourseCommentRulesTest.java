/*
 * Posts comments from the comment page of HomeCourseDetailsAct as a logged-in user and counts how
 * many reach the server. A two-character text is refused with a toast before any request. A valid
 * text is posted and the input is cleared. A third text sent straight after is refused by the rate
 * limit. posts() counts every received request whose path ends in submitAppComment.do, so an
 * unchanged count shows that a refusal happened on the device.
 */
package com.ixtavel.eduol.ui.activity.home;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.ui.activity.personal.login.SignIn;
import com.ixtavel.eduol.util.LocalityDataUtil;
import com.ixtavel.eduol.widget.group.MyListView;

import eduol.server.EduolServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A course comment is refused under 5 characters and within 3 s of the last one. */
@RunWith(RobolectricTestRunner.class)
public class HomeCourseCommentRulesTest {

    @Rule
    public final TestRule device = SignIn.freshDevice();

    private final EduolServer server = SignIn.SERVER;

    @Before
    public void signedIn() {
        LocalityDataUtil.getInstance().setDeftCourse(Screens.course(1));
        SignIn.logIn("13900000001", "123456");
    }

    private long posts() {
        return server.received().stream().filter(r -> r.path.endsWith("submitAppComment.do")).count();
    }

    @Test
    public void refusesAShortCommentAndOneTooSoonAfterThePrevious() {
        HomeCourseDetailsAct details = Robolectric.buildActivity(HomeCourseDetailsAct.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeCourseDetailsAct.class)
                        .putExtra("courseAttr", "1").putExtra("showpop", "0")).setup().get();
        // Fragment 1 of the details screen holds the comment input, post button and comment list.
        // Its adapter appears once the comments have loaded.
        View page = details.getSupportFragmentManager().getFragments().get(1).getView();
        MyListView list = page.findViewById(R.id.waterdrop_mylistview_o);
        Screens.waitFor(() -> list.getAdapter() != null);
        TextView text = page.findViewById(R.id.edu_ccmt_txt);
        View post = page.findViewById(R.id.edu_ccmt_post);

        text.setText("很好");
        post.performClick();
        // The refusal shows only as a toast, so the wait polls the latest toast text rather than
        // the server.
        Screens.waitFor(() -> "不少于5个字！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, posts());

        text.setText("试听课很有帮助");
        post.performClick();
        // Waiting for both the request and the cleared field means the first post has completed,
        // so the next tap falls well within 3 s of it.
        Screens.waitFor(() -> posts() == 1 && text.getText().length() == 0);
        text.setText("第二条评论来得太快");
        post.performClick();
        Screens.waitFor(() -> "禁止快速发言！".equals(ShadowToast.getTextOfLatestToast()));
        // The count stays at one: the too-soon comment never left the device.
        assertEquals(1, posts());
    }
}
