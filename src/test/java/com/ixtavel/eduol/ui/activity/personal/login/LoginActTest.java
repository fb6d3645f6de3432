/*
 * Tests what logging in refuses. A wrong password shows the server's message, leaves no stored
 * account and keeps the screen open. An empty phone, a short phone and an unticked agreement are
 * each refused before any login request is sent.
 */
package com.ixtavel.eduol.ui.activity.personal.login;

import static com.ixtavel.eduol.ui.activity.personal.login.SignIn.SERVER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.util.LocalityDataUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Log in: what is refused, and where. (A login that succeeds is in RegisterActTest.)
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActTest {

    private static final String LOGIN = "tiku/user/appUserlogin.do";

    @Rule
    public final TestRule device = SignIn.freshDevice();

    @Test
    public void aWrongPasswordShowsTheServersMessageAndStaysOnTheLoginScreen() {
        LoginAct login = SignIn.logIn("13900000001", "wrong1");

        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertNull(LocalityDataUtil.getInstance().getAccount());
    }

    @Test
    public void anEmptyOrShortPhoneOrAnUntickedAgreementIsRefusedBeforeAnyRequest() {
        LoginAct login = SignIn.openLogin();
        // An empty phone is checked first, giving the account prompt.
        SignIn.submit(login, "", "123456", R.id.login);
        SignIn.settle();
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());

        // Seven digits fall short of the required eleven, so the length message is shown.
        SignIn.submit(login, "1390000", "123456", R.id.login);
        SignIn.settle();
        assertEquals("请输入11位手机号", ShadowToast.getTextOfLatestToast());

        // The keyboard's Done key asks for the agreement too.
        ((CheckBox) login.findViewById(R.id.ck_ischeck)).setChecked(false);
        ((EditText) login.findViewById(R.id.login_ipnumber)).setText("13900000001");
        ((EditText) login.findViewById(R.id.login_pwd)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        SignIn.settle();
        assertEquals("请勾选协议复选框", ShadowToast.getTextOfLatestToast());
        // Null means none of the three refused attempts reached the server.
        assertNull(SERVER.lastReceived(LOGIN));
        assertFalse(login.isFinishing());
    }
}
