/*
 * Tests the main window's question tab for a member and for a non-member. questionTab builds
 * MainActivity, switches to the question tab and finds its fragment. buyCourse places an order for
 * item 301, has the server mark it paid, and loads the login again so that the stored account
 * becomes a member. Depending on membership, clicking a subject row either starts the chapter list
 * or shows a share dialog.
 */
package com.ixtavel.eduol.ui.activity.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.base.BcdStatic;
import com.ixtavel.eduol.entity.Course;
import com.ixtavel.eduol.ui.activity.home.MainActivity;
import com.ixtavel.eduol.util.EduolGetUtil;
import com.ixtavel.eduol.util.LocalityDataUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import eduol.server.EduolServer;

@RunWith(RobolectricTestRunner.class)
public class QuestionFragmentTest {

    static final EduolServer SERVER = StandIn.SERVER;

    /** The main window on its question tab. */
    static QuestionFragment questionTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StandIn.settle();
        // Switches to the question tab; the fragment is then found among those attached to the
        // main window.
        main.findViewById(R.id.rb_question).performClick();
        StandIn.settle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof QuestionFragment) {
                return (QuestionFragment) f;
            }
        }
        throw new AssertionError("no question tab");
    }

    /** Orders the first course's class and has the payment provider confirm it; the app then signs in again. */
    static void buyCourse() {
        Map<String, String> params = new HashMap<>();
        params.put("itemsId", "301");
        StandIn.post(BcdStatic.WeiXinPay, params);
        // lastOrderId is the order just placed; the test fails if the server does not mark it
        // paid.
        assertTrue(SERVER.markOrderPaid(SERVER.lastOrderId()));
        final boolean[] done = new boolean[1];
        EduolGetUtil.loginLoad(RuntimeEnvironment.getApplication(), () -> done[0] = true);
        StandIn.idleUntil(() -> done[0]);
        // After signing in again, the stored account reports membership as 1.
        assertEquals(1, LocalityDataUtil.getInstance().getAccount().getIfVip());
    }

    @Test
    public void memberOpensTheChaptersOfASubject() throws Exception {
        StandIn.signedIn("13900000001");
        buyCourse();
        QuestionFragment tab = questionTab();
        ListView subjects = tab.getView().findViewById(R.id.qbank_list);
        assertEquals("建设工程施工管理", Pages.text(StandIn.row(subjects, 0), R.id.qitem_cnmae));
        StandIn.row(subjects, 0).performClick();
        Intent opened = StandIn.started(tab.getActivity());
        assertEquals(QuestionChaptersActivity.class.getName(), opened.getComponent().getClassName());
        // The chapter list receives subject 111 in its "chaCourse" extra.
        assertEquals(111, ((Course) opened.getSerializableExtra("chaCourse")).getId().intValue());
    }

    @Test
    public void nonMemberIsAskedToShareBeforeTheChapters() throws Exception {
        StandIn.signedIn("13900000001");
        QuestionFragment tab = questionTab();
        ListView subjects = tab.getView().findViewById(R.id.qbank_list);
        StandIn.row(subjects, 0).performClick();
        StandIn.settle();
        // A non-member starts no screen; a share dialog opens instead.
        assertNull(StandIn.started(tab.getActivity()));
        assertNotNull(Pages.find(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                "【分享到朋友圈】以后即可免费做题"));
    }
}
