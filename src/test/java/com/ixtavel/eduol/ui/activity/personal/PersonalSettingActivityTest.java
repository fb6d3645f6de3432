/*
 * Drives the settings screen as it is reached from the Mine tab, with each test starting from the
 * server's seed state and a device with no stored account. One test logs in, opens settings and
 * confirms log out in the popup. It then checks that the stored account is gone, that settings
 * closes and that the same Mine fragment falls back to the logged-out label. The other test runs
 * without an account: the exit button is hidden, and the wifi-only download switch flips and is
 * read back by a newly built settings screen. It then checks that the about screen shows the
 * version.
 */
package com.ixtavel.eduol.ui.activity.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.ui.activity.personal.login.SignIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Settings and log out, reached from the Mine tab.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalSettingActivityTest {

    /**
     * Resets before and after each test, so a session left by one test cannot reach the next.
     */
    @Rule
    public final TestRule device = SignIn.freshDevice();

    /**
     * The click only records the intent it would start, so the settings screen is built from that
     * recorded intent, as the app would open it.
     */
    private static PersonalSettingActivity openFrom(MineFragment mine) {
        mine.getView().findViewById(R.id.personal_setting).performClick();
        Intent next = shadowOf(mine.getActivity()).getNextStartedActivity();
        return Robolectric.buildActivity(PersonalSettingActivity.class, next).setup().get();
    }

    /**
     * Throws if the id is missing under root or is not a TextView, which fails the test at that
     * point.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void loggingOutAfterConfirmingClearsTheAccountAndTheMineTab() {
        SignIn.logIn("13900000001", "123456");
        MineFragment mine = SignIn.mineTab();
        // The seed account's name on the Mine tab shows the login took effect before settings is
        // opened.
        assertEquals("学员A", text(mine.getView(), R.id.personall_name));
        PersonalSettingActivity settings = openFrom(mine);

        settings.findViewById(R.id.personl_setting_exit).performClick();
        // The popup is shown only after the click's work finishes, so it is read after settling.
        SignIn.settle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定退出登录吗？", text(confirm.getWindow().getDecorView(), R.id.sweet_alert_content));
        confirm.findViewById(R.id.sweet_alert_confirm).performClick();
        // Log out may call the server, so its answers must arrive before the account and views are
        // checked.
        SignIn.settle();

        assertNull(com.ixtavel.eduol.util.LocalityDataUtil.getInstance().getAccount());
        assertTrue(settings.isFinishing());
        // The Mine fragment opened before logging in is checked again, so it must refresh itself
        // on log out rather than only when rebuilt.
        assertEquals("点击登录", text(mine.getView(), R.id.personall_name));
    }

    @Test
    public void wifiOnlyDownloadTogglesAndIsKeptAndAboutShowsTheVersion() {
        PersonalSettingActivity settings = openFrom(SignIn.mineTab());
        // With no stored account the exit entry is hidden, which is why this test needs no login.
        assertEquals(View.GONE, settings.findViewById(R.id.personl_setting_exit).getVisibility());
        assertEquals("已关闭", text(settings.getWindow().getDecorView(), R.id.personal_user_download_right));
        settings.findViewById(R.id.personal_setting_download_wifi_all).performClick();
        assertEquals("已开启", text(settings.getWindow().getDecorView(), R.id.personal_user_download_right));
        // A new instance built with no intent still reads 已开启, so the choice is kept outside the
        // screen that made it.
        PersonalSettingActivity reopened = Robolectric.buildActivity(PersonalSettingActivity.class).setup().get();
        assertEquals("已开启", text(reopened.getWindow().getDecorView(), R.id.personal_user_download_right));

        reopened.findViewById(R.id.personal_setting_about).performClick();
        // As with settings, the about screen is built from the intent the tap recorded.
        Intent next = shadowOf(reopened).getNextStartedActivity();
        PersonalAboutAct about = Robolectric.buildActivity(PersonalAboutAct.class, next).setup().get();
        assertEquals("当前版本：V3.2.19", text(about.getWindow().getDecorView(), R.id.copyright_number));
    }
}
