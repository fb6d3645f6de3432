/*
 * Checks the consult popup on a package's detail screen, which shows a teacher WeChat id taken
 * from the getAppWeiXinNoLogin answer. Both tests open the popup through openConsultPopup. The
 * first registers the com.tencent.mm package with Robolectric's package manager beforehand, so the
 * button copies the id, starts that package and closes the popup. The second leaves the package
 * out, so the same button only closes the popup. Each Robolectric test starts from a fresh
 * application, so neither the package nor the clipboard carries over between the tests.
 */
package com.ixtavel.eduol.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.base.BaseApplication;
import com.ixtavel.eduol.entity.Item;
import com.ixtavel.eduol.ui.activity.personal.PersonalOrderDetails;
import com.ixtavel.eduol.ui.activity.question.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;

import eduol.server.EduolServer;

/**
 * The course's teacher WeChat, asked from the server, is shown in the consult popup of a
 * package's detail screen; its button copies the WeChat id and opens WeChat, only when WeChat is
 * there.
 */
@RunWith(RobolectricTestRunner.class)
public class TeacherWechatDialogTest {

    private static final EduolServer SERVER = StandIn.SERVER;

    @Test
    public void teachersWechatIsShownCopiedAndWechatOpened() throws Exception {
        // Registering a PackageInfo for com.tencent.mm is what makes the app find that package
        // installed.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        Shadows.shadowOf(BaseApplication.getContext().getPackageManager()).installPackage(wechat);
        PersonalOrderDetails details = openConsultPopup();
        View popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();

        assertEquals("添加老师微信，领取备考资料", ((TextView) popup.findViewById(R.id.popgg_btn)).getText().toString());
        assertEquals(details.getString(R.string.main_get_teacher_wechat),
                ((TextView) popup.findViewById(R.id.popg_txt)).getText().toString());
        popup.findViewById(R.id.popgg_btn_No).performClick();

        // The clipboard holds the id from the server's answer, and the next started intent targets
        // the com.tencent.mm package.
        assertEquals("example_wechat", clipboard().getText().toString());
        Intent opened = Shadows.shadowOf(details).getNextStartedActivity();
        assertEquals("com.tencent.mm", opened.getComponent().getPackageName());
        assertFalse(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void withoutWechatTheButtonOnlyCloses() throws Exception {
        PersonalOrderDetails details = openConsultPopup();
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Same button as in the first test; without the package it copies nothing and starts
        // nothing, and it still closes the popup.
        popup.getContentView().findViewById(R.id.popgg_btn_No).performClick();

        assertFalse(popup.isShowing());
        assertFalse(clipboard().hasText());
        assertNull(Shadows.shadowOf(details).getNextStartedActivity());
    }

    private static PersonalOrderDetails openConsultPopup() throws Exception {
        // Resets the server and the account, so the WeChat request awaited below belongs to this
        // screen alone.
        StandIn.signedIn("13900000001");
        // A minimal package: id 301, a course name and an empty teacher list, passed to the screen
        // as the CItem extra.
        Item item = new Item();
        item.setId(301);
        item.setKcname("二建精讲班");
        item.setTeachers(new ArrayList<>());
        PersonalOrderDetails details = Robolectric.buildActivity(PersonalOrderDetails.class,
                new Intent(BaseApplication.getContext(), PersonalOrderDetails.class).putExtra("CItem", item))
                .setup().get();
        // The screen asks for the teacher WeChat when it is created; settle then lets the answer
        // be applied before the advisory button opens the popup.
        StandIn.idleUntil(() -> SERVER.lastReceived("tiku/app/getAppWeiXinNoLogin.do") != null);
        StandIn.settle();
        details.findViewById(R.id.main_top_advisory).performClick();
        // lets the click debouncer take clicks again
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return details;
    }

    /**
     * The clipboard is read through the application context's system service.
     */
    private static ClipboardManager clipboard() {
        return (ClipboardManager) BaseApplication.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
    }
}
