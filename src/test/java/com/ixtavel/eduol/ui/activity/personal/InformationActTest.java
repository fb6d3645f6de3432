/*
 * Logs in before each test and opens the profile screen from the Mine tab's account row, asserting
 * that the tap starts InformationAct. The first test saves a nickname, phone and QQ, then checks
 * the request, the Mine tab's name and a reopened screen. After a second save and a fresh login,
 * it checks that a cleared QQ stays empty and a changed phone is kept. The second test checks that
 * a malformed phone, and then a malformed email, each give a toast, send no editUser.do request
 * and leave the screen open.
 */
package com.ixtavel.eduol.ui.activity.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.ui.activity.personal.login.SignIn;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import eduol.server.EduolServer;

/**
 * View and edit the profile: the Mine tab's account row opens it once logged in.
 */
@RunWith(RobolectricTestRunner.class)
public class InformationActTest {

    private static final EduolServer SERVER = SignIn.SERVER;
    private static final String EDIT = "tiku/user/editUser.do";

    @Rule
    public final TestRule device = SignIn.freshDevice();

    @Before
    public void loggedIn() {
        SignIn.logIn("13900000001", "123456");
    }

    private static InformationAct openFromMineTab(MineFragment mine) {
        mine.getView().findViewById(R.id.login_lne).performClick();
        Intent next = shadowOf(mine.getActivity()).getNextStartedActivity();
        assertEquals(InformationAct.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(InformationAct.class, next).setup().get();
    }

    private static void type(InformationAct screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static String shown(InformationAct screen, int id) {
        return ((EditText) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void anEditedProfileIsSavedAndShowsAfterReopening() {
        MineFragment mine = SignIn.mineTab();
        InformationAct edit = openFromMineTab(mine);
        assertEquals("学员A", shown(edit, R.id.edit_nickname));
        type(edit, R.id.edit_nickname, "小明");
        type(edit, R.id.edit_phone, "13900000001");
        type(edit, R.id.edit_qq, "123456789");
        edit.findViewById(R.id.edit_preservation).performClick();
        // The screen finishes once the save is done, so the checks after it see the updated state.
        SignIn.waitFor(edit::isFinishing);

        assertEquals("小明", SERVER.lastReceived(EDIT).params.get("nickName"));
        // The Mine tab opened before the edit shows the new name without being rebuilt.
        assertEquals("小明", ((TextView) mine.getView().findViewById(R.id.personall_name)).getText().toString());
        // A fresh Mine tab and a new screen show the saved values, so they come from stored state
        // and not from the old screen.
        InformationAct again = openFromMineTab(SignIn.mineTab());
        assertEquals("小明", shown(again, R.id.edit_nickname));
        assertEquals("123456789", shown(again, R.id.edit_qq));

        // A cleared field stays cleared and a changed phone comes back after a new login.
        type(again, R.id.edit_qq, "");
        type(again, R.id.edit_phone, "13800000002");
        again.findViewById(R.id.edit_preservation).performClick();
        SignIn.waitFor(again::isFinishing);
        // The new login replaces the stored account with the server's copy, so the values checked
        // next are the ones the server kept.
        SignIn.logIn("13900000001", "123456");
        InformationAct relogged = openFromMineTab(SignIn.mineTab());
        assertEquals("", shown(relogged, R.id.edit_qq));
        assertEquals("13800000002", shown(relogged, R.id.edit_phone));
    }

    @Test
    public void aWrongPhoneOrEmailIsRefusedBeforeAnyRequest() {
        InformationAct edit = openFromMineTab(SignIn.mineTab());
        type(edit, R.id.edit_phone, "12345");
        edit.findViewById(R.id.edit_preservation).performClick();
        SignIn.settle();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        // With the phone corrected, the email is checked next, so each refusal is seen on its own.
        type(edit, R.id.edit_phone, "13900000001");
        type(edit, R.id.edit_emailAddress, "not-an-email");
        edit.findViewById(R.id.edit_preservation).performClick();
        SignIn.settle();
        assertEquals("请输入正确的邮箱", ShadowToast.getTextOfLatestToast());
        // Neither refusal reached the server, and the screen stayed open.
        assertNull(SERVER.lastReceived(EDIT));
        assertFalse(edit.isFinishing());
    }
}
