/*
 * Checks that the live tab's timetable page fetches the course's timetable document, saves it on
 * the device and hands it to a Tencent TbsReaderView. The test selects the third page of the tab's
 * view pager, then waits until the file container holds a reader and that reader has built a view.
 * It then checks the request parameters, the single cached PDF and the message the reader shows.
 */
package com.ixtavel.eduol.ui.activity.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.ixtavel.eduol.R;
import com.ixtavel.eduol.ui.activity.question.StandIn;
import com.tencent.smtt.sdk.TbsReaderView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import eduol.server.EduolServer;

/** The live tab's timetable downloads the course's timetable document and hands it to the file view. */
@RunWith(RobolectricTestRunner.class)
public class VideoLiveCurriculumFgmtTest {

    private static final EduolServer SERVER = StandIn.SERVER;

    @Test
    public void timetableDocumentDownloadedAndShown() throws Exception {
        StandIn.signedIn("13900000001");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new LiveFragment()).commitNow();
        ((ViewPager) host.findViewById(R.id.video_live_viewPager)).setCurrentItem(2);
        ViewGroup files = host.findViewById(R.id.mSuperFileViewLay);
        // The first condition guards reader(), which takes the container's first child and would
        // fail before any child exists.
        StandIn.idleUntil(() -> files.getChildCount() > 0 && reader(files).getChildCount() > 0);

        EduolServer.Received asked = SERVER.lastReceived("tiku/app/selectByTalentPlanNoLogin.do");
        assertEquals("4", asked.params.get("type"));
        assertEquals("1", asked.params.get("isCoursesTable"));
        assertEquals("1", asked.params.get("courseId"));
        // The download is written to folder 007 of external storage as a single, non-empty .pdf
        // file.
        File[] cached = new File(Environment.getExternalStorageDirectory(), "007").listFiles();
        assertEquals(1, cached.length);
        assertTrue(cached[0].getName().endsWith(".pdf") && cached[0].length() > 0);
        // no X5 core here: the file view says it cannot render the document
        assertEquals(host.getString(R.string.Kernel_loading_error),
                ((TextView) reader(files).getChildAt(0)).getText().toString());
    }

    /**
     * The reader sits two levels down, as the first child of the container's first child; the cast
     * fails if that nesting changes.
     */
    private static TbsReaderView reader(ViewGroup files) {
        return (TbsReaderView) ((ViewGroup) files.getChildAt(0)).getChildAt(0);
    }
}
