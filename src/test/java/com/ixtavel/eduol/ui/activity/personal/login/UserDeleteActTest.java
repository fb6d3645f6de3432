/*
 * Tests deleting the account. The test logs in, opens settings straight from an intent-less build,
 * follows the deletion entry, submits and confirms in the popup. It then checks the request's user
 * id, the toast, that the stored account is cleared and that both screens close. Logging in again
 * with the same phone and password must be refused with the deleted-account message.
 */
package com.ixtavel.eduol.ui.activity.personal.login;

import static com.ixtavel.eduol.ui.activity.personal.login.SignIn.SERVER;
import static com.ixtavel.eduol.ui.activity.personal.login.SignIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.ui.activity.personal.PersonalSettingActivity;
import com.ixtavel.eduol.util.LocalityDataUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Delete the account: settings → 注销账号 → confirm in the popup; the account is gone here and
 * on the server, and the settings screen closes.
 */
@RunWith(RobolectricTestRunner.class)
public class UserDeleteActTest {

    @Rule
    public final TestRule device = SignIn.freshDevice();

    @Test
    public void deletingTheAccountSignsOutAndItsLoginIsThenRefused() {
        SignIn.logIn("13900000001", "123456");
        // Settings reads the stored account left by the login above, so it can be built without
        // the Mine tab.
        PersonalSettingActivity settings = Robolectric.buildActivity(PersonalSettingActivity.class).setup().get();
        settings.findViewById(R.id.personl_setting_logout).performClick();
        // The deletion entry only records its intent, which must name UserDeleteAct before that
        // screen is built from it.
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(UserDeleteAct.class.getName(), next.getComponent().getClassName());
        UserDeleteAct delete = Robolectric.buildActivity(UserDeleteAct.class, next).setup().get();

        delete.findViewById(R.id.cv_submit).performClick();
        // The confirm popup appears only after the submit's work finishes.
        SignIn.settle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.common_btn_tv).performClick();
        // The deletion screen finishes once the server has answered, so its finishing is what the
        // test waits on.
        waitFor(delete::isFinishing);

        // The id sent is the one expected for the logged-in seed account, 1.
        assertEquals("1", SERVER.lastReceived("tiku/user/getUserLogoutStatus.do").params.get("id"));
        assertEquals("您已成功注销账户", ShadowToast.getTextOfLatestToast());
        assertNull(LocalityDataUtil.getInstance().getAccount());
        // Settings closes as well as the deletion screen.
        assertTrue(settings.isFinishing());

        // A login screen that stays open means the login was refused.
        assertFalse(SignIn.logIn("13900000001", "123456").isFinishing());
        assertEquals("该账号已注销", ShadowToast.getTextOfLatestToast());
    }
}
