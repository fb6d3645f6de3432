/*
 * Tests registration from the login screen's register link: asking for the SMS code, typing it and
 * submitting the signed request. The first test starts from the Mine tab, registers a new phone,
 * checks the stored account and the name shown on that same Mine fragment, then logs in with the
 * new phone on the login screen still open underneath. The second test checks that a wrong code
 * and an already registered phone both leave no account. openRegister fills the given phone with a
 * fixed password and taps the code request button, so each caller only types the code and submits.
 */
package com.ixtavel.eduol.ui.activity.personal.login;

import static com.ixtavel.eduol.ui.activity.personal.login.SignIn.SERVER;
import static com.ixtavel.eduol.ui.activity.personal.login.SignIn.settle;
import static com.ixtavel.eduol.ui.activity.personal.login.SignIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.ui.activity.personal.MineFragment;
import com.ixtavel.eduol.util.LocalityDataUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Register: from the login screen, the SMS code and the signed registration; then log in with
 * the new phone and see it on the Mine tab.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterActTest {

    /**
     * Registration with this phone is expected to succeed after each reset, unlike the seed phone
     * used in the second test.
     */
    private static final String PHONE = "13711112222";

    @Rule
    public final TestRule device = SignIn.freshDevice();

    /** The register screen as the login screen's 注册 link opens it, with phone and password filled. */
    private static RegisterAct openRegister(LoginAct login, String phone) {
        login.findViewById(R.id.login_regist).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(RegisterAct.class.getName(), next.getComponent().getClassName());
        RegisterAct register = Robolectric.buildActivity(RegisterAct.class, next).setup().get();
        // Taps the code request button, so the server issues a code for this phone; submitting is
        // left to the caller.
        SignIn.submit(register, phone, "abc123", R.id.rg_getiponenum);
        return register;
    }

    @Test
    public void aNewPhoneRegistersWithItsSmsCodeThenLogsInAndTheMineTabShowsIt() {
        // The Mine tab is opened first so the same fragment can be checked after registering and
        // after logging in.
        MineFragment mine = SignIn.mineTab();
        mine.getView().findViewById(R.id.login_lne).performClick();
        Intent toLogin = shadowOf(mine.getActivity()).getNextStartedActivity();
        assertEquals(LoginAct.class.getName(), toLogin.getComponent().getClassName());
        // openLogin also waits for the login screen's key, which the login request needs.
        LoginAct login = SignIn.openLogin(toLogin);

        RegisterAct register = openRegister(login, PHONE);
        waitFor(() -> !register.findViewById(R.id.rg_getiponenum).isClickable());
        ((EditText) register.findViewById(R.id.regist_code)).setText(SERVER.smsCode(PHONE));
        register.findViewById(R.id.login).performClick();
        waitFor(register::isFinishing);

        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertNotNull(SERVER.lastReceived("tiku/user/regist.do").params.get("sign"));
        // Registering stores the account on the device, so the phone is signed in without a
        // separate login.
        assertEquals(PHONE, LocalityDataUtil.getInstance().getAccount().getAccount());
        // The expected name ends with the phone's last four digits, 2222.
        assertEquals("学员2222", ((TextView) mine.getView().findViewById(R.id.personall_name)).getText().toString());

        // The login screen opened earlier is still live, so it is reused to log in with the same
        // phone and password.
        SignIn.submit(login, PHONE, "abc123", R.id.login);
        waitFor(login::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals("学员2222", ((TextView) mine.getView().findViewById(R.id.personall_name)).getText().toString());
    }

    @Test
    public void aWrongCodeOrAnAlreadyRegisteredPhoneMakesNoAccount() {
        LoginAct login = SignIn.openLogin();
        RegisterAct register = openRegister(login, PHONE);
        waitFor(() -> SERVER.smsCode(PHONE) != null);
        // Picks a code that cannot match the issued one: 111111 if the issued code is 000000,
        // otherwise 000000.
        String wrong = SERVER.smsCode(PHONE).equals("000000") ? "111111" : "000000";
        ((EditText) register.findViewById(R.id.regist_code)).setText(wrong);
        register.findViewById(R.id.login).performClick();
        settle();
        assertEquals("验证码错误！", ShadowToast.getTextOfLatestToast());
        assertFalse(register.isFinishing());

        // The same login screen opens a second register screen, this time for the seed account's
        // phone.
        RegisterAct again = openRegister(login, "13900000001");
        waitFor(() -> SERVER.smsCode("13900000001") != null);
        ((EditText) again.findViewById(R.id.regist_code)).setText(SERVER.smsCode("13900000001"));
        again.findViewById(R.id.login).performClick();
        settle();
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
        // Neither refused attempt left an account stored on the device.
        assertNull(LocalityDataUtil.getInstance().getAccount());
    }
}
