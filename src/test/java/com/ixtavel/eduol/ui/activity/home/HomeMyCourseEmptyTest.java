/*
 * Logs in an account that bought nothing and opens HomeMyCourseAct. The test waits until the
 * my-items request has reached the server and the loading view is gone. The course list must then
 * have no adapter and be hidden, while the empty view shows.
 */
package com.ixtavel.eduol.ui.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.ListView;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.ui.activity.personal.login.SignIn;
import com.ixtavel.eduol.util.LocalityDataUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** My courses for an account that bought nothing: the empty state, no list. */
@RunWith(RobolectricTestRunner.class)
public class HomeMyCourseEmptyTest {

    @Rule
    public final TestRule device = SignIn.freshDevice();

    @Before
    public void signedIn() {
        LocalityDataUtil.getInstance().setDeftCourse(Screens.course(1));
        SignIn.logIn("13900000001", "123456");
    }

    @Test
    public void showsTheEmptyStateWhenNothingWasBought() {
        HomeMyCourseAct mine = Robolectric.buildActivity(HomeMyCourseAct.class).setup().get();
        // Waiting for load_view to hide, and not only for the request, means the answer has been
        // handled before the views are checked.
        Screens.waitFor(() -> SignIn.SERVER.lastReceived("tiku/app/getMyItemList.do") != null
                && mine.findViewById(R.id.load_view).getVisibility() == View.GONE);
        ListView list = mine.findViewById(R.id.mycourse_listview);
        assertNull(list.getAdapter());
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.mycourse_emptyview).getVisibility());
    }
}
