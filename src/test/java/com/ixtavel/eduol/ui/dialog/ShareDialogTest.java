/*
 * Opens the main screen for the seed account, switches to the mine tab and opens the share popup,
 * then taps its wx_py and qq options while neither app is installed. Each tap must show its
 * matching toast. No coin reward request may follow, so the balance stays at the 30 coins the seed
 * account has after sign-in.
 */
package com.ixtavel.eduol.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Looper;
import android.view.View;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.ui.activity.home.MainActivity;
import com.ixtavel.eduol.ui.activity.question.StandIn;
import com.ixtavel.eduol.util.LocalityDataUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import eduol.server.EduolServer;

/**
 * Sharing from "mine" finds no WeChat or QQ app here, says so, and grants no coins.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {

    private static final EduolServer SERVER = StandIn.SERVER;

    @Test
    public void shareReportsThePlatformMissingAndGrantsNoReward() throws Exception {
        StandIn.signedIn("13900000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StandIn.settle();
        // The mine tab is chosen through its radio button; settle lets whatever it loads finish
        // before the share button is tapped.
        main.findViewById(R.id.rb_mine).performClick();
        StandIn.settle();
        click(main.findViewById(R.id.personl_share));
        View popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();

        click(popup.findViewById(R.id.wx_py));
        assertEquals(main.getString(R.string.toast_insert_wechat), ShadowToast.getTextOfLatestToast());
        click(popup.findViewById(R.id.qq));
        assertEquals(main.getString(R.string.toast_insert_qq), ShadowToast.getTextOfLatestToast());
        // settle gives any reward request time to reach the server before the test checks that
        // none arrived.
        StandIn.settle();
        assertNull(SERVER.lastReceived("tiku/app/submitAppMoneyLogs.do"));
        // 30 is the seed account's balance after signedIn, left unchanged.
        assertEquals(Integer.valueOf(30), LocalityDataUtil.getInstance().getAccount().getXkwMoney());
    }

    /** A tap, then the main looper run: the toast is posted to it, and the click debouncer re-arms on it. */
    private static void click(View view) {
        view.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }
}
