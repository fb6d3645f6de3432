/*
 * Opens MainActivity for course 1 without logging in, waits for the materials list on the home
 * page, and taps its first row. A login prompt must appear instead of a file screen. The prompt's
 * button reads R.string.person_course, and its other button starts LoginAct.
 */
package com.ixtavel.eduol.ui.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.ui.activity.personal.login.SignIn;
import com.ixtavel.eduol.util.LocalityDataUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Study materials without an account: a tap asks for the login and opens no file. */
@RunWith(RobolectricTestRunner.class)
public class HomeFilesLoggedOutTest {

    @Rule
    public final TestRule device = SignIn.freshDevice();

    @Test
    public void aLoggedOutTapOnAMaterialAsksForTheLoginAndOpensNothing() {
        // adList is static and outlives a single test, so it is cleared before MainActivity is
        // built.
        HomeFragment.adList = null;
        LocalityDataUtil.getInstance().setDeftCourse(Screens.course(1));
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                        .putExtra("oneSelectCouseid", LocalityDataUtil.getInstance().getDeftCourse())).setup().get();
        // live_list may not be inflated yet when setup returns, so the view is checked for null
        // before its adapter.
        Screens.waitFor(() -> main.findViewById(R.id.live_list) != null
                && ((ListView) main.findViewById(R.id.live_list)).getAdapter() != null);
        ListView files = main.findViewById(R.id.live_list);
        assertTrue(files.getAdapter().getCount() > 0);
        // performItemClick calls the list's item listener directly, passing the row view the
        // adapter builds for position 0.
        files.performItemClick(files.getAdapter().getView(0, null, files), 0, 0);

        assertNull(shadowOf(main).getNextStartedActivity());
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertEquals(main.getString(R.string.person_course),
                ((TextView) prompt.findViewById(R.id.popgg_btn)).getText().toString());
        prompt.findViewById(R.id.popgg_btn_No).performClick();
        // The class name is compared as a string, so LoginAct is never referenced here.
        assertEquals("com.ixtavel.eduol.ui.activity.personal.login.LoginAct",
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
