/*
 * Runs the course download flow end to end. pickInPopup builds a course with one video, shows
 * CourseDownloadPopup on a bare FragmentActivity and taps that video's download icon.
 * FileDownloader then fetches the file from EduolServer into BcdStatic.savePathString2, and
 * DBManager keeps a row for the download. The tests go on to open PersonalOfflineCenterActy and
 * PersonalCacheSectionAct to check listing, playing, restarting and deleting. Because downloads
 * finish on other threads, every wait goes through idleUntil, which pumps the main looper and
 * reopens the database between checks. bindDownloadService and finishedDownload are public so the
 * home tests can get a bound downloader or a ready cached video.
 */
package com.ixtavel.eduol.ui.activity.personal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.base.BcdStatic;
import com.ixtavel.eduol.db.database.DBManager;
import com.ixtavel.eduol.db.table.VideoCacheT;
import com.ixtavel.eduol.entity.Course;
import com.ixtavel.eduol.entity.Video;
import com.ixtavel.eduol.ui.activity.video.VideoPlayBlackActNew;
import com.ixtavel.eduol.ui.dialog.CourseDownloadPopup;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.MessageSnapshotGate;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import eduol.server.EduolServer;

/**
 * Videos picked in the course download popup are downloaded from the server stand-in into
 * the cache folder and managed in the offline centre.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalOfflineCenterActyTest {

    private static final EduolServer SERVER = EduolServer.shared();

    /** ButterKnife looks the section screen's binding up by name; naming it builds it with the test. */
    private static final Class<?> SECTION_BINDING = PersonalCacheSectionAct_ViewBinding.class;

    /**
     * The database is reopened by idleUntil on every pass and before the final table check.
     */
    private DBManager db;

    /**
     * Robolectric starts no service by itself: binds the downloader's service as the device would.
     * Service and app share one process here, so the service's messages are handed straight to the
     * app's side, as they would arrive through the binder.
     */
    @Before
    public void bindDownloadServiceAndStorage() {
        Application app = RuntimeEnvironment.getApplication();
        bindDownloadService();
        // The cache folders were fixed when BcdStatic loaded; the storage stays where they are.
        ShadowEnvironment.setExternalStorageDirectory(new File(BcdStatic.savePathString2).getParentFile().toPath());
        db = new DBManager(app);
    }

    public static void bindDownloadService() {
        Application app = RuntimeEnvironment.getApplication();
        // Registers the service's binder under SeparateProcessService's component name, so
        // Robolectric answers a bindService for that component with it.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, FileDownloadService.SeparateProcessService.class),
                Robolectric.buildService(FileDownloadService.SeparateProcessService.class).create().get()
                        .onBind(new Intent()));
        MessageSnapshotFlow.getImpl().setReceiver(new MessageSnapshotGate());
    }

    /** The downloader is process-wide: lets the next test bind its own service. */
    @After
    public void unbindDownloadService() {
        FileDownloader.getImpl().unBindService();
    }

    @Test
    public void finishedDownloadIsListedAndPlaysFromTheFile() throws Exception {
        // Video 601 is served, so the download completes: one database row, the 下载完成 toast, and
        // file bytes equal to those read straight from the server.
        File file = pickInPopup(601, "施工组织设计概述");
        idleUntil(() -> db.SelectAll().size() == 1);
        assertEquals("下载完成", ShadowToast.getTextOfLatestToast());
        assertArrayEquals(served(601), Files.readAllBytes(file.toPath()));

        PersonalOfflineCenterActy centre = Robolectric.buildActivity(PersonalOfflineCenterActy.class).setup().get();
        // The finished tab lists courses, and the row is found by its text 《二级建造师》精讲视频, which
        // contains the course name set in pickInPopup.
        centre.findViewById(R.id.offline_tab_over).performClick();
        idle();
        View course = row(centre.findViewById(R.id.mycourseitem_listview), "《二级建造师》精讲视频");
        course.performClick();

        Intent opened = shadowOf(centre).getNextStartedActivity();
        PersonalCacheSectionAct sections = Robolectric.buildActivity(PersonalCacheSectionAct.class, opened).setup().get();
        idle();
        row(sections.findViewById(R.id.cache_mycourse_explist_cache), "施工组织设计概述").performClick();

        Intent play = shadowOf(sections).getNextStartedActivity();
        assertEquals(VideoPlayBlackActNew.class.getName(), play.getComponent().getClassName());
        // The video is played through a content URI for the cached file, not through the server
        // URL it was downloaded from.
        assertEquals("content://com.ixtavel.eduol.provider/external/.ChapterVideoCache/施工组织设计概述.mp4",
                play.getStringExtra("VideoUrl"));
    }

    @Test
    public void refusedDownloadIsShownAsFailedAndItsRowDeleted() throws Exception {
        // The server refuses video 699, so the failure toast appears and no file is left in the
        // cache folder.
        File file = pickInPopup(699, "不存在的视频");
        idleUntil(() -> "网络异常，下载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(file.exists());

        // Started again from the offline centre, the download fails the same way, in its row.
        PersonalOfflineCenterActy centre = Robolectric.buildActivity(PersonalOfflineCenterActy.class).setup().get();
        idle();
        // status is taken from the row before the restart, so the wait watches that same row's
        // text turn into the failure message.
        TextView status = row(centre.findViewById(R.id.lvDownloadFileList), "不存在的视频").findViewById(R.id.tvText);
        centre.findViewById(R.id.lvDown_allstart).performClick();
        idleUntil(() -> "网络异常，下载失败".equals(status.getText().toString()));
        assertFalse(file.exists());

        // Edit mode, then select all: the delete button counts the single row as 删除(1), and the
        // confirm button of the dialog that follows removes it, leaving the empty message.
        centre.findViewById(R.id.offline_edit).performClick();
        centre.findViewById(R.id.AllbtnDelete).performClick();
        TextView delete = centre.findViewById(R.id.btnDelete);
        assertEquals("删除(1)", delete.getText().toString());
        delete.performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.sweet_alert_confirm).performClick();
        idleUntil(() -> db.SelectAllByDownLoad().isEmpty());
        assertEquals("暂无下载任务", ((TextView) centre.findViewById(R.id.loading_helper_empty)).getText().toString());
    }

    @Test
    public void aRowTickedAfterAnEarlierSelectAllIsTheOnlyOneDeleted() throws Exception {
        // Two refused downloads leave two rows in the pending list.
        pickInPopup(699, "不存在的视频");
        pickInPopup(698, "另一个不存在的视频");
        idleUntil(() -> db.SelectAllByDownLoad().size() == 2);
        PersonalOfflineCenterActy centre = Robolectric.buildActivity(PersonalOfflineCenterActy.class).setup().get();
        idle();
        // all selected, then edit left and entered again: it starts with nothing checked
        centre.findViewById(R.id.offline_edit).performClick();
        centre.findViewById(R.id.AllbtnDelete).performClick();
        // Two more clicks on edit leave edit mode and enter it again, so ticking a single row must
        // read 删除(1) rather than counting the earlier select-all.
        centre.findViewById(R.id.offline_edit).performClick();
        centre.findViewById(R.id.offline_edit).performClick();
        idle();
        row(centre.findViewById(R.id.lvDownloadFileList), "不存在的视频").findViewById(R.id.lnlyDownloadItem).performClick();
        TextView delete = centre.findViewById(R.id.btnDelete);
        assertEquals("删除(1)", delete.getText().toString());
        delete.performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.sweet_alert_confirm).performClick();
        idleUntil(() -> db.SelectAllByDownLoad().size() == 1);
        // The row that was not ticked is the only one left.
        assertEquals("另一个不存在的视频", db.SelectAllByDownLoad().get(0).getSection_name());
    }

    @Test
    public void deletingDownloadedSectionsRemovesRowsAndFiles() throws Exception {
        // Video 602 downloads completely; the wait needs both the file on disk and its row.
        File file = pickInPopup(602, "流水施工");
        idleUntil(() -> file.isFile() && db.SelectAll().size() == 1);

        // The section screen is opened directly with course_id "1" and section_type "1", matching
        // course 1 from pickInPopup.
        PersonalCacheSectionAct sections = Robolectric.buildActivity(PersonalCacheSectionAct.class,
                new Intent().putExtra("course_id", "1").putExtra("section_type", "1")).setup().get();
        sections.findViewById(R.id.lvDown_edit).performClick();
        sections.findViewById(R.id.cache_cache_AllbtnCheck).performClick();
        sections.findViewById(R.id.cache_btnDelete).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.sweet_alert_confirm).performClick();
        // After the confirmation the section screen finishes itself; once it does, the toast, the
        // file's absence and an empty table are checked.
        idleUntil(sections::isFinishing);

        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertFalse(file.exists());
        // Reopened before reading, as idleUntil does on each pass.
        db.Open();
        assertTrue(db.SelectAll().isEmpty());
    }

    /** Opens the download popup of course 1 on one free video and taps that video's download icon. */
    private File pickInPopup(int videoId, String title) {
        // A bare FragmentActivity is enough to host the popup; the lambda handed to the popup does
        // nothing.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Course course = new Course();
        course.setId(1);
        course.setName("二级建造师");
        Video video = new Video();
        video.setId(videoId);
        video.setVideoTitle(title);
        video.setVideoUrl(SERVER.baseUrl() + "video/" + videoId + ".mp4");
        video.setState(4);
        video.setMateriaProper("1");
        video.setUpLoadTime("2024-01-01");
        course.setVideos(Collections.singletonList(video));
        new CourseDownloadPopup(host, () -> { }, Collections.singletonList(course), course, new DBManager(host))
                .showAsDropDown(host.getWindow().getDecorView());
        idle();
        // The popup is fetched back as the latest PopupWindow that Robolectric saw shown, and the
        // icon is tapped in the row showing title.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        row(popup.getContentView().findViewById(R.id.mycourse_explist_pop), title)
                .findViewById(R.id.course_item_videosimg).performClick();
        // The expected path is savePathString2 followed by the title and .mp4; the file may not
        // exist yet when this returns, since the download finishes later.
        return new File(BcdStatic.savePathString2 + title + ".mp4");
    }

    /**
     * A finished download of the video as the download popup stores it: its file in the cache
     * folder, with the storage pointed there, and its row.
     */
    public static void finishedDownload(int videoId, String title) throws Exception {
        // Storage is pointed at the cache folder's parent as in this class's @Before, because
        // callers from other test classes do not run that setup.
        ShadowEnvironment.setExternalStorageDirectory(new File(BcdStatic.savePathString2).getParentFile().toPath());
        File file = new File(BcdStatic.savePathString2 + title + ".mp4");
        file.getParentFile().mkdirs();
        // The file holds three arbitrary bytes; the callers check which source the player is
        // given, not what the file contains.
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        VideoCacheT download = new VideoCacheT();
        download.course_id = 1;
        download.course_name = "二级建造师";
        download.subject_id = 111;
        download.subject_name = "建设工程施工管理";
        download.section_id = videoId;
        download.section_name = title;
        download.section_type = "1";
        download.section_down_url = SERVER.baseUrl() + "video/" + videoId + ".mp4";
        download.section_down_status = "1";
        download.section_paly_time = "0";
        // section_down_over_url stores the path of the file written above, linking the row to that
        // file.
        download.section_down_over_url = file.getPath();
        download.section_down_frame_id = "1";
        DBManager db = new DBManager(RuntimeEnvironment.getApplication());
        db.Open();
        db.InsertVideoCacheT(download);
    }

    /** The list row showing text. */
    private static View row(AbsListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /**
     * Walks the view tree depth first; a TextView matches only when it is shown and its text
     * equals text exactly.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static byte[] served(int videoId) throws Exception {
        // Reads the served bytes straight from the video URL, so they can be compared with the
        // downloaded file.
        try (InputStream in = new java.net.URL(SERVER.baseUrl() + "video/" + videoId + ".mp4").openStream()) {
            return in.readAllBytes();
        }
    }

    private void idle() {
        // Advances the main looper's clock by 100 ms and runs the messages that fall due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Runs the main looper (its delayed messages too) until done holds, at most 10 s. */
    private void idleUntil(BooleanSupplier done) throws InterruptedException {
        // The deadline uses wall-clock time because downloads run on real threads, not on the
        // looper's clock; each pass idles, reopens the database, checks, then sleeps 20 ms.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            db.Open();
            if (done.getAsBoolean() || System.currentTimeMillis() > end) {
                break;
            }
            Thread.sleep(20);
        }
        // The condition is checked once more after the loop, so a timeout fails with "timed out"
        // while a success that arrives at the last moment still passes.
        assertTrue("timed out", done.getAsBoolean());
    }
}
