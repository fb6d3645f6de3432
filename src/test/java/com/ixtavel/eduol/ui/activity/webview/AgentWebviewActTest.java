/*
 * Builds AgentWebviewAct from a VideoTeach for a type-2 live and checks the room page its web
 * fragment loads and the title it shows. Only a local account is set, with no server call and no
 * nickname, so the viewer name is built from the masked account number.
 */
package com.ixtavel.eduol.ui.activity.webview;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.entity.User;
import com.ixtavel.eduol.entity.VideoTeach;
import com.ixtavel.eduol.util.LocalityDataUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import eduol.server.EduolServer;

/** A CC web live (live type "2") opens its room page, under the account's masked phone when it has no nickname. */
@RunWith(RobolectricTestRunner.class)
public class AgentWebviewActTest {

    private static final EduolServer SERVER = EduolServer.shared();

    @Test
    public void ccLiveOpensTheRoomPage() {
        User user = new User();
        user.setAccount("13900000001");
        // The account holds only its account number; with no nickname the page's viewername keeps
        // the first three and last four digits and hides the middle four, giving 139****0001.
        LocalityDataUtil.getInstance().setAccount(user);
        VideoTeach teach = new VideoTeach();
        teach.setTitle("工程经济直播");
        teach.setState(2);
        teach.setLiveType("2");
        teach.setRoomId("room703");
        teach.setUserId("cc1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AgentWebviewAct.class).putExtra("videoTeach", teach);
        AgentWebviewAct activity = Robolectric.buildActivity(AgentWebviewAct.class, intent).setup().get();
        // Idling the main looper lets the fragment transaction and the page load run before the
        // checks.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        // The WebFragment is found by its class name used as a tag, and its root view is the
        // WebView itself.
        WebView page = (WebView) activity.getSupportFragmentManager().findFragmentByTag(WebFragment.class.getName()).getView();
        // The URL carries the room id, the user id, the masked viewer name and autoLogin=true as
        // query parameters.
        assertEquals("https://view.csslcloud.net/api/view/index?roomid=room703&userid=cc1&viewername=139****0001&autoLogin=true",
                Shadows.shadowOf(page).getLastLoadedUrl());
        assertEquals("工程经济直播", activity.main_top_title.getText().toString());
    }
}
