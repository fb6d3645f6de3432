package com.ixtavel.eduol.ui.activity.personal.login;

import static com.ixtavel.eduol.ui.activity.personal.login.SignIn.SERVER;
import static com.ixtavel.eduol.ui.activity.personal.login.SignIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.util.LocalityDataUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Reset a forgotten password from the login screen's 忘记密码 link.
 */
@RunWith(RobolectricTestRunner.class)
public class ForgetActTest {

    @Rule
    public final TestRule device = SignIn.freshDevice();

    /** The reset screen with the code asked for and typed in; returns it before submitting. */
    private static ForgetAct codeTypedIn(String phone, String newPassword) {
        LoginAct login = SignIn.openLogin();
        login.findViewById(R.id.btn_forget).performClick();
        // The link only records the intent, and the check that it names ForgetAct keeps the test
        // on the real navigation path.
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(ForgetAct.class.getName(), next.getComponent().getClassName());
        ForgetAct forget = Robolectric.buildActivity(ForgetAct.class, next).setup().get();
        // This taps the code request button, not the reset button, so the reset is not yet
        // submitted; the agreement box is ticked too.
        SignIn.submit(forget, phone, newPassword, R.id.rg_getiponenum);
        waitFor(() -> SERVER.smsCode(phone) != null);
        ((EditText) forget.findViewById(R.id.regist_code)).setText(SERVER.smsCode(phone));
        return forget;
    }

    @Test
    public void theNewPasswordLogsInAndTheOldOneNoLonger() {
        ForgetAct forget = codeTypedIn("13900000001", "newpw789");
        forget.findViewById(R.id.login).performClick();
        // The reset screen closes only on success, so its finishing is the sign the reset went
        // through.
        waitFor(forget::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());

        // logIn returns the login screen, and it stays open when the login is refused, so not
        // finishing means the old password no longer works.
        assertFalse(SignIn.logIn("13900000001", "123456").isFinishing());
        assertTrue(SignIn.logIn("13900000001", "newpw789").isFinishing());
        assertEquals("13900000001", LocalityDataUtil.getInstance().getAccount().getAccount());
    }

    @Test
    public void aPhoneWithNoAccountIsTold() {
        ForgetAct forget = codeTypedIn("13755556666", "newpw789");
        forget.findViewById(R.id.login).performClick();
        // On failure nothing finishes, so there is no condition to wait on and the test settles
        // instead.
        SignIn.settle();
        assertEquals("修改密码失败", ShadowToast.getTextOfLatestToast());
        assertFalse(forget.isFinishing());
    }
}
