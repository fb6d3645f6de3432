/*
 * Drives MainActivity, built by launch with the stored default course as its extra, against the
 * shared EduolServer. Setup resets the server, clears the stored account, popup flag and session,
 * and stores course 1 as the default, so each test starts logged out. loggedInEarlier fetches the
 * server's public key over HTTP and stores it with an account, which lets launch perform the
 * silent re-login. waitFor and find come from AppSplashActivityTest. idleFor advances the looper
 * clock for timed work such as delayed download messages and the popup.
 */
package com.ixtavel.eduol.ui.activity.home;

import static com.ixtavel.eduol.ui.activity.home.AppSplashActivityTest.find;
import static com.ixtavel.eduol.ui.activity.home.AppSplashActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.PopupWindow;

import androidx.viewpager.widget.ViewPager;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.base.BcdStatic;
import com.ixtavel.eduol.entity.Course;
import com.ixtavel.eduol.entity.User;
import com.ixtavel.eduol.entity.event.MessageEvent;
import com.ixtavel.eduol.util.LocalityDataUtil;
import com.ixtavel.eduol.ui.activity.personal.PersonalOfflineCenterActyTest;
import com.liulishuo.filedownloader.FileDownloader;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import eduol.server.EduolServer;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The main window: its four tabs, the silent re-login with a stored account, the update
 * check and the XKB popup shown once per account.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static final String LOGIN = "tiku/user/appUserlogin.do";
    private static final String VERSION = "tiku/app/getAppVersionNoLogin.do";
    private EduolServer server;

    @Before
    public void defaultCourse() {
        server = EduolServer.shared();
        server.reset();
        LocalityDataUtil data = LocalityDataUtil.getInstance();
        // Removes an account or popup flag left by a previous test: a stored account would make
        // launch log in, and a set XkbOnly would keep the popup hidden.
        for (String key : new String[]{"Emaccount", "XkbOnly", "Session"}) {
            data.Clearn(key);
        }
        Course course = new Course();
        course.setId(1);
        course.setName("二级建造师");
        data.setDeftCourse(course);
    }

    private ActivityController<MainActivity> launch() {
        // The default course goes in as the oneSelectCouseid extra, the same extra the splash puts
        // on its MainActivity intent.
        return Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                        .putExtra("oneSelectCouseid", LocalityDataUtil.getInstance().getDeftCourse())).setup();
    }

    private static ViewPager pager(Activity activity) {
        return activity.findViewById(R.id.view_pager);
    }

    @Test
    public void tabsSwitchThePagesAndTheQuestionEventOpensTheQuestionTab() {
        MainActivity main = launch().get();
        assertEquals(4, pager(main).getAdapter().getCount());
        main.findViewById(R.id.rb_mine).performClick();
        assertEquals(3, pager(main).getCurrentItem());
        main.findViewById(R.id.rb_live).performClick();
        assertEquals(1, pager(main).getCurrentItem());

        // A question event with a null payload switches to page 2. The idle before the check lets
        // a main-thread delivery run.
        EventBus.getDefault().post(new MessageEvent(BcdStatic.EVENTBUS_TYPE_QUESTION, null));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pager(main).getCurrentItem());
    }

    /** What a login on this device left: the account and the server's public key. */
    private User loggedInEarlier() throws Exception {
        // The key is read from the server's own answer (publicKey inside V), so it matches the key
        // that server holds.
        HttpURLConnection key = (HttpURLConnection) new URL(server.baseUrl()
                + "tiku/user/sendTokenEncryptDecryptForAPPNoLogin.do").openConnection();
        String answer = new String(key.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        LocalityDataUtil.getInstance().pService.put("publicKey",
                new JSONObject(answer).getJSONObject("V").getString("publicKey"));
        User stored = new User();
        stored.setAccount("13900000001");
        stored.setPassword("123456");
        // Once this account is stored, launch logs in with it without any user action.
        LocalityDataUtil.getInstance().setAccount(stored);
        return stored;
    }

    @Test
    public void aStoredAccountLogsInSilentlyFirstAndARejectedOneIsDropped() throws Exception {
        User stored = loggedInEarlier();
        MainActivity main = launch().get();
        waitFor(() -> pager(main).getAdapter() != null);
        assertNotNull(server.lastReceived(LOGIN));
        // Id 1 comes from the server's login answer, which replaced the stored account that had no
        // id.
        assertEquals(1, LocalityDataUtil.getInstance().getAccount().getId().intValue());

        // With a wrong password the server rejects the silent login. The stored account is then
        // dropped, yet all four pages are still built.
        stored.setPassword("wrong");
        LocalityDataUtil.getInstance().setAccount(stored);
        MainActivity second = launch().get();
        waitFor(() -> pager(second).getAdapter() != null);
        assertNull(LocalityDataUtil.getInstance().getAccount());
        assertEquals(4, pager(second).getAdapter().getCount());
    }

    @Test
    public void theUpdateCheckOffersOnlyANewerVersion() {
        launch();
        waitFor(() -> server.lastReceived(VERSION) != null);
        // Half a second of looper time passes without a dialog. idleFor is needed because waitFor
        // returns as soon as the request is seen.
        idleFor(Duration.ofMillis(500));
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());

        // After a newer version is published, the next launch shows the update dialog naming
        // V3.2.20.
        server.api().publishVersion(75, "3.2.20", "修复已知问题");
        launch();
        waitFor(() -> !ShadowDialog.getShownDialogs().isEmpty());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(find(ShadowDialog.getLatestDialog(), "发现新版本 V3.2.20"));

        // 确定 downloads the release to the device's storage and hands it to the installer.
        Application app = RuntimeEnvironment.getApplication();
        // The download service is bound, external storage is mounted and install requests are
        // allowed before the tap, so the download and the hand-off to the installer can run.
        PersonalOfflineCenterActyTest.bindDownloadService();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        find(ShadowDialog.getLatestDialog(), "确定").performClick();
        // A one-element array lets the lambda keep the intent it found, because it cannot assign a
        // local variable.
        Intent[] started = new Intent[1];
        waitFor(() -> {
            idleFor(Duration.ofMillis(100)); // the downloader reports through delayed messages
            return (started[0] = shadowOf(app).getNextStartedActivity()) != null;
        });
        // The installer intent carries the APK MIME type and a file named after the offered
        // version.
        assertEquals("application/vnd.android.package-archive", started[0].getType());
        assertTrue(started[0].getData().getPath().endsWith("eduol_3.2.20.apk"));
        // Releases the downloader binding made for this test.
        FileDownloader.getImpl().unBindService();
    }

    @Test
    public void theXkbPopupShowsOncePerAccount() throws Exception {
        // A stored account and public key are set up first, so launch logs in with them before the
        // popup is tried.
        loggedInEarlier();
        ActivityController<MainActivity> main = launch();
        waitFor(() -> pager(main.get()).getAdapter() != null);

        // onActivityResult with request code 1 and RESULT_OK is called directly to trigger the
        // popup. The second identical call shows nothing, because XkbOnly is now "true".
        main.get().onActivityResult(1, Activity.RESULT_OK, null);
        idleFor(Duration.ofSeconds(1));
        // The application shadow returns the most recent popup window shown anywhere in the app.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals("true", LocalityDataUtil.getInstance().getXkbOnly());
        popup.dismiss();

        main.get().onActivityResult(1, Activity.RESULT_OK, null);
        idleFor(Duration.ofSeconds(1));
        assertFalse(popup.isShowing());
    }

    /**
     * Each round advances looper time by 100 ms and runs whatever falls due. The loop stops on
     * wall-clock time, so background threads also get that much real time to answer.
     */
    private static void idleFor(Duration duration) {
        long end = System.currentTimeMillis() + duration.toMillis();
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
